/*
 * Holds one menu's name, list price, discounted lh_price, description and chosen count, and copies
 * them with the common bean fields through a Parcel. Package.getOrderPrice multiplies lh_price by
 * count for each menu, so these two values feed the order total, and Package rebuilds its menu
 * list with this CREATOR.
 */
package net.priritro.priritro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One menu of a package: the list price, the discounted lh_price and a description. count is the
 * number chosen on the order screen and is not sent by the server.
 */
public class Menu extends BaseBean implements Parcelable {
    private String name;
    private double price;
    private double lh_price;
    private String content;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getLh_price() {
        return lh_price;
    }

    public void setLh_price(double lh_price) {
        this.lh_price = lh_price;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order in Menu(Parcel); if the two drift apart, values land
        // in the wrong fields, e.g. price read back as lh_price.
        dest.writeString(this.name);
        dest.writeDouble(this.price);
        dest.writeDouble(this.lh_price);
        dest.writeString(this.content);
        // count is parcelled too, so a quantity chosen before the menu goes through a Parcel is
        // kept.
        dest.writeInt(this.count);
        dest.writeInt(this.created_at);
        // enabled goes in as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.object_id);
        dest.writeInt(this.priority);
        dest.writeString(this.resource_uri);
        dest.writeInt(this.updated_at);
    }

    public Menu() {
    }

    protected Menu(Parcel in) {
        this.name = in.readString();
        this.price = in.readDouble();
        this.lh_price = in.readDouble();
        this.content = in.readString();
        this.count = in.readInt();
        this.created_at = in.readInt();
        this.enabled = in.readByte() != 0;
        this.object_id = in.readString();
        this.priority = in.readInt();
        this.resource_uri = in.readString();
        this.updated_at = in.readInt();
    }

    public static final Creator<Menu> CREATOR = new Creator<Menu>() {
        public Menu createFromParcel(Parcel source) {
            return new Menu(source);
        }

        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };
}
