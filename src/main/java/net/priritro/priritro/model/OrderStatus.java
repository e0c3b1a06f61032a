/*
 * Gson maps the JSON order status codes "1" to "8" onto these values. Each value carries a label
 * string resource, which toString returns, and a colour resource for display.
 */
package net.priritro.priritro.model;

import com.google.gson.annotations.SerializedName;

import net.priritro.priritro.App;
import net.priritro.priritro.R;

public enum OrderStatus {
    @SerializedName("1")
    TO_PAY(R.string.order_status_to_pay, R.color.order_red),
    @SerializedName("2")
    CANCELED(R.string.order_status_CANCELED, R.color.order_black),
    @SerializedName("3")
    TO_USE(R.string.order_status_TO_USE, R.color.text_green),
    @SerializedName("4")
    USED(R.string.order_status_USED, R.color.order_black),
    @SerializedName("5")
    EXPIRED(R.string.order_status_EXPIRED, R.color.order_grey),
    @SerializedName("6")
    REFUNDED(R.string.order_status_REFUNDED, R.color.order_black),
    @SerializedName("7")
    PAY_PROCESSING(R.string.order_status_PAY_PROCESSING, R.color.order_black),
    @SerializedName("8")
    REFUND_PROCESSING(R.string.order_status_REFUND_PROCESSING, R.color.order_black);
    private int resId;
    private int colorId;

    OrderStatus(int resId, int colorId) {
        this.resId = resId;
        this.colorId = colorId;
    }

    /**
     * Returns a colour resource id, not a resolved colour, and several statuses share the same id.
     */
    public int getColorId() {
        return colorId;
    }

    @Override
    public String toString() {
        // The label is resolved through the App.app instance, so that instance must be set before
        // this is called.
        return App.app.getString(resId);
    }
}
