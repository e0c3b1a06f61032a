/*
 * An ImageView whose setImage hands its url, the view and the view's context to ImageLoader.load
 * to fill it; the constructors only pass through.
 */
package net.priritro.priritro.my;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import net.priritro.priritro.util.ImageLoader;

/**
 * ImageView that loads its picture from a url.
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImage(String url) {
        // Uses the view's own context, so callers need no Context at hand.
        ImageLoader.load(getContext(), this, url);
    }
}
