/*
 * Converts picked image Uris into Photo objects that carry a readable local path. File Uris pass
 * through unchanged; any other Uri is streamed into a new file in the cache directory. A Uri that
 * fails to copy is logged and left out, so the list can be shorter than the input and is empty for
 * an empty input.
 */
package net.priritro.priritro.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.priritro.priritro.model.Photo;
import net.priritro.priritro.my.MyLog;

/**
 * Turns picked image Uris into Photos whose photo is a local file path (what the upload reads).
 */
public class PhotoUtil {

    public static List<Photo> toPhoto(Context context, List<Uri> uris) {
        List<Photo> photos = new ArrayList<>();
        for (Uri uri : uris) {
            String path = toPath(context, uri);
            if (path != null) {
                photos.add(new Photo(null, path));
            }
        }
        return photos;
    }

    /**
     * A file Uri gives its path; other Uris (content://) are copied into the cache directory.
     */
    private static String toPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // nanoTime gives each copy its own name. The .jpg suffix is fixed whatever the source
        // format.
        File file = new File(context.getCacheDir(), "photo_" + System.nanoTime() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream; only the n bytes actually read are written.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            MyLog.e("cannot read", uri, e);
            return null;
        } finally {
            // Each stream is closed only if it was opened.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
