/*
 * Holds a discovery post with photo type T and place type U: viewer flags, view count, author,
 * text, photos with a cover, and publish status. getTimeText delegates to getShortTime, which
 * turns the inherited creation time, in seconds, into a relative label or a date.
 */
package net.priritro.priritro.model;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyDiscovery<T, U> extends BaseBean {

    private boolean is_fav;
    private boolean is_following;
    private int views;

    private User user;

    private String content;
    private U place;
    private String title;

    /**
     * Starts as an empty list rather than null.
     */
    private List<T> photos = new ArrayList<>();
    private T cover;
    private String publish_status;

    public boolean isIs_fav() {
        return is_fav;
    }

    public void setIs_fav(boolean is_fav) {
        this.is_fav = is_fav;
    }

    public boolean isIs_following() {
        return is_following;
    }

    public void setIs_following(boolean is_following) {
        this.is_following = is_following;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public U getPlace() {
        return place;
    }

    public void setPlace(U place) {
        this.place = place;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<T> getPhotos() {
        return photos;
    }

    public void setPhotos(List<T> photos) {
        this.photos = photos;
    }

    public T getCover() {
        return cover;
    }

    public void setCover(T cover) {
        this.cover = cover;
    }

    public String getPublish_status() {
        return publish_status;
    }

    public void setPublish_status(String publish_status) {
        this.publish_status = publish_status;
    }

    public String getTimeText(){
        return getShortTime();
    }
    /**
     * Works in whole elapsed seconds; anything older than 24 hours leaves when empty and falls
     * through to a yyyy-MM-dd date.
     */
    public String getShortTime() {
        long time = Calendar.getInstance().getTimeInMillis();
        Date postTime = new Date(getCreated_at() * 1000L);
        long postMillis = postTime.getTime();
        String when = "";               //发贴距离现在时间
        time = (time - postMillis) / 1000; //秒
        if (time > 365 * 24 * 60 * 60) { // 1年前的: falls back to the date
        } else if (time > 24 * 60 * 60) { //24小时候前的: falls back to the date
        } else if (time > 60 * 60) {  //1小时-24小时
            // For example, 7200 s gives 2小时前, while exactly 3600 s is not over an hour and yields
            // 60分前.
            when = time / (60 * 60) + "小时前";
        } else if (time > 60) {   //1分钟-59分钟
            when = time / (60) + "分前";
        } else if (time > 1) {  //1秒钟-59秒钟
            when = time + "秒前";
        } else {
            // Exactly 1 s, 0 s or a future time, which gives a negative difference, all show 1秒前.
            when = "1秒前";
        }
        return TextUtils.isEmpty(when) ? new SimpleDateFormat("yyyy-MM-dd").format(postTime) : when;
    }
}
