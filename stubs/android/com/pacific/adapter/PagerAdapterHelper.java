// Stand-in for com.pacific.adapter.PagerAdapterHelper (adapter library not served here):
// finds and fills the views of one ViewPager page.
package com.pacific.adapter;

import android.view.View;
import android.widget.TextView;

public class PagerAdapterHelper {
    private final View itemView;
    private final int position;

    PagerAdapterHelper(View itemView, int position) {
        this.itemView = itemView;
        this.position = position;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) itemView.findViewById(viewId);
    }

    public View getItemView() {
        return itemView;
    }

    public int getPosition() {
        return position;
    }

    public PagerAdapterHelper setText(int viewId, CharSequence text) {
        this.<TextView>getView(viewId).setText(text);
        return this;
    }
}
