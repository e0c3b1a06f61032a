/*
 * Holds one comment: its text, author, the node it belongs to, a star rating and attached photos,
 * plus a date string built from the inherited creation time.
 */
package net.priritro.priritro.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Comment extends BaseBean{
    static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private String content;
    private User member;
    private String node_id;
    /**
     * Defaults to 3 unless a setter or parsed data replaces it.
     */
    private int node_type = 3;
    private int star_rate;
    /**
     * Element type is left open, so callers cast the items they read.
     */
    private List<?> photos;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public User getMember() {
        return member;
    }

    public void setMember(User member) {
        this.member = member;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public int getNode_type() {
        return node_type;
    }

    public void setNode_type(int node_type) {
        this.node_type = node_type;
    }

    public int getStar_rate() {
        return star_rate;
    }

    public void setStar_rate(int star_rate) {
        this.star_rate = star_rate;
    }

    public List<?> getPhotos() {
        return photos;
    }

    public void setPhotos(List<?> photos) {
        this.photos = photos;
    }

    public String getTime() {
        // Creation time is in seconds, so it is scaled by 1000 to milliseconds and formatted as
        // year-month-day in the device's default time zone; 1000L keeps the multiplication in long
        // arithmetic.
        return format.format(new Date(getCreated_at()*1000L));
    }
}
