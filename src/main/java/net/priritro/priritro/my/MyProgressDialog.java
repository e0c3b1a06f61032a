package net.priritro.priritro.my;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's one progress dialog. show(ctx) replaces the dialog that is showing; dismiss1() (and
 * MyProgress.dismiss()) closes whichever dialog was shown last, also one made with the constructor.
 */
public class MyProgressDialog extends ProgressDialog {

    private static MyProgressDialog showing;

    public MyProgressDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        showing = this;
        super.show();
    }

    public static void show(Context context) {
        if (showing != null) {
            showing.dismiss();
        }
        new MyProgressDialog(context).show();
    }

    /**
     * Safe from any thread: the dialog is closed on the main thread.
     */
    public static void dismiss1() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismiss1();
                }
            });
            return;
        }
        if (showing != null) {
            showing.dismiss();
            showing = null;
        }
    }

    /**
     * The dialog that is showing now, or null.
     */
    static MyProgressDialog getShowing() {
        return showing != null && showing.isShowing() ? showing : null;
    }
}
