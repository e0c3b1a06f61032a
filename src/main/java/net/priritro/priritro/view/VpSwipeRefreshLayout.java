/*
 * Lets a horizontal drag inside this pull-to-refresh container reach its children.
 * onInterceptTouchEvent records where each gesture starts. Once a move goes sideways past the
 * system touch slop, it stops intercepting for the rest of that gesture. Every other event falls
 * through to SwipeRefreshLayout's own interception.
 */
package net.priritro.priritro.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 横向拖动超过阈值时不拦截事件，交给子 View（如 ViewPager）处理
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float startX;
    private float startY;
    /**
     * Set to true for a gesture once it is judged horizontal, and cleared on DOWN, UP and CANCEL
     * so the next gesture starts fresh.
     */
    private boolean mIsVpDragger;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // After the latch is set, moves return false at once without comparing distances
                // again.
                if (mIsVpDragger) {
                    return false;
                }
                final float eventY = event.getY();
                final float eventX = event.getX();
                final float xDiff = Math.abs(eventX - startX);
                final float yDiff = Math.abs(eventY - startY);
                // With a slop of 8, a move of 20 across and 5 down gives 20 > 8 and 20 > 5, so the
                // gesture is latched as sideways; a 45-degree drag (xDiff equal to yDiff) is not.
                if (xDiff > mTouchSlop && xDiff > yDiff) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
