// Stand-in for com.zhy.view.flowlayout.TagAdapter (flow layout library not served here):
// holds the tags' data and the positions that start selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> data;
    final Set<Integer> preselected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setSelectedList(Set<Integer> positions) {
        preselected.clear();
        preselected.addAll(positions);
        if (layout != null) layout.applySelection(preselected);
    }
}
