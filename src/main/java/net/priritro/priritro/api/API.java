/*
 * Builds the single Retrofit service that every screen gets through getService(), on an OkHttp
 * client with a disk cache. Application interceptors run in the order they are added: the backend
 * override may swap scheme, host and port, then the token interceptor appends the common query
 * parameters and the Authorization header and strips three fields from small JSON bodies, then the
 * logger records the result. A network interceptor rewrites caching headers on real responses.
 * Gson parses bodies with an Avatar reader that also takes a bare URL, and the custom call adapter
 * filters replies by status.
 */
package net.priritro.priritro.api;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.priritro.priritro.App;
import net.priritro.priritro.model.Avatar;
import net.priritro.priritro.model.User;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {

    public static final String URL = "http://backend.example/";
    public static final String BASE_URL = URL + "api/v1/";
    /**
     * Built eagerly when the class is first used, so App.getApp() must already return the
     * application at that moment; every getService() call returns this same service.
     */
    private static API api = new API();
    private LHService service;

    public static LHService getService() {
        return api.service;
    }

    //设置token
    Interceptor mTokenInterceptor = new Interceptor() {
        // Runs after mBackendInterceptor, so it extends the already redirected URL;
        // addQueryParameter appends and does not replace values already in the query.
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            HttpUrl httpUrl = original.url();
            //添加公共参数
            HttpUrl url = httpUrl.newBuilder()
                    .addQueryParameter("_platform", "Android")
                    .addQueryParameter("_device", Build.MODEL)
                    .addQueryParameter("_os_version", Build.VERSION.RELEASE)
                    .addQueryParameter("_app_version", AppUtils.getAppVersionName())
                    .addQueryParameter("_lang", Locale.getDefault().getLanguage())
                    .build();
            //创建带公共参数的builder
            Request.Builder builder = original.newBuilder().url(url)
                    .header("Authorization", User.getToken());

            //如果请求体是json，去除三个字段
            if (original.body() != null
                    && original.body().contentType() != null
                    && original.body().contentType().subtype().equals("json")) {
                // The body is copied into a buffer so it can be read. Only bodies under 20 * 1024
                // = 20480 bytes are parsed; larger ones go through unchanged.
                Buffer buffer = new Buffer();
                original.body().writeTo(buffer);
                if (buffer.size() < 20*1024) {
                    try {
                        // Only a top-level JSON object is rewritten. An array or unparsable text
                        // throws JSONException, which is logged, and the builder keeps the
                        // original body; removing an absent key does nothing.
                        JSONObject jsonObject = new JSONObject(buffer.readUtf8());
                        jsonObject.remove("created_at");
                        jsonObject.remove("api_key");
                        jsonObject.remove("updated_at");
                        MediaType mediaType = original.body().contentType();
                        String postJson = jsonObject.toString();
                        // The rebuilt body keeps the original media type and method, e.g. a PATCH
                        // of {"name":"a","updated_at":"x"} is sent as {"name":"a"}.
                        RequestBody body = RequestBody.create(mediaType, postJson);
                        builder.method(original.method(), body);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            return chain.proceed(builder.build());
        }
    };

    //-Dpriritro.backend=http://127.0.0.1:8765/ sends every request to that scheme/host/port
    Interceptor mBackendInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The property is read on every request. When it is unset or not a valid http/https
            // URL, parse yields null and the request goes out untouched.
            HttpUrl backend = HttpUrl.parse(System.getProperty("priritro.backend", ""));
            Request request = chain.request();
            if (backend == null) return chain.proceed(request);
            return chain.proceed(request.newBuilder().url(request.url().newBuilder()
                    .scheme(backend.scheme()).host(backend.host()).port(backend.port()).build()).build());
        }
    };

    private Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());

            String cacheControl = chain.request().cacheControl().toString();
            return originalResponse.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();

        }
    };

    private API() {
        //设置缓存
        File cacheFile = new File(App.getApp().getCacheDir(), "[response]");
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 10); //10Mb
        //日志显示级别
        HttpLoggingInterceptor.Level level = AppUtils.isAppDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
        //新建log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Full bodies are logged only in debug builds; other builds log nothing.
        loggingInterceptor.setLevel(level);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(mBackendInterceptor)
                .addInterceptor(mTokenInterceptor)
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .readTimeout(1, TimeUnit.HOURS)
                .writeTimeout(1, TimeUnit.HOURS)
                .connectTimeout(1, TimeUnit.HOURS)
                .addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);

        Gson g = new GsonBuilder()
                .registerTypeAdapter(Avatar.class, new AvatarDeserializer())
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(g))
                .addCallAdapterFactory(MyRxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
        service = retrofit.create(LHService.class);


    }


    /**
     * Registered for Avatar, so any Avatar field in a response may be either a JSON object or a
     * single string.
     */
    public static class AvatarDeserializer implements JsonDeserializer<Avatar> {
        @Override
        public Avatar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {


            if (json.isJsonObject()) {
                // A fresh Gson without this adapter parses the object field by field, so this
                // deserializer is not entered again.
                return new Gson().fromJson(json, Avatar.class);
            } else {
                Avatar avatar = new Avatar();
                String url = json.toString().replace("\"", "");
                avatar.setPhoto(url);
                avatar.setThumbnail(url);
                avatar.setWm_photo(url);
                return avatar;
            }


        }

    }


}
