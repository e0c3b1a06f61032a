package net.priritro.priritro.my;

import android.content.Context;
import android.util.AttributeSet;

import com.quentindommerc.superlistview.SuperListview;

import net.priritro.priritro.R;

/**
 * The app's paged list: pull to refresh and load more, with the refresh spinner in the app's
 * colour. Its ListView, refresh layout and progress bar are built in code by SuperListview.
 */
public class MyListView extends SuperListview {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow_main);
    }
}
