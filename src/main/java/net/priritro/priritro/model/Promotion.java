/*
 * Describes one promotion card: its type, titles, cover and title-display flag, plus a target
 * field for each type, of which the type picks the one a tap uses. Gson maps the JSON keys to the
 * fields, with the enum names and the "package" key given through SerializedName.
 */
package net.priritro.priritro.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One promotion card. Its type says what a tap opens: a venue, an article, a venue search by
 * events, or a package.
 */
public class Promotion extends BaseBean {
    /**
     * The lower-case JSON strings map to these constants.
     */
    public enum Type {
        /**
         * Gson matches these lower-case strings; a type string not listed here, or a missing one,
         * leaves type null.
         */
        @SerializedName("venue")VENUE,
        @SerializedName("article")ARTICLE,
        @SerializedName("venue_list")VENUE_LIST,
        @SerializedName("package")PACKAGE
    }

    private Type type;
    private Venue venue;
    private Article article;
    /**
     * Starts empty, so a card without events has an empty list unless the JSON sets it to null.
     */
    private List<EventType> events = new ArrayList<>();
    /**
     * "package" is a Java keyword, so the field is packageX and SerializedName restores the JSON
     * key.
     */
    @SerializedName("package")
    private Package packageX;
    private String title;
    private String sub_title;
    private String other_title;
    private String cover;
    private boolean is_title_displayed;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public List<EventType> getEvents() {
        return events;
    }

    public void setEvents(List<EventType> events) {
        this.events = events;
    }

    public Package getPackageX() {
        return packageX;
    }

    public void setPackageX(Package packageX) {
        this.packageX = packageX;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getOther_title() {
        return other_title;
    }

    public void setOther_title(String other_title) {
        this.other_title = other_title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isIs_title_displayed() {
        return is_title_displayed;
    }

    public void setIs_title_displayed(boolean is_title_displayed) {
        this.is_title_displayed = is_title_displayed;
    }
}
