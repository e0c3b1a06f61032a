// Stand-in for com.quentindommerc.superlistview.SuperListview (list library not served here):
// a ListView inside a SwipeRefreshLayout, with a progress bar below it while more rows load.
// The OnMoreListener is asked once the last visible row is within numberBeforeMore rows of the
// end, and not again until hideMoreProgress().
package com.quentindommerc.superlistview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

public class SuperListview extends LinearLayout implements AbsListView.OnScrollListener {
    protected final SwipeRefreshLayout swipeRefreshLayout;
    protected final ListView list;
    protected final ProgressBar moreProgress;
    private OnMoreListener moreListener;
    private int numberBeforeMore;
    private boolean loadingMore;

    public SuperListview(Context context, AttributeSet attrs) {
        // The library's custom XML attributes are not read here, and no empty view is ever shown.
        // The attributes reach only LinearLayout.
        super(context, attrs);
        setOrientation(VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        list = new ListView(context);
        list.setOnScrollListener(this);
        swipeRefreshLayout.addView(list, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setEnabled(false);
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        moreProgress = new ProgressBar(context);
        moreProgress.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        addView(moreProgress, lp);
    }

    public ListView getList() {
        return list;
    }

    /** A new adapter ends any refresh or load in progress. */
    public void setAdapter(ListAdapter adapter) {
        list.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(false);
        hideMoreProgress();
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
        swipeRefreshLayout.setEnabled(true);
    }

    public void setupMoreListener(OnMoreListener listener, int numberBeforeMore) {
        moreListener = listener;
        this.numberBeforeMore = numberBeforeMore;
    }

    public void removeMoreListener() {
        moreListener = null;
    }

    public void hideMoreProgress() {
        moreProgress.setVisibility(GONE);
        loadingMore = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListAdapter adapter = list.getAdapter();
        if (moreListener == null || loadingMore || adapter == null || adapter.isEmpty()) return;
        int lastVisible = firstVisibleItem + visibleItemCount;
        if (totalItemCount - lastVisible <= numberBeforeMore) {
            loadingMore = true;
            moreProgress.setVisibility(VISIBLE);
            moreListener.onMoreAsked(adapter.getCount(), numberBeforeMore, lastVisible);
        }
    }
}
