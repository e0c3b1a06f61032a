/*
 * Extends a venue with a menu list, sale period, stock, flags, address and its own price.
 * getOrderPrice totals the chosen menus, isFav and setFav read and change the current user's
 * fav_packages and sync each change with the server, and the Parcel methods write the Venue part
 * first and the package fields after it.
 */
package net.priritro.priritro.model;

import android.os.Parcel;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.priritro.priritro.api.API;
import net.priritro.priritro.app.home.PackageActivity;
import net.priritro.priritro.event.UserDataChangedEvent;
import net.priritro.priritro.my.MyLog;
import net.priritro.priritro.my.MyTransformer;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Actions;

/**
 * A package of menus sold at a venue for a period. It opens PackageActivity, shows its own price,
 * and is a favourite when its id is in the current user's fav_packages.
 */
public class Package extends Venue {
    private List<Menu> menus = new ArrayList<>();
    /**
     * Start and end of the sale period, in seconds.
     */
    private long start_date;
    private long end_date;
    private int available_num;
    private boolean can_view_map;
    private boolean can_refund;
    private String address;
    private double price;

    public List<Menu> getMenus() {
        return menus;
    }

    public void setMenus(List<Menu> menus) {
        this.menus = menus;
    }

    public long getStart_date() {
        return start_date;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public int getAvailable_num() {
        return available_num;
    }

    public void setAvailable_num(int available_num) {
        this.available_num = available_num;
    }

    public boolean isCan_view_map() {
        return can_view_map;
    }

    public void setCan_view_map(boolean can_view_map) {
        this.can_view_map = can_view_map;
    }

    public boolean isCan_refund() {
        return can_refund;
    }

    public void setCan_refund(boolean can_refund) {
        this.can_refund = can_refund;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Returns the package's own price field in place of Venue's getPrice.
     */
    @Override
    public double getPrice() {
        return price;
    }

    /**
     * The order total: each menu's lh_price times its chosen count.
     */
    public double getOrderPrice() {
        // Starts at 0, so an empty menu list or all counts at 0 give 0; e.g. menus at lh_price 50
        // with count 2 and 30 with count 1 give 130.
        double total = 0;
        for (Menu menu : menus) {
            total += menu.getLh_price() * menu.getCount();
        }
        return total;
    }

    @Override
    public Class<?> getTarClass() {
        return PackageActivity.class;
    }

    @Override
    public int getEachVis() {
        return View.VISIBLE;
    }

    @Override
    public boolean isFav() {
        // Looks up the object id in the current user's list on each call, so it reflects setFav's
        // local change at once, before any server answer.
        return User.getCurrUser().getFav_packages().contains(getObject_id());
    }

    /**
     * As Venue.setFav, on the user's fav_packages and with the "package" key.
     */
    @Override
    public void setFav(boolean selected) {
        if (selected) {
            // The id goes in at index 0, so the newest favourite comes first in the list.
            User.getCurrUser().getFav_packages().add(0, getObject_id());
            // The body is an anonymous HashMap whose initializer puts {"package": object id}; the
            // result is ignored and any error only goes to MyLog.e, so the local list keeps its
            // change whatever the server answers.
            API.getService().putFav(new HashMap<String, Object>() {{
                put("package", getObject_id());
            }}).compose(new MyTransformer<>()).subscribe(Actions.empty(), MyLog::e);
        } else {
            User.getCurrUser().getFav_packages().remove(getObject_id());
            API.getService().deleteFav(getObject_id()).compose(new MyTransformer<>()).subscribe(Actions.empty(), MyLog::e);
        }
        // Both branches end here: the changed user is saved and UserDataChangedEvent is posted so
        // subscribers can refresh their favourite state.
        User.getCurrUser().save();
        EventBus.getDefault().post(new UserDataChangedEvent());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Venue's fields come first because Package(Parcel) calls super(in) before reading the
        // fields below; the two sequences must stay in step.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.menus);
        dest.writeLong(this.start_date);
        dest.writeLong(this.end_date);
        dest.writeInt(this.available_num);
        dest.writeByte(this.can_view_map ? (byte) 1 : (byte) 0);
        dest.writeByte(this.can_refund ? (byte) 1 : (byte) 0);
        dest.writeString(this.address);
        dest.writeDouble(this.price);
    }

    public Package() {
    }

    protected Package(Parcel in) {
        super(in);
        // Menus are rebuilt with Menu.CREATOR to match writeTypedList above.
        this.menus = in.createTypedArrayList(Menu.CREATOR);
        this.start_date = in.readLong();
        this.end_date = in.readLong();
        this.available_num = in.readInt();
        this.can_view_map = in.readByte() != 0;
        this.can_refund = in.readByte() != 0;
        this.address = in.readString();
        this.price = in.readDouble();
    }

    /**
     * Order's readParcelable finds this CREATOR through the class name written with the object, so
     * a parcelled package returns as a Package with these fields, not a plain Venue.
     */
    public static final Creator<Package> CREATOR = new Creator<Package>() {
        @Override
        public Package createFromParcel(Parcel in) {
            return new Package(in);
        }

        @Override
        public Package[] newArray(int size) {
            return new Package[size];
        }
    };
}
