package net.priritro.priritro.my;

import android.content.Context;

/**
 * The same progress dialog as MyProgressDialog, under the name the note screens and
 * MyRxJavaCallAdapterFactory use.
 */
public class MyProgress {

    public static void show(Context context) {
        MyProgressDialog.show(context);
    }

    public static void dismiss() {
        MyProgressDialog.dismiss1();
    }
}
