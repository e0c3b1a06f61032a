// Stand-in for com.zhy.view.flowlayout.TagFlowLayout (flow layout library not served here):
// adds one view per adapter item; a tap toggles the tag's selected state.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private final Set<Integer> selected = new TreeSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChecked(position, !selected.contains(position));
                }
            });
            addView(tag);
        }
        applySelection(adapter.preselected);
    }

    /** Positions of the selected tags, in ascending order. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(selected);
    }

    void applySelection(Set<Integer> positions) {
        for (int i = 0; i < getChildCount(); i++) {
            setChecked(i, positions.contains(i));
        }
    }

    private void setChecked(int position, boolean checked) {
        if (checked) selected.add(position);
        else selected.remove(position);
        // The library wraps each tag in a checkable container and toggles state_checked. This stub
        // sets the tag view's selected state instead, so only state_selected selectors react.
        getChildAt(position).setSelected(checked);
    }
}
