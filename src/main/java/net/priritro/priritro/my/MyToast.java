/*
 * Shows short toasts from any thread. A call made off the main thread reposts itself to the main
 * looper, and the resource-id form looks up the text through the application first.
 */
package net.priritro.priritro.my;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import net.priritro.priritro.App;

/**
 * Short toasts on the application context; callable from any thread.
 */
public class MyToast {

    public static void show(int resId) {
        show(App.getApp().getString(resId));
    }

    public static void show(final String text) {
        // Toasts are made on the main thread, so any other thread hands the call over and returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        Toast.makeText(App.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
