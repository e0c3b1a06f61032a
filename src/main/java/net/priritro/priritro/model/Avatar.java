package net.priritro.priritro.model;

import java.io.Serializable;

/**
 * A user's picture in three sizes. The server may send a plain URL instead of an object; API's
 * AvatarDeserializer then puts that URL in all three.
 */
public class Avatar implements Serializable {
    private String photo;
    private String thumbnail;
    private String wm_photo;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getWm_photo() {
        return wm_photo;
    }

    public void setWm_photo(String wm_photo) {
        this.wm_photo = wm_photo;
    }
}
