package net.priritro.priritro.api;

import java.util.Map;

import net.priritro.priritro.model.AppVersion;
import net.priritro.priritro.model.BaseBean;
import net.priritro.priritro.model.BaseList;
import net.priritro.priritro.model.BaseResponse;
import net.priritro.priritro.model.Comment;
import net.priritro.priritro.model.MyDiscovery;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.model.PhotoLabel;
import net.priritro.priritro.model.Place;
import net.priritro.priritro.model.Recommend;
import net.priritro.priritro.model.ScrollingAd;
import net.priritro.priritro.model.WxBaseList;
import net.priritro.priritro.model.WxPlace;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface LHService {


    @POST("community/place/")
    Observable<Place> postPlace(@Body Place place);

    @GET("community/discovery/{object_id}/")
    Observable<MyDiscovery<Photo, Place>> getDiscovery(@Path("object_id") String object_id);

    @PATCH("community/my-discovery/{object_id}/")
    Observable<BaseBean> patchMyDiscovery(@Path("object_id") String object_id, @Body MyDiscovery<Photo, Place> discovery);

    @DELETE("community/photo-label/{object_id}/")
    Observable<BaseResponse> deletePhotoLabel(@Path("object_id") String object_id);

    @GET("https://apis.map.qq.com/ws/place/v1/search?page_size=5&key=YOUR_MAP_KEY")
    Observable<WxBaseList<WxPlace>> getNearly(@Query("boundary") String boundary);

    @POST("community/me/fav/discovery/")
    Observable<BaseResponse> postFavDiscovery(@Body Map map);

    @HTTP(method = "DELETE", path = "community/me/fav/discovery/", hasBody = true)
    Observable<BaseResponse> deleteFavDiscovery(@Body Map map);

    @GET("community/my-discovery/{object_id}/")
    Observable<MyDiscovery<Photo, Place>> getMyDiscovery(@Path("object_id") String object_id);


    @POST("community/my-discovery/")
    Observable<BaseBean> postMyDiscovery(@Body MyDiscovery<Photo, Place> postNote);

    @GET("community/recommend/")
    Observable<BaseList<Recommend>> getRecommend();

    @POST("community/photo/upload/")
    Observable<Photo> photoUpload(@Body MultipartBody build);

    @GET("scrollingad/")
    Observable<BaseList<ScrollingAd>> scrollingad();

    @GET("update/android/latest/")
    Observable<AppVersion> update();

    @GET("community/place/")
    Observable<BaseList<Place>> getPlaces(@Query("name") String place_name);

    @POST("community/photo-label/")
    Observable<PhotoLabel> postPhotoLabel(@Body PhotoLabel configBean);

    @PATCH("community/photo-label/{object_id}/")
    Observable<PhotoLabel> patchPhotoLabel(@Path("object_id") String object_id, @Body PhotoLabel configBean);

    @GET("/api/v20/comment?node_type=3")
    Observable<BaseList<Comment>> getComments(@Query("node_id") String node_id);

    @POST(" /api/v20/comment/?order_by=-created_at&limit=50")
    Observable<BaseResponse> postComment(@Body Comment comment);

    @POST("community/followed/")
    Observable<BaseResponse> postFollowed(@Body Map map);

    @HTTP(method = "DELETE", path = "community/followed/", hasBody = true)
    Observable<BaseResponse> deleteFollowed(@Body Map map);
}
