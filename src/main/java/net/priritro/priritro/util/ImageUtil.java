package net.priritro.priritro.util;

import android.app.Activity;

import com.zhihu.matisse.Matisse;

/**
 * Image picking; the picked images come back to the activity's onActivityResult with
 * REQUEST_CODE (read them with Matisse.obtainResult).
 */
public class ImageUtil {

    public static final int REQUEST_CODE = 123;

    public static void selectImages(Activity activity, int n) {
        Matisse.from(activity).maxSelectable(n).forResult(REQUEST_CODE);
    }
}
