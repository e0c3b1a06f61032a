/*
 * Declares the HTTP endpoints that Retrofit turns into calls on the service built in API. Each
 * method returns an rx Observable that, through MyRxJavaCallAdapterFactory, runs on the io
 * scheduler and reports on the main thread. Relative paths hang off BASE_URL, paths starting with
 * "/" hang off the host root, and full URLs are used as written; every request still passes the
 * client's interceptors. Bodies are converted by the API's Gson: a Void result discards the body,
 * and ResponseBody returns it raw. Any result that is a BaseResponse reaches the caller only when
 * its status is zero.
 */
package net.priritro.priritro.api;

import java.util.Map;

import net.priritro.priritro.model.AppVersion;
import net.priritro.priritro.model.Appconfig;
import net.priritro.priritro.model.BaseBean;
import net.priritro.priritro.model.BaseList;
import net.priritro.priritro.model.BaseResponse;
import net.priritro.priritro.model.City;
import net.priritro.priritro.model.Comment;
import net.priritro.priritro.model.EventType;
import net.priritro.priritro.model.Feature;
import net.priritro.priritro.model.MyDiscovery;
import net.priritro.priritro.model.Order;
import net.priritro.priritro.model.Package;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.model.PhotoLabel;
import net.priritro.priritro.model.PickerConfig;
import net.priritro.priritro.model.Place;
import net.priritro.priritro.model.PromotionList;
import net.priritro.priritro.model.Recommend;
import net.priritro.priritro.model.Result;
import net.priritro.priritro.model.ScrollingAds;
import net.priritro.priritro.model.User;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.model.WxBaseList;
import net.priritro.priritro.model.WxPlace;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface LHService {


    /**
     * Gson sends the Place as JSON, so if the body is under 20 KiB the token interceptor strips
     * created_at, api_key and updated_at before it leaves.
     */
    @POST("community/place/")
    Observable<Place> postPlace(@Body Place place);

    @GET("community/discovery/{object_id}/")
    Observable<MyDiscovery<Photo, Place>> getDiscovery(@Path("object_id") String object_id);

    @PATCH("community/my-discovery/{object_id}/")
    Observable<BaseBean> patchMyDiscovery(@Path("object_id") String object_id, @Body MyDiscovery discovery);

    @DELETE("community/photo-label/{object_id}/")
    Observable<BaseResponse> deletePhotoLabel(@Path("object_id") String object_id);

    /**
     * An absolute URL, so BASE_URL is not applied. The boundary value is appended after the fixed
     * query, and the token interceptor still adds the common parameters and the Authorization
     * header.
     */
    @GET("https://apis.map.qq.com/ws/place/v1/search?page_size=5&key=YOUR_MAP_KEY")
    Observable<WxBaseList<WxPlace>> getNearly(@Query("boundary") String boundary);

    @POST("community/me/fav/discovery/")
    Observable<BaseResponse> postFavDiscovery(@Body Map map);

    @HTTP(method = "DELETE", path = "community/me/fav/discovery/", hasBody = true)
    Observable<BaseResponse> deleteFavDiscovery(@Body Map map);

    @GET("community/my-discovery/{object_id}/")
    Observable<MyDiscovery<Photo, Place>> getMyDiscovery(@Path("object_id") String object_id);


    @POST("community/my-discovery/")
    Observable<BaseBean> postMyDiscovery(@Body MyDiscovery postNote);

    @GET("community/recommend/")
    Observable<BaseList<Recommend>> getRecommend();

    /**
     * The caller builds the whole MultipartBody, which goes out as the request body; its multipart
     * type is not JSON, so the interceptor leaves it alone.
     */
    @POST("community/photo/upload/")
    Observable<Photo> photoUpload(@Body MultipartBody body);

    @GET("scrollingad/")
    Observable<BaseList<ScrollingAds>> scrollingad();

    @GET("update/android/latest/")
    Observable<AppVersion> update();

    @GET("community/place/")
    Observable<BaseList<Place>> getPlaces(@Query("name") String place_name);

    @POST("community/photo-label/")
    Observable<PhotoLabel> postPhotoLabel(@Body PhotoLabel photoLabel);

    @PATCH("community/photo-label/{object_id}/")
    Observable<PhotoLabel> patchPhotoLabel(@Path("object_id") String object_id, @Body PhotoLabel photoLabel);

    @GET("/api/v20/comment?node_type=3")
    Observable<BaseList<Comment>> getComments(@Query("node_id") String node_id);

    @POST(" /api/v20/comment/?order_by=-created_at&limit=50")
    Observable<BaseResponse> postComment(@Body Comment comment);

    @POST("community/followed/")
    Observable<BaseResponse> postFollowed(@Body Map map);

    @HTTP(method = "DELETE", path = "community/followed/", hasBody = true)
    Observable<BaseResponse> deleteFollowed(@Body Map map);

    /**
     * The two fields go out as registration_id=...&udid=... in a form-urlencoded body, which the
     * JSON stripping skips.
     */
    @FormUrlEncoded
    @POST("device/")
    Observable<Void> device(@Field("registration_id") String registrationId, @Field("udid") String udid);

    @GET("appconfig/")
    Observable<BaseList<Appconfig>> appconfig();

    @GET("city/")
    Observable<BaseList<City>> city();

    @GET("feature/")
    Observable<BaseList<Feature>> feature();

    @GET("pickerconfig/")
    Observable<BaseList<PickerConfig>> pickerconfig();

    @GET("eventtype/")
    Observable<BaseList<EventType>> eventType();

    @GET("promotionlist/")
    Observable<BaseList<PromotionList>> promotionlist();

    @GET("venuepromotionlist/")
    Observable<BaseList<PromotionList>> venuePromotionlist();

    @GET("package/")
    Observable<BaseList<Package>> getPackages(@Query("offset") int offset);

    // ids: comma-separated object ids
    @GET("package/")
    Observable<BaseList<Package>> getPackages(@Query("offset") int offset, @Query("ids") String ids);

    @GET("venue/")
    Observable<BaseList<Venue>> venue(@Query("offset") int offset);

    @GET("venue/")
    Observable<BaseList<Venue>> venue(@Query("offset") int offset, @Query("ids") String ids);

    /**
     * The three venue overloads share a name and are chosen by argument types; this String form
     * fetches one venue by id.
     */
    @GET("venue/{object_id}/")
    Observable<Venue> venue(@Path("object_id") String object_id);

    @GET("search/venue/")
    Observable<BaseList<Venue>> searchVenues(@Query("offset") int offset, @Query("name") String name,
            @Query("city") String city, @Query("district") String district, @Query("events") String events,
            @Query("features") String features, @Query("budget") String budget,
            @Query("capacity") String capacity, @Query("date") String date);

    /**
     * Same filters and null handling as searchVenues, against search/package/.
     */
    @GET("search/package/")
    Observable<BaseList<Package>> searchPackages(@Query("offset") int offset, @Query("name") String name,
            @Query("city") String city, @Query("district") String district, @Query("events") String events,
            @Query("features") String features, @Query("budget") String budget,
            @Query("capacity") String capacity, @Query("date") String date);

    @GET("me/venue/")
    Observable<BaseList<Venue>> myvenue();

    // object_id is null for a new venue
    @Multipart
    @POST("me/venue/")
    Observable<Void> postVenue(@Query("object_id") String object_id, @PartMap Map<String, RequestBody> params);

    @DELETE("me/venue/{object_id}/")
    Observable<BaseResponse> deleteVenue(@Path("object_id") String object_id);

    @PUT("me/venue/{object_id}/unavailable_date/")
    Observable<Void> updateUnAvaiDate(@Path("object_id") String object_id, @Body Map map);

    /**
     * Each map key becomes a part name with its RequestBody as content; the reply is parsed as a
     * Photo.
     */
    @Multipart
    @POST("me/photo/")
    Observable<Photo> image(@PartMap Map<String, RequestBody> params);

    // {"venue": id} or {"package": id}
    @PUT("me/fav/")
    Observable<BaseResponse> putFav(@Body Map map);

    @DELETE("me/fav/{object_id}/")
    Observable<BaseResponse> deleteFav(@Path("object_id") String object_id);

    /**
     * CharSequence fields are sent via toString(), so EditText text can be passed directly.
     */
    @FormUrlEncoded
    @POST("code/send/")
    Observable<Result> sendCode(@Field("phone") CharSequence phone, @Field("action") CharSequence action);

    @FormUrlEncoded
    @POST("code/verify/")
    Observable<Result> verifyCode(@Field("phone") CharSequence phone, @Field("code") CharSequence code);

    @POST("login/")
    Observable<User> login(@Body Map map);

    /**
     * The four order overloads are told apart by argument types: an int pages the list, a Map
     * creates an order, a String reads one, and a String plus a Map patches it.
     */
    @GET("me/order/")
    Observable<BaseList<Order>> order(@Query("offset") int offset);

    // {"package": id, "menus": "menuId:count;..."}
    @POST("me/order/")
    Observable<Order> order(@Body Map map);

    @GET("me/order/{object_id}/")
    Observable<Order> order(@Path("object_id") String object_id);

    // {"action": "cancel" | "refund" | "sendcode", ...}
    @PATCH("me/order/{object_id}/")
    Observable<Order> order(@Path("object_id") String object_id, @Body Map map);

    // {"action": "pay", "channel": ...}: answers the raw charge for Ping++
    @PATCH("me/order/{object_id}/")
    Observable<ResponseBody> payOrder(@Path("object_id") String object_id, @Body Map map);
}
