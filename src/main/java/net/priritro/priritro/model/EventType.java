/*
 * Models an event type by its name plus the common bean fields, and copies every one of those
 * fields into a Parcel and back.
 */
package net.priritro.priritro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An event type a venue suits. It can be passed through a Parcel; toString gives the name, so
 * TextUtils.join lists the names.
 */
public class EventType extends BaseBean implements Parcelable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns null when no name is set.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order in EventType(Parcel); a field added to one must be
        // added at the same place in the other.
        dest.writeString(this.name);
        dest.writeInt(this.created_at);
        // The boolean goes in as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.object_id);
        dest.writeInt(this.priority);
        dest.writeString(this.resource_uri);
        dest.writeInt(this.updated_at);
    }

    public EventType() {
    }

    protected EventType(Parcel in) {
        this.name = in.readString();
        this.created_at = in.readInt();
        this.enabled = in.readByte() != 0;
        this.object_id = in.readString();
        this.priority = in.readInt();
        this.resource_uri = in.readString();
        this.updated_at = in.readInt();
    }

    public static final Creator<EventType> CREATOR = new Creator<EventType>() {
        public EventType createFromParcel(Parcel source) {
            return new EventType(source);
        }

        public EventType[] newArray(int size) {
            return new EventType[size];
        }
    };
}
