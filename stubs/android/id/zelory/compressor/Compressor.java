// Stand-in for id.zelory.compressor.Compressor (no served version has getDefault(Context)):
// writes a smaller JPEG copy of an image into the cache dir.
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Compressor {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private final Context context;

    private Compressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Compressor getDefault(Context context) {
        return new Compressor(context);
    }

    /** Returns the compressed copy, or the file itself when it cannot be decoded as an image. */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) return file;
        File out = new File(context.getCacheDir(), "compressed_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
