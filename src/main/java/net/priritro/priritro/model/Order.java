/*
 * Holds an order's package, total, status, pay type, use code and detail lines, and copies all of
 * them through a Parcel. The package is parcelled as a nested Parcelable, the two enums as
 * ordinals and the detail lines as a typed list of Detail, each read back in exactly the order it
 * was written; the inherited bean fields come last.
 */
package net.priritro.priritro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.priritro.priritro.my.MyFormat;

/**
 * An order for one package, with a line per ordered menu. It can be passed through a Parcel.
 */
public class Order extends BaseBean implements Parcelable {
    /**
     * The JSON key is "package", a Java keyword, so the field is named packageX and Gson maps the
     * two.
     */
    @SerializedName("package")
    private Package packageX;
    private double total_price;
    private OrderStatus status;
    private OrderPayType pay_type;
    /**
     * The code shown to use the order once it is paid.
     */
    private String code;
    private List<Detail> detail = new ArrayList<>();

    public Package getPackageX() {
        return packageX;
    }

    public void setPackageX(Package packageX) {
        this.packageX = packageX;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    /**
     * Gives total_price as text formatted by MyFormat.formatNumber; the stored value stays a
     * double.
     */
    public String getFormatTotal_price() {
        return MyFormat.formatNumber(getTotal_price());
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public OrderPayType getPay_type() {
        return pay_type;
    }

    public void setPay_type(OrderPayType pay_type) {
        this.pay_type = pay_type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Detail> getDetail() {
        return detail;
    }

    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the package's class name before its data so the reader can find
        // Package.CREATOR; a null package is written as null and read back as null.
        dest.writeParcelable(this.packageX, flags);
        dest.writeDouble(this.total_price);
        // Enums are stored by ordinal, with -1 for null; e.g. the third status constant goes in as
        // 2. Reordering or inserting constants in OrderStatus or OrderPayType changes what an
        // already written value reads back as.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeInt(this.pay_type == null ? -1 : this.pay_type.ordinal());
        dest.writeString(this.code);
        // writeTypedList writes the count and then each Detail's own fields without class names,
        // which is why the reader must name Detail.CREATOR.
        dest.writeTypedList(this.detail);
        dest.writeInt(this.created_at);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.object_id);
        dest.writeInt(this.priority);
        dest.writeString(this.resource_uri);
        dest.writeInt(this.updated_at);
    }

    public Order() {
    }

    protected Order(Parcel in) {
        // The Package class loader lets readParcelable resolve the class name written above.
        this.packageX = in.readParcelable(Package.class.getClassLoader());
        this.total_price = in.readDouble();
        int status = in.readInt();
        // -1 restores null; any other value indexes values(), so 2 gives the third constant.
        this.status = status == -1 ? null : OrderStatus.values()[status];
        int payType = in.readInt();
        this.pay_type = payType == -1 ? null : OrderPayType.values()[payType];
        this.code = in.readString();
        // A detail list that was null when written comes back null here, not as the default empty
        // list.
        this.detail = in.createTypedArrayList(Detail.CREATOR);
        this.created_at = in.readInt();
        this.enabled = in.readByte() != 0;
        this.object_id = in.readString();
        this.priority = in.readInt();
        this.resource_uri = in.readString();
        this.updated_at = in.readInt();
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    /**
     * One ordered menu: its name, the number ordered and the unit price.
     */
    public static class Detail implements Parcelable {
        private String name;
        private int num;
        private double price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Detail parcels only its three fields, in the same order Detail(Parcel) reads them.
            dest.writeString(this.name);
            dest.writeInt(this.num);
            dest.writeDouble(this.price);
        }

        public Detail() {
        }

        protected Detail(Parcel in) {
            this.name = in.readString();
            this.num = in.readInt();
            this.price = in.readDouble();
        }

        public static final Creator<Detail> CREATOR = new Creator<Detail>() {
            public Detail createFromParcel(Parcel source) {
                return new Detail(source);
            }

            public Detail[] newArray(int size) {
                return new Detail[size];
            }
        };
    }
}
