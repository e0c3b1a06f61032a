// Stand-in for com.quentindommerc.superlistview.OnMoreListener (list library not served here):
// told when the list is scrolled near its end and more rows should be loaded.
package com.quentindommerc.superlistview;

public interface OnMoreListener {
    void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos);
}
