// Stand-in for com.yydcdut.sdlv.SlideAndDragListView (slide list library not served here):
// a ListView whose rows slide sideways to reveal the Menu's buttons. A button click asks
// OnMenuItemClickListener what to do; ITEM_DELETE closes the row and hands it to
// OnItemDeleteListener, which removes it from the adapter. Dragging rows is not supported.
package com.yydcdut.sdlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SlideAndDragListView extends ListView {
    /** Return codes of OnMenuItemClickListener.onMenuItemClick. */
    public static final int ITEM_NOTHING = 0;
    public static final int ITEM_SCROLL_BACK = 1;
    public static final int ITEM_DELETE = 2;

    public interface OnMenuItemClickListener {
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    private Menu menu;
    private OnMenuItemClickListener menuItemClickListener;
    private OnItemDeleteListener itemDeleteListener;
    private final int touchSlop;
    private float downX, downY, startOffset;
    private boolean swiping, scrolling;
    private RowView touched, opened;

    public SlideAndDragListView(Context context) {
        this(context, null);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        itemDeleteListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        opened = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                swiping = scrolling = false;
                int position = pointToPosition((int) downX, (int) downY);
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                touched = child instanceof RowView ? (RowView) child : null;
                if (opened != null && opened != touched) {
                    opened.slideTo(0, true);
                    opened = null;
                }
                startOffset = touched == null ? 0 : touched.row.getTranslationX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (!swiping && !scrolling && touched != null) {
                    if (Math.abs(dy) > touchSlop) {
                        scrolling = true;
                    } else if (Math.abs(dx) > touchSlop) {
                        swiping = true;
                        // Take the gesture away from the row and the list.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (swiping) {
                    touched.slideTo(startOffset + dx, false);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    opened = touched.settle() ? touched : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onMenuClick(RowView rowView, int buttonPosition, int direction) {
        int position = getPositionForView(rowView);
        if (position == INVALID_POSITION || menuItemClickListener == null) return;
        int code = menuItemClickListener.onMenuItemClick(rowView.row, position, buttonPosition, direction);
        if (code == ITEM_NOTHING) return;
        // For ITEM_DELETE the row snaps closed with no animation and goes straight to the delete
        // listener. The library animates the row away before it tells that listener.
        rowView.slideTo(0, code == ITEM_SCROLL_BACK);
        opened = null;
        if (code == ITEM_DELETE && itemDeleteListener != null) {
            itemDeleteListener.onItemDelete(rowView.row, position);
        }
    }

    /** A row of the app's adapter with the menu's buttons behind it. */
    private class RowView extends FrameLayout {
        final LinearLayout left, right;
        View row;

        RowView(Context context) {
            super(context);
            left = addMenu(Gravity.START);
            right = addMenu(Gravity.END);
            if (menu == null) return;
            for (MenuItem item : menu.items) {
                final boolean isLeft = item.direction == MenuItem.DIRECTION_LEFT;
                final LinearLayout side = isLeft ? left : right;
                final int buttonPosition = side.getChildCount();
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.text);
                button.setTextColor(item.textColor);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
                if (item.background != null) {
                    button.setBackground(item.background.getConstantState().newDrawable());
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuClick(RowView.this, buttonPosition, isLeft ? MenuItem.DIRECTION_LEFT : MenuItem.DIRECTION_RIGHT);
                    }
                });
                side.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
        }

        private LinearLayout addMenu(int gravity) {
            LinearLayout side = new LinearLayout(getContext());
            side.setVisibility(INVISIBLE);
            addView(side, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
            return side;
        }

        void setRow(View view) {
            if (row != view) {
                if (row != null) removeView(row);
                row = view;
                addView(view);
            }
            slideTo(0, false);
        }

        void slideTo(float offset, boolean animate) {
            offset = Math.max(-right.getWidth(), Math.min(left.getWidth(), offset));
            if (offset != 0) {
                left.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
                right.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            }
            if (animate) {
                row.animate().translationX(offset).withEndAction(offset != 0 ? null : new Runnable() {
                    @Override
                    public void run() {
                        left.setVisibility(INVISIBLE);
                        right.setVisibility(INVISIBLE);
                    }
                });
            } else {
                row.animate().cancel();
                row.setTranslationX(offset);
                if (offset == 0) {
                    left.setVisibility(INVISIBLE);
                    right.setVisibility(INVISIBLE);
                }
            }
        }

        /** Opens the menu fully if it was pulled past half way, else closes it; true if opened. */
        boolean settle() {
            float offset = row.getTranslationX();
            float target = offset > left.getWidth() / 2f && offset > 0 ? left.getWidth()
                    : offset < -right.getWidth() / 2f && offset < 0 ? -right.getWidth() : 0;
            slideTo(target, true);
            return target != 0;
        }
    }

    /** Wraps each row of the app's adapter in a RowView; everything else is the app's adapter. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowView rowView = convertView instanceof RowView ? (RowView) convertView : new RowView(getContext());
            if (rowView == opened) opened = null;
            rowView.setRow(adapter.getView(position, rowView.row, rowView));
            return rowView;
        }
    }
}
