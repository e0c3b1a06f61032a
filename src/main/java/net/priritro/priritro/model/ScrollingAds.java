/*
 * Holds a single photo string on top of the shared BaseBean fields so it can be passed between
 * Android components as a Parcelable.
 */
package net.priritro.priritro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScrollingAds extends BaseBean implements Parcelable {
    /**
     * Android calls CREATOR to rebuild instances and arrays from a Parcel. It goes through the
     * protected Parcel constructor.
     */
    public static final Creator<ScrollingAds> CREATOR = new Creator<ScrollingAds>() {
        public ScrollingAds createFromParcel(Parcel source) {
            return new ScrollingAds(source);
        }

        public ScrollingAds[] newArray(int size) {
            return new ScrollingAds[size];
        }
    };
    private String photo;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is photo first, then the BaseBean fields. The Parcel constructor must read
        // in this same order, or values land in the wrong fields.
        dest.writeString(this.photo);
        dest.writeInt(this.created_at);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.object_id);
        dest.writeInt(this.priority);
        dest.writeString(this.resource_uri);
        dest.writeInt(this.updated_at);
    }

    public ScrollingAds() {
    }

    protected ScrollingAds(Parcel in) {
        this.photo = in.readString();
        this.created_at = in.readInt();
        // Any non-zero byte means enabled.
        this.enabled = in.readByte() != 0;
        this.object_id = in.readString();
        this.priority = in.readInt();
        this.resource_uri = in.readString();
        this.updated_at = in.readInt();
    }
}
