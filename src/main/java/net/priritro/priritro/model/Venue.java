/*
 * Models a venue listing with contact details, capacity, price, pay type, event and feature tags,
 * photos and unavailable dates, and moves it between screens as a Parcelable. Beyond plain
 * accessors, setEvents keeps event_ids in step with the events list, and getPickerConfig looks up
 * the pay type entry in Common.payTypes. setFav updates the current user's favourites locally,
 * calls the API and posts a UserDataChangedEvent. clone makes a deep copy through a Gson round
 * trip, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package net.priritro.priritro.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.priritro.priritro.Common;
import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.app.location.VenueDetailActivity;
import net.priritro.priritro.event.UserDataChangedEvent;
import net.priritro.priritro.my.MyFormat;
import net.priritro.priritro.my.MyLog;
import net.priritro.priritro.my.MyTransformer;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Actions;

public class Venue extends BaseBean implements Parcelable, Cloneable {

    public static final String DATA = "data";
    /**
     * This is a string resource id for the publish screen title, and it travels through the Parcel
     * like the data fields.
     */
    protected int publishTitleRes = R.string.create_venue;
    protected String city;
    protected String cover;
    protected String desc = "";
    protected String device;
    protected String district = "";
    protected int dummy_views;
    protected int max_capacity;
    protected String member;
    /**
     * New venues start with min_capacity 8 and pay_type 6. These defaults hold until a setter, the
     * Parcel constructor or a parsed value replaces them.
     */
    protected int min_capacity = 8;
    protected String name;
    /**
     * pay_type counts from 1, because getPickerConfig reads entry pay_type - 1, so the default 6
     * picks the sixth entry of Common.payTypes.
     */
    protected int pay_type = 6;
    protected String phone;
    protected String remark;
    protected int status;
    protected double total_price;
    protected String version;
    protected int views;
    protected List<EventType> events = new ArrayList<>();
    protected List<Feature> features = new ArrayList<>();
    protected ArrayList<Photo> photos = new ArrayList<>();
    protected List<String> unavailable_date = new ArrayList<>();
    protected List<String> unavailable_interval = new ArrayList<>();
    /**
     * event_ids mirrors events as object ids and is filled by setEvents. Calling setEvent_ids or
     * editing either list directly lets the two differ.
     */
    protected List<String> event_ids = new ArrayList<>();
    /**
     * Unlike event_ids, feature_ids is never filled from features anywhere in this class.
     */
    protected List<String> feature_ids = new ArrayList<>();
    /**
     * Photos in deleted are kept apart from photos and travel through the Parcel as their own
     * list.
     */
    protected List<Photo> deleted = new ArrayList<>();
    protected String share_url;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public List<Photo> getDeleted() {

        return deleted;
    }

    public void setDeleted(List<Photo> deleted) {
        this.deleted = deleted;
    }

    /**
     * Returns a blank PickerConfig while Common.payTypes is empty. Otherwise it reads index
     * pay_type - 1, so pay_type 1 maps to entry 0. A pay_type of 0, or one above the list size,
     * throws IndexOutOfBoundsException.
     */
    public PickerConfig getPickerConfig() {
        return Common.payTypes.isEmpty() ? new PickerConfig() : Common.payTypes.get(pay_type - 1);
    }

    public int getPublishTitleRes() {
        return publishTitleRes;
    }

    public void setPublishTitleRes(int publishTitleRes) {
        this.publishTitleRes = publishTitleRes;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getDummy_views() {
        return dummy_views;
    }

    public void setDummy_views(int dummy_views) {
        this.dummy_views = dummy_views;
    }

    public int getMax_capacity() {
        return max_capacity;
    }

    public void setMax_capacity(int max_capacity) {
        this.max_capacity = max_capacity;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public int getMin_capacity() {
        return min_capacity;
    }

    public void setMin_capacity(int min_capacity) {
        this.min_capacity = min_capacity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTotal_price() {
        return total_price;
    }

    public String getFormatTotal_price() {
        return MyFormat.formatNumber(getTotal_price());
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public List<EventType> getEvents() {
        return events;
    }

    /**
     * Stores the list, then builds a new event_ids list from each event's object id in list order.
     * A null list is stored first and then throws in the loop, which leaves event_ids unchanged.
     */
    public void setEvents(List<EventType> events) {
        this.events = events;
        ArrayList<String> ids = new ArrayList<>();
        for (EventType event : events) {
            ids.add(event.getObject_id());
        }
        setEvent_ids(ids);
    }

    public List<Feature> getFeatures() {
        return features;
    }

    /**
     * Unlike setEvents, this does not touch feature_ids.
     */
    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public List<String> getUnavailable_date() {
        return unavailable_date;
    }

    public void setUnavailable_date(List<String> unavailable_date) {
        this.unavailable_date = unavailable_date;
    }

    public List<String> getUnavailable_interval() {
        return unavailable_interval;
    }

    public void setUnavailable_interval(List<String> unavailable_interval) {
        this.unavailable_interval = unavailable_interval;
    }

    public List<String> getEvent_ids() {
        return event_ids;
    }

    public void setEvent_ids(List<String> event_ids) {
        this.event_ids = event_ids;
    }

    public List<String> getFeature_ids() {
        return feature_ids;
    }

    public void setFeature_ids(List<String> feature_ids) {
        this.feature_ids = feature_ids;
    }

    /**
     * Reads the current user's in-memory list of favourite ids, so changes made by setFav show up
     * at once.
     */
    public boolean isFav() {
        return User.getCurrUser().getFav_venues().contains(getObject_id());
    }

    /**
     * Changes the local list before the request is made. Nothing here reacts to the API result
     * except logging errors through MyLog.e, and the local change stays even if the request fails.
     */
    public void setFav(boolean selected) {
        if (selected) {
            // Inserts the id at index 0 without checking for an existing copy. List.remove below
            // drops only the first match.
            User.getCurrUser().getFav_venues().add(0, getObject_id());
            API.getService().putFav(new HashMap<String, Object>() {{
                put("venue", getObject_id());
            }}).compose(new MyTransformer<>()).subscribe(Actions.empty(), MyLog::e);
        } else {
            User.getCurrUser().getFav_venues().remove(getObject_id());
            API.getService().deleteFav(getObject_id()).compose(new MyTransformer<>()).subscribe(Actions.empty(), MyLog::e);
        }
        // Saving and posting UserDataChangedEvent happen in both branches after the local list
        // change, so listeners read the updated data.
        User.getCurrUser().save();
        EventBus.getDefault().post(new UserDataChangedEvent());
    }

    @Override
    public Venue clone() {
        // Makes a deep copy by serializing to JSON and parsing back into the runtime class.
        // Subclasses therefore clone as their own type, and no list is shared with the original.
        // Fields that Gson skips are not copied.
        String value = new Gson().toJson(this);
        return new Gson().fromJson(value, this.getClass());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly. It writes the primitives and
        // strings first, then the typed lists and string lists, then the BaseBean fields, and
        // share_url last.
        dest.writeInt(this.publishTitleRes);
        dest.writeString(this.city);
        dest.writeString(this.cover);
        dest.writeString(this.desc);
        dest.writeString(this.device);
        dest.writeString(this.district);
        dest.writeInt(this.dummy_views);
        dest.writeInt(this.max_capacity);
        dest.writeString(this.member);
        dest.writeInt(this.min_capacity);
        dest.writeString(this.name);
        dest.writeInt(this.pay_type);
        dest.writeString(this.phone);
        dest.writeString(this.remark);
        dest.writeInt(this.status);
        dest.writeDouble(this.total_price);
        dest.writeString(this.version);
        dest.writeInt(this.views);
        // Typed lists need EventType, Feature and Photo to be Parcelable, and each type's CREATOR
        // rebuilds its list on read.
        dest.writeTypedList(this.events);
        dest.writeTypedList(this.features);
        dest.writeTypedList(this.photos);
        dest.writeStringList(this.unavailable_date);
        dest.writeStringList(this.unavailable_interval);
        dest.writeStringList(this.event_ids);
        dest.writeStringList(this.feature_ids);
        dest.writeTypedList(this.deleted);
        dest.writeInt(this.created_at);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.object_id);
        dest.writeInt(this.priority);
        dest.writeString(this.resource_uri);
        dest.writeInt(this.updated_at);
        dest.writeString(share_url);
    }

    public Venue() {
    }

    protected Venue(Parcel in) {
        this.publishTitleRes = in.readInt();
        this.city = in.readString();
        this.cover = in.readString();
        this.desc = in.readString();
        this.device = in.readString();
        this.district = in.readString();
        this.dummy_views = in.readInt();
        this.max_capacity = in.readInt();
        this.member = in.readString();
        this.min_capacity = in.readInt();
        this.name = in.readString();
        this.pay_type = in.readInt();
        this.phone = in.readString();
        this.remark = in.readString();
        this.status = in.readInt();
        this.total_price = in.readDouble();
        this.version = in.readString();
        this.views = in.readInt();
        // createTypedArrayList returns ArrayList instances, so the result can be assigned to the
        // ArrayList photos field.
        this.events = in.createTypedArrayList(EventType.CREATOR);
        this.features = in.createTypedArrayList(Feature.CREATOR);
        this.photos = in.createTypedArrayList(Photo.CREATOR);
        this.unavailable_date = in.createStringArrayList();
        this.unavailable_interval = in.createStringArrayList();
        this.event_ids = in.createStringArrayList();
        this.feature_ids = in.createStringArrayList();
        this.deleted = in.createTypedArrayList(Photo.CREATOR);
        this.created_at = in.readInt();
        this.enabled = in.readByte() != 0;
        this.object_id = in.readString();
        this.priority = in.readInt();
        this.resource_uri = in.readString();
        this.updated_at = in.readInt();
        this.share_url = in.readString();
    }

    /**
     * Returns the activity class used for this item's detail screen. Being public and non-final,
     * it can be overridden.
     */
    public Class<?> getTarClass() {
        return VenueDetailActivity.class;
    }


    /**
     * Gives the visibility for a per-item view, and Venue returns View.GONE to hide it.
     */
    public int getEachVis() {
        return View.GONE;
    }

    /**
     * Here the price equals total_price. getFormatPrice formats whatever this returns, so
     * overriding it changes both values.
     */
    public double getPrice() {
        return total_price;
    }

    public String getFormatPrice() {
        return MyFormat.formatNumber(getPrice());
    }



    /**
     * Creates plain Venue instances from a Parcel through the protected constructor.
     */
    public static final Creator<Venue> CREATOR = new Creator<Venue>() {
        @Override
        public Venue createFromParcel(Parcel in) {
            return new Venue(in);
        }

        @Override
        public Venue[] newArray(int size) {
            return new Venue[size];
        }
    };
}
