package net.priritro.priritro.my;

import android.app.Dialog;

import rx.Subscriber;

/**
 * Subscriber for the API calls: callers supply onNext. An error is only logged. The progress dialog
 * that was showing when the request was subscribed is closed when the request ends.
 */
public abstract class MySubscriber<T> extends Subscriber<T> {

    private Dialog progress;

    @Override
    public void onStart() {
        progress = MyProgressDialog.getShowing();
    }

    @Override
    public void onCompleted() {
        closeProgress();
    }

    @Override
    public void onError(Throwable e) {
        MyLog.e(e);
        closeProgress();
    }

    private void closeProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
}
