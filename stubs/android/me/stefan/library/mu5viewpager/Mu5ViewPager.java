// Stand-in for me.stefan.library.mu5viewpager.Mu5ViewPager (library not served here):
// a ViewPager that shows each page's bitmap; unless its layout fixes the height, it takes the
// height of the current page's image at the pager's width.
package me.stefan.library.mu5viewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ImageView;

public class Mu5ViewPager extends ViewPager {
    /** Height / width of each page's image, by position. */
    private final SparseArray<Float> ratios = new SparseArray<>();

    public Mu5ViewPager(Context context) {
        this(context, null);
    }

    public Mu5ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    public void bindSource(Bitmap bitmap, int position, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
        // Glide's targets pass null while a load starts or is cleared
        if (bitmap == null) return;
        ratios.put(position, (float) bitmap.getHeight() / bitmap.getWidth());
        if (position == getCurrentItem()) requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Float ratio = ratios.get(getCurrentItem());
        if (ratio != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
