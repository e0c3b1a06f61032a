/*
 * Rx transformer for compose: it resubscribes up to three times on error, calls
 * MyProgressDialog.dismiss1 on completion or on the error left after the retries, subscribes on
 * the io scheduler and delivers on the Android main thread.
 */
package net.priritro.priritro.my;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyTransformer<T> implements Observable.Transformer<T, T> {
    @Override
    public Observable<T> call(Observable<T> tObservable) {
        return tObservable.retry(3).doOnCompleted(new Action0() {
            @Override
            public void call() {
                MyProgressDialog.dismiss1();
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                MyProgressDialog.dismiss1();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
