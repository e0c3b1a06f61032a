/*
 * Tag flow layout that counts, on each setAdapter call, the rows its tags fill at four per row,
 * beside public height and showAll fields; measuring stays with the base class.
 */
package net.priritro.priritro.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FoldableTagLayout extends TagFlowLayout {

    public int height;

    public boolean showAll = true;

    public int lineNum = 0;

    public FoldableTagLayout(Context context) {
        super(context);
    }

    public FoldableTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoldableTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setAdapter(TagAdapter adapter) {
        // For example, 9 tags give 9 / 4 = 2 rows plus one for the remainder, so lineNum is 3;
        // zero tags give 0.
        super.setAdapter(adapter);
        // four tags per line, rounded up
        lineNum = adapter.getCount() % 4 == 0 ? adapter.getCount() / 4 : (adapter.getCount() / 4 + 1);
    }
}
