/*
 * List view that, once inflated from XML, installs a selector and a swipe menu with one delete
 * button on the right side, and answers that menu's clicks itself.
 */
package net.priritro.priritro.my;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import net.priritro.priritro.R;

public class MySlideAndDragListView extends SlideAndDragListView implements SlideAndDragListView.OnMenuItemClickListener {
    public MySlideAndDragListView(Context context) {
        super(context);
    }

    public MySlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySlideAndDragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setSelector(R.drawable.list_selector);
        Menu menu = new Menu(true,true,0);
        menu.addItem(new MenuItem.Builder().setWidth(120)
                .setBackground(new ColorDrawable(getResources().getColor(R.color.grey_delete)))
                .setDirection(MenuItem.DIRECTION_RIGHT)
                .setText(getContext().getString(R.string.delete))
                .setTextColor(getResources().getColor(R.color.text_red))
                .setTextSize(14)
                .build());
        setMenu(menu);
        // Because the view registers itself here, any listener a caller sets later replaces this
        // delete behaviour.
        setOnMenuItemClickListener(this);
    }

    @Override
    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
        // Every click returns ITEM_DELETE, which asks the base list to remove the swiped item;
        // with only one button, the positions and direction need no check.
        return ITEM_DELETE;
    }
}
