/*
 * A ViewPager that advances itself. A task on the view's Handler moves one page forward and posts
 * itself again after interval ms, wrapping to page 0, until stopAutoScroll removes it.
 */
package net.priritro.priritro.my;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that can turn its pages by itself every interval ms, wrapping from the last page to the
 * first.
 */
public class MyViewPager extends ViewPager {

    private long interval = 3000;
    /**
     * Bound to the looper of the thread that builds the view.
     */
    private final Handler handler = new Handler();
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // With 4 pages, from page 3: (3+1) % 4 = 0, back to the first page. With fewer
                // than two pages nothing moves, but the task keeps rescheduling.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        // A new interval applies from the next repost, not to the tick already queued.
        this.interval = interval;
    }

    public void startAutoScroll() {
        // Removing first keeps repeated starts from queueing a second chain of ticks.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
    }
}
