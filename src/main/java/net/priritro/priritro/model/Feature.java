/*
 * Holds a named tag with background and text colours for normal and selected states, and carries
 * it between Android components as a Parcelable. writeToParcel writes the five own fields and then
 * the inherited BaseBean fields, and the Parcel constructor reads them back in that exact order,
 * so the two must change together. The colour defaults apply only to instances made with the
 * no-arg constructor.
 */
package net.priritro.priritro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Feature extends BaseBean implements Parcelable {

    /**
     * Colours are stored as strings with a 0x prefix, not as parsed ints.
     */
    private String bg_color = "0xdfb65f";
    private String bg_selected_color = "0xdfb65f";
    private String name;
    private String text_color = "0xdfb65f";
    private String text_selected_color = "0xffffff";

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getBg_selected_color() {
        return bg_selected_color;
    }

    public void setBg_selected_color(String bg_selected_color) {
        this.bg_selected_color = bg_selected_color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public String getText_selected_color() {
        return text_selected_color;
    }

    public void setText_selected_color(String text_selected_color) {
        this.text_selected_color = text_selected_color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bg_color);
        dest.writeString(this.bg_selected_color);
        dest.writeString(this.name);
        dest.writeString(this.text_color);
        dest.writeString(this.text_selected_color);
        // The inherited BaseBean fields follow, and enabled is packed into one byte, 1 for true
        // and 0 for false.
        dest.writeInt(this.created_at);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.object_id);
        dest.writeInt(this.priority);
        dest.writeString(this.resource_uri);
        dest.writeInt(this.updated_at);
    }

    public Feature() {
    }

    protected Feature(Parcel in) {
        this.bg_color = in.readString();
        this.bg_selected_color = in.readString();
        this.name = in.readString();
        this.text_color = in.readString();
        this.text_selected_color = in.readString();
        this.created_at = in.readInt();
        // Any non-zero byte reads as true, which matches the 1 or 0 written above.
        this.enabled = in.readByte() != 0;
        this.object_id = in.readString();
        this.priority = in.readInt();
        this.resource_uri = in.readString();
        this.updated_at = in.readInt();
    }

    /**
     * Android calls CREATOR to rebuild Feature objects and arrays from a Parcel, for example when
     * Venue reads its feature list with createTypedArrayList.
     */
    public static final Creator<Feature> CREATOR = new Creator<Feature>() {
        public Feature createFromParcel(Parcel source) {
            return new Feature(source);
        }

        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };
}
