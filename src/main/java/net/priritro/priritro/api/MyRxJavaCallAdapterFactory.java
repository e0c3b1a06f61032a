/*
 * Wraps Retrofit's RxJava call adapter so that every Observable-returning service call gets shared
 * handling. The wrapped adapter produces the Observable, and a lifted operator then handles what
 * it emits. On errors the operator dismisses the progress dialog and logs. It shows any server
 * detail text as a toast and passes on BaseResponse values only when their status is 0. The result
 * subscribes on the io scheduler and delivers on the Android main thread.
 */
package net.priritro.priritro.api;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import net.priritro.priritro.model.BaseResponse;
import net.priritro.priritro.my.MyProgress;
import net.priritro.priritro.my.MyToast;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava拦截器，通过通用的返回值处理接口类
 */

public class MyRxJavaCallAdapterFactory extends CallAdapter.Factory {
    /**
     * Does the real work of creating Observables; this class only decorates what it returns.
     */
    private RxJavaCallAdapterFactory mFactory;

    private MyRxJavaCallAdapterFactory() {
        mFactory = RxJavaCallAdapterFactory.create();
    }

    public static MyRxJavaCallAdapterFactory create() {
        return new MyRxJavaCallAdapterFactory();
    }

    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // A null adapter means the return type is not one the RxJava factory handles; returning
        // null lets Retrofit try other factories.
        CallAdapter<?> adapter = mFactory.get(returnType, annotations, retrofit);
        if (adapter == null) {
            return null;
        }
        return new MyCallAdapter((CallAdapter<Observable<?>>) adapter);
    }

    private class MyCallAdapter implements CallAdapter<Observable<?>> {
        private CallAdapter<Observable<?>> mAdapter;

        MyCallAdapter(CallAdapter<Observable<?>> callAdapter) {
            this.mAdapter = callAdapter;
        }

        @Override public Type responseType() {
            // The body type stays that of the wrapped adapter, so Gson still parses e.g.
            // BaseList<Venue> for Observable<BaseList<Venue>>.
            return mAdapter.responseType();
        }

        @Override public <R> Observable<?> adapt(Call<R> call) {

            Observable<?> observable = mAdapter.adapt(call);
            return observable.lift(new Observable.Operator<Object, Object>() {
                @Override
                public Subscriber<? super Object> call(final Subscriber<? super Object> subscriber) {
                    return new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            subscriber.onCompleted();

                        }

                        @Override
                        public void onError(Throwable e) {
                            MyProgress.dismiss();
                            Logger.e(e, e.getMessage());
                            subscriber.onError(e);

                        }

                        @Override
                        public void onNext(Object x) {
                            // A BaseResponse with a nonzero status is logged and dropped, so the
                            // subscriber gets no onNext, only onCompleted. Screens that react in
                            // onNext, such as KeyBoardActivity, then stay as they are. The detail
                            // toast is shown whatever the status.
                            if (x instanceof BaseResponse) {
                                BaseResponse baseResponse = (BaseResponse) x;
                                if (!TextUtils.isEmpty(baseResponse.get_detail()))
                                    MyToast.show(baseResponse.get_detail());
                                if (baseResponse.get_status() == 0) {
                                    subscriber.onNext(x);

                                } else {
                                    Logger.e(baseResponse.toJson());
                                    MyProgress.dismiss();
                                }
                            }else {
                                subscriber.onNext(x);
                            }
                        }
                    };
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()
                    );
        }

    }


}
