// Stand-in for com.pacific.adapter.AdapterHelper (list adapter library not served here):
// finds and fills the views of one list row.
package com.pacific.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class AdapterHelper {
    private final SparseArray<View> views = new SparseArray<>();
    private final View itemView;
    int position;

    AdapterHelper(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View getItemView() {
        return itemView;
    }

    public int getPosition() {
        return position;
    }

    public AdapterHelper setText(int viewId, CharSequence text) {
        this.<TextView>getView(viewId).setText(text);
        return this;
    }

    public AdapterHelper setText(int viewId, int textRes) {
        this.<TextView>getView(viewId).setText(textRes);
        return this;
    }

    public AdapterHelper setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        view.setTextColor(view.getResources().getColor(colorRes));
        return this;
    }

    public AdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public AdapterHelper setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
