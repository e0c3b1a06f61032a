package net.priritro.priritro.app.note;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a view's layout passes and reports when the soft keyboard appears or goes away. The
 * keyboard counts as shown when the visible part of the window is more than 100 dp shorter than
 * the view's root. Only changes are reported, starting from "hidden".
 */
public class KeyboardStatusDetector {

    private static final int SOFT_KEY_BOARD_MIN_HEIGHT_DP = 100;

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean keyboardVisible);
    }

    private KeyboardVisibilityListener visibilityListener;
    private boolean keyboardVisible = false;

    public KeyboardStatusDetector registerActivity(Activity activity) {
        return registerView(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    public KeyboardStatusDetector registerView(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);
                float minHeight = SOFT_KEY_BOARD_MIN_HEIGHT_DP * view.getResources().getDisplayMetrics().density;
                boolean visible = heightDiff > minHeight;
                if (visible != keyboardVisible) {
                    keyboardVisible = visible;
                    if (visibilityListener != null) {
                        visibilityListener.onVisibilityChanged(visible);
                    }
                }
            }
        });
        return this;
    }

    public KeyboardStatusDetector setVisibilityListener(KeyboardVisibilityListener listener) {
        visibilityListener = listener;
        return this;
    }
}
