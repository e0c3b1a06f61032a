/*
 * Carries search filters (name, place, events, features, budget, capacity and date) as plain
 * strings that can travel in a Parcel. The selected event types are stored as one comma-joined
 * string of their object ids, which join builds.
 */
package net.priritro.priritro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchReqObj implements Parcelable {
    public static final Creator<SearchReqObj> CREATOR = new Creator<SearchReqObj>() {
        public SearchReqObj createFromParcel(Parcel source) {
            return new SearchReqObj(source);
        }

        public SearchReqObj[] newArray(int size) {
            return new SearchReqObj[size];
        }
    };
    public String name;
    public String city;
    public String district;
    public String events;
    public String features;
    public String budget;
    public String capacity;
    public String date;

    /**
     * 提交的是连接在一起的id
     */

    public void setEvents(List<EventType> events) {
        // Each call replaces the earlier value. An empty list gives an empty string, not null.
        this.events = join(",", events);
    }

    /**
     * Adds the delimiter only between tokens, never before the first one, by tracking the first
     * pass in a flag. For example, ids 3, 7 and 9 give "3,7,9", and a single id gives just that
     * id. A null list throws NullPointerException.
     */
    public static String join(CharSequence delimiter, List<EventType> events) {
        StringBuilder sb = new StringBuilder();
        boolean firstTime = true;
        for (EventType token : events) {
            if (firstTime) {
                firstTime = false;
            } else {
                sb.append(delimiter);
            }
            sb.append(token.getObject_id());
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All eight fields are strings written in declaration order, and the Parcel constructor
        // reads them back in that same order.
        dest.writeString(this.name);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.events);
        dest.writeString(this.features);
        dest.writeString(this.budget);
        dest.writeString(this.capacity);
        dest.writeString(this.date);
    }

    public SearchReqObj() {
    }

    protected SearchReqObj(Parcel in) {
        this.name = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.events = in.readString();
        this.features = in.readString();
        this.budget = in.readString();
        this.capacity = in.readString();
        this.date = in.readString();
    }
}
