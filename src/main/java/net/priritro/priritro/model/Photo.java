package net.priritro.priritro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo of a venue, package or note, with its tags. It can be passed through a Parcel (the tags
 * are not parcelled) and, inside a MyDiscovery, as a Serializable. Photos sort by index; toString
 * gives the title, so TextUtils.join lists a package's highlights.
 */
public class Photo extends BaseBean implements Parcelable, Comparable<Photo> {
    private String title;
    private String desc = "";
    private String thumbnail;
    private String photo;
    private int index;
    private List<PhotoLabel> labels = new ArrayList<>();
    /**
     * Tags removed in the editor, deleted on the server when the note is saved.
     */
    private List<PhotoLabel> deleteLabels = new ArrayList<>();

    public Photo() {
    }

    /**
     * A photo shown from a URL, such as a cover; the URL serves as both photo and thumbnail.
     */
    public Photo(String title, String url) {
        this.title = title;
        this.photo = url;
        this.thumbnail = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<PhotoLabel> getLabels() {
        return labels;
    }

    public void setLabels(List<PhotoLabel> labels) {
        this.labels = labels;
    }

    public List<PhotoLabel> getDeleteLabels() {
        return deleteLabels;
    }

    public void setDeleteLabels(List<PhotoLabel> deleteLabels) {
        this.deleteLabels = deleteLabels;
    }

    @Override
    public int compareTo(Photo another) {
        return index < another.index ? -1 : (index == another.index ? 0 : 1);
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.thumbnail);
        dest.writeString(this.photo);
        dest.writeInt(this.index);
        dest.writeInt(this.created_at);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.object_id);
        dest.writeInt(this.priority);
        dest.writeString(this.resource_uri);
        dest.writeInt(this.updated_at);
    }

    protected Photo(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.thumbnail = in.readString();
        this.photo = in.readString();
        this.index = in.readInt();
        this.created_at = in.readInt();
        this.enabled = in.readByte() != 0;
        this.object_id = in.readString();
        this.priority = in.readInt();
        this.resource_uri = in.readString();
        this.updated_at = in.readInt();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
