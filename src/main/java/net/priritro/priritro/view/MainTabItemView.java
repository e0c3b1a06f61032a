/*
 * A tab cell built from the view_main_tab_item layout. Every constructor runs init, which stacks
 * the children vertically and centred, inflates the layout into this view and keeps its image and
 * text children. The label colour is a state list, so selecting the tab changes it. setImage and
 * setText only forward to the children.
 */
package net.priritro.priritro.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.priritro.priritro.R;

/**
 * One tab of MainTabView: icon above text. ViewGroup passes setSelected on to both children, so
 * a selector drawable and the text colour follow the tab's selection.
 */
public class MainTabItemView extends LinearLayout {

    private ImageView image;
    private TextView text;

    public MainTabItemView(Context context) {
        super(context);
        init();
    }

    public MainTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflating with this as the root attaches the layout's children directly, so findViewById
        // below finds them. init must run before setImage or setText, or the fields are null.
        LayoutInflater.from(getContext()).inflate(R.layout.view_main_tab_item, this);
        image = (ImageView) findViewById(R.id.tab_image);
        text = (TextView) findViewById(R.id.tab_text);
        // A state list takes the first matching entry: a selected tab gets yellow_main, and the
        // empty set catches every other state with text_color.
        text.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(getContext(), R.color.yellow_main),
                        ContextCompat.getColor(getContext(), R.color.text_color)}));
    }

    public void setImage(int drawable) {
        image.setImageResource(drawable);
    }

    public void setText(String title) {
        text.setText(title);
    }
}
