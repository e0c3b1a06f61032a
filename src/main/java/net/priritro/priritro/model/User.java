/*
 * Holds the account profile parsed from JSON, plus one process-wide current user backed by SPUtils
 * storage under the key user_info. getCurrUser loads lazily from the cached instance, else the
 * stored JSON, else a new empty User, so it never returns null. setCurrUser(String) and save write
 * to storage, while setCurrUser(User) changes only memory. logout clears storage and caches an
 * empty user, and hasLogin and getToken both read through getCurrUser.
 */
package net.priritro.priritro.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.priritro.priritro.view.MainTabView;

public class User extends BaseBean {
    private String api_key;
    /**
     * Starts non-null, as do the two favourite lists below, unless a setter or parsed data
     * replaces it.
     */
    private Avatar avatar = new Avatar();
    private String college;
    private int community_joined_at;
    private int community_status;
    private CommunityUserType community_user_type;
    private String company;
    private int date_joined;
    private String email;
    private boolean email_verified;
    private String first_name;
    private Object gender;
    private Object id_card_no;
    private String invite_code;
    private boolean is_vip_member;
    private int last_login;
    private String last_name;
    private int member_type;
    private String nickname;
    private Object openid;
    private String phone;
    private boolean phone_verified;
    private String position;
    private String real_name;
    private String resume;
    private String social_link;
    private int status;
    private int total_balance;
    private String username;
    private int venue_type;
    /**
     * getNickname reads this for VIP users.
     */
    private VipInfo vip_info;
    private String wechat;
    private List<String> fav_packages = new ArrayList<>();
    private List<String> fav_venues = new ArrayList<>();
    private List<Venue> published_venues;
    /**
     * The MainTabView mode this user last chose.
     */
    private int mode = MainTabView.MODE1;

    /**
     * In-memory current user shared by the whole process; setCurrUser fills it directly and
     * getCurrUser fills it lazily.
     */
    private static User currUser;

    /**
     * Replaces only the cached user and writes nothing to storage, so call save to keep the user
     * across restarts.
     */
    public static void setCurrUser(User currUser) {
        User.currUser = currUser;
    }

    public static void setCurrUser(String user){
        // Stores the string before parsing it, so if parsing throws the string is already saved;
        // the true flag asks SPUtils to commit synchronously.
        SPUtils.getInstance().put(USER_INFO, user, true);
        currUser = new Gson().fromJson(user, User.class);
    }
    public static User getCurrUser() {
        // Storage is read only when the cache is empty, either on the first call or after a null
        // was set; later calls return the cache.
        if (currUser == null){
            currUser = new Gson().fromJson(SPUtils.getInstance().getString(USER_INFO), User.class);
        }
        // When storage yields no user, an empty one is cached, so callers need no null check.
        if (currUser == null) {
            currUser = new User();
        }
        return currUser;
    }

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public int getCommunity_joined_at() {
        return community_joined_at;
    }

    public void setCommunity_joined_at(int community_joined_at) {
        this.community_joined_at = community_joined_at;
    }

    public int getCommunity_status() {
        return community_status;
    }

    public void setCommunity_status(int community_status) {
        this.community_status = community_status;
    }

    public CommunityUserType getCommunity_user_type() {
        return community_user_type;
    }

    public void setCommunity_user_type(CommunityUserType community_user_type) {
        this.community_user_type = community_user_type;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getDate_joined() {
        return date_joined;
    }

    public void setDate_joined(int date_joined) {
        this.date_joined = date_joined;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmail_verified() {
        return email_verified;
    }

    public void setEmail_verified(boolean email_verified) {
        this.email_verified = email_verified;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public Object getGender() {
        return gender;
    }

    public void setGender(Object gender) {
        this.gender = gender;
    }

    public Object getId_card_no() {
        return id_card_no;
    }

    public void setId_card_no(Object id_card_no) {
        this.id_card_no = id_card_no;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public boolean isIs_vip_member() {
        return is_vip_member;
    }

    public void setIs_vip_member(boolean is_vip_member) {
        this.is_vip_member = is_vip_member;
    }

    public int getLast_login() {
        return last_login;
    }

    public void setLast_login(int last_login) {
        this.last_login = last_login;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public int getMember_type() {
        return member_type;
    }

    public void setMember_type(int member_type) {
        this.member_type = member_type;
    }

    public String getNickname() {
        // VIP users show their VIP Chinese name instead of the nickname; a VIP user whose vip_info
        // is null throws here.
        if (getCommunity_user_type() == CommunityUserType.VIP){
            return getVip_info().getChinese_name();
        }
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Object getOpenid() {
        return openid;
    }

    public void setOpenid(Object openid) {
        this.openid = openid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isPhone_verified() {
        return phone_verified;
    }

    public void setPhone_verified(boolean phone_verified) {
        this.phone_verified = phone_verified;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getSocial_link() {
        return social_link;
    }

    public void setSocial_link(String social_link) {
        this.social_link = social_link;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(int total_balance) {
        this.total_balance = total_balance;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getVenue_type() {
        return venue_type;
    }

    public void setVenue_type(int venue_type) {
        this.venue_type = venue_type;
    }

    public VipInfo getVip_info() {
        return vip_info;
    }

    public void setVip_info(VipInfo vip_info) {
        this.vip_info = vip_info;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public List<String> getFav_packages() {
        return fav_packages;
    }

    public void setFav_packages(List<String> fav_packages) {
        this.fav_packages = fav_packages;
    }

    public List<String> getFav_venues() {
        return fav_venues;
    }

    public void setFav_venues(List<String> fav_venues) {
        this.fav_venues = fav_venues;
    }

    public List<Venue> getPublished_venues() {
        return published_venues;
    }

    public void setPublished_venues(List<Venue> published_venues) {
        this.published_venues = published_venues;
    }
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Stores this user as JSON under USER_INFO, where getCurrUser loads it from after a restart.
     */
    public void save() {
        SPUtils.getInstance().put(USER_INFO, toJson(), true);
    }

    public final static String USER_INFO = "user_info";

    public static void logout(){
        // Storage is cleared first, then the cache gets a new empty User, so getCurrUser does not
        // reload the old profile.
        SPUtils.getInstance().remove(USER_INFO);
        setCurrUser(new User());
    }
    public static boolean hasLogin() {
        // Logged in means the current user's inherited object id is non-empty; getCurrUser never
        // returns null, so the call chain starts from an object.
        return !TextUtils.isEmpty(getCurrUser().getObject_id());
    }
    public static String getToken() {
        // Builds apikey <username>:<api_key>, for example user u with key k gives apikey u:k;
        // String.format writes a null field as the text null.
        return String.format("apikey %s:%s", getCurrUser().getUsername(), getCurrUser().getApi_key());
    }
}
