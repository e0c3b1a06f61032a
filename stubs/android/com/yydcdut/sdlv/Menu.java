// Stand-in for com.yydcdut.sdlv.Menu (slide list library not served here):
// the buttons a swiped row reveals.
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    final List<MenuItem> items = new ArrayList<>();

    /** The two flags and the view type are accepted for the callers' sake; one menu serves every row. */
    public Menu(boolean transparentWhileDragging, boolean over, int viewType) {
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }
}
