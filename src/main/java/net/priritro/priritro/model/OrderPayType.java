/*
 * Gson maps the JSON pay type codes "0" to "3" onto these values, and toString shows each one as
 * its localized label from the app's string resources.
 */
package net.priritro.priritro.model;

import com.google.gson.annotations.SerializedName;

import net.priritro.priritro.App;
import net.priritro.priritro.R;

public enum OrderPayType {
    @SerializedName("0")
    UNKNOWN(R.string.pay_type_unknown),
    @SerializedName("1")
    APPLEPAY(R.string.pay_type_apple_pay),
    @SerializedName("2")
    ALIPAY(R.string.pay_type_alipay),
    @SerializedName("3")
    WEIXIN(R.string.pay_type_weixin);
    private int resId;

    OrderPayType(int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        return App.app.getString(resId);
    }
}
