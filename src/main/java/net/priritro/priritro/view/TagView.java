/*
 * Lays out tappable tags, either event types or features, as rows of cells inflated from a layout
 * resource named in XML. A set*Data call re-posts itself every 50 ms until the view has a measured
 * width. It then builds cells, each measured to a quarter of the inner width, starts a new row
 * when the next cell would overflow, and tells the matching listener that loading is done. Tapping
 * a cell toggles its TextView's selected state, which swaps its color selectors, and passes the
 * cell's object id to each listener that is set.
 */
package net.priritro.priritro.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.priritro.priritro.R;
import net.priritro.priritro.model.EventType;
import net.priritro.priritro.model.Feature;

public class TagView extends LinearLayout implements View.OnClickListener {
    /**
     * Layout inflated for every cell; it must contain a TextView with id txtResId. Both ids stay 0
     * with the one-argument constructor, since only the attribute constructor calls init.
     */
    private int layoutResId;
    private int txtResId;
    private EventTypeTagListener mTypeTagClickListener;
    private FeatureTagListener mFeatureTagListener;
    /**
     * Number of rows created since the last set*Data call; it is reset to 0 there and incremented
     * by createRow.
     */
    public int lineNum;
    public boolean showAll = true;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Reads the cell layout, then the TextView id inside it. A missing attribute gives 0.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagView);
        layoutResId = typedArray.getResourceId(R.styleable.TagView_layoutResId, 0);
        txtResId = typedArray.getResourceId(R.styleable.TagView_txtResId, 0);
        typedArray.recycle();
    }

    /**
     * Before the first layout pass the measured width is 0, so the call re-posts itself every 50
     * ms until a width exists, clearing children and lineNum on each try. mFeatureTagListener must
     * be set before the build finishes, because onFeatureTagViewLoaded is called on it directly.
     */
    public void setFeatureData(final List<Feature> list, final String defaultColorCode) {
        removeAllViews();
        lineNum = 0;
        if(getMeasuredWidth() == 0) {
            {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setFeatureData(list, defaultColorCode);
                    }
                }, 50);
            }
        } else {
            buildFeatureChild(list, defaultColorCode);
            mFeatureTagListener.onFeatureTagViewLoaded();
        }
    }

    /**
     * Same wait-then-build flow as setFeatureData; here every cell takes colorCode for its
     * background and unselected text, and mTypeTagClickListener must be set beforehand.
     */
    public void setEventTypeData(final List<EventType> list, final String defaultColorCode) {
        removeAllViews();
        lineNum = 0;
        if(getMeasuredWidth() == 0) {
            {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setEventTypeData(list, defaultColorCode);
                    }
                }, 50);
            }
        } else {
            buildEventTypeChild(list, defaultColorCode);
            mTypeTagClickListener.onTypeTagViewLoaded();
        }
    }

    /**
     * Greedy wrapping: rowWidth sums the measured widths in the current row, and a cell that would
     * push past the inner width starts a new row with rowWidth reset to that cell. Example: with
     * inner width 400 each cell is 100, so cells one to four reach 100, 200, 300 and 400 and fit,
     * while cell five (400 + 100 > 400) opens row two. A null list adds no rows; an empty list
     * still adds one empty row.
     */
    private void buildEventTypeChild(List<EventType> list, String colorCode) {
        if (list != null) {
            int len = list.size();
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int rowWidth = 0;
            LinearLayout row = createRow();
            for (int i = 0; i < len; i++) {
                EventType eventType = list.get(i);
                View cell = createEventTypeCell(eventType, colorCode);
                // The layout width matches the width / 4 exact spec the cell was measured with.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                int cellWidth = cell.getMeasuredWidth();
                if (cellWidth + rowWidth > width) {
                    row = createRow();
                    rowWidth = cellWidth;
                } else
                    rowWidth += cellWidth;
                row.addView(cell, lp);
            }
        }
    }
    /**
     * Same row wrapping as buildEventTypeChild, with cells from createFeatureCell.
     */
    private void buildFeatureChild(List<Feature> list, String colorCode) {
        if (list != null) {
            int len = list.size();
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int rowWidth = 0;
            LinearLayout row = createRow();
            for (int i = 0; i < len; i++) {
                Feature feature = list.get(i);
                View cell = createFeatureCell(feature, colorCode);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                int cellWidth = cell.getMeasuredWidth();
                if (cellWidth + rowWidth > width) {
                    row = createRow();
                    rowWidth = cellWidth;
                } else
                    rowWidth += cellWidth;
                row.addView(cell, lp);
            }
        }
    }
    /**
     * Each row is appended as the last child of this view with a 10 px bottom margin and is
     * counted in lineNum.
     */
    private LinearLayout createRow() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0 , 10);
        addView(layout, lp);
        lineNum += 1;
        return layout;
    }
    /**
     * Text is white when selected and colorCode otherwise, and the background is a colorCode
     * outline that fills when selected. The cell is measured right away at exactly width / 4 in
     * both dimensions, so the caller can read its width before any layout pass. Its tag holds the
     * object id that onClick reports.
     */
    private View createEventTypeCell(EventType eventType, String colorCode) {
        View view = View.inflate(getContext(), layoutResId, null);
        TextView tv = (TextView) view.findViewById(txtResId);
        tv.setText(eventType.getName());
        StateListDrawable bgDrawable = makeBgSelector(colorCode);
        tv.setTextColor(makeTextSelector("0xffffff", colorCode));
        tv.setBackgroundDrawable(bgDrawable);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int spec = View.MeasureSpec.makeMeasureSpec(width / 4, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.setTag(eventType.getObject_id());
        view.setOnClickListener(this);
        return view;
    }


    /**
     * Same build as createEventTypeCell, but the background and text colors come from the
     * feature's own selected and unselected color fields.
     */
    private View createFeatureCell(Feature feature, String colorCode) {
        View view = View.inflate(getContext(), layoutResId, null);
        TextView tv = (TextView) view.findViewById(txtResId);
        tv.setText(feature.getName());
        StateListDrawable bgDrawable = makeBgSelector(feature.getBg_selected_color());
        tv.setTextColor(makeTextSelector(feature.getText_selected_color(), feature.getText_color()));
        tv.setBackgroundDrawable(bgDrawable);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int spec = View.MeasureSpec.makeMeasureSpec(width / 4, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.setTag(feature.getObject_id());
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The tag is the object id stored on the cell when it was built.
        String tag = (String) v.getTag();
        TextView tv = (TextView) v.findViewById(txtResId);
        // Toggling selected switches both the text ColorStateList and the background
        // StateListDrawable between their selected and default entries.
        tv.setSelected(!tv.isSelected());
        // Each listener that is set receives the click, whichever kind of data built the cell.
        if(mTypeTagClickListener != null) {
            mTypeTagClickListener.onTypeTagClick(tag, tv.isSelected());
        }
        if(mFeatureTagListener != null) {
            mFeatureTagListener.onFeatureTagClick(tag, tv.isSelected());
        }
    }

    public void setTypeTagClickListener(EventTypeTagListener tagClickListener) {
        mTypeTagClickListener = tagClickListener;
    }
    public void setFeatureTagClickListener(FeatureTagListener tagClickListener) {
        mFeatureTagListener = tagClickListener;
    }

    /**
     * onTypeTagClick receives the cell's object id and its new selected state; onTypeTagViewLoaded
     * fires once the rows are built.
     */
    public interface EventTypeTagListener {
        void onTypeTagClick(String type, boolean selected);
        void onTypeTagViewLoaded();
    }

    public interface FeatureTagListener{
        void onFeatureTagClick(String objId, boolean selected);
        void onFeatureTagViewLoaded();
    }

    //define color selector drawable
    public ColorStateList makeTextSelector(String selectedColor, String unSelectedColor) {
        String hexSelectedColor = String.format("#%06X", (0xFFFFFF & Integer.decode(selectedColor)));
        String hexUnSelectedColor = String.format("#%06X", (0xFFFFFF & Integer.decode(unSelectedColor)));
        int[] colors = new int[]{Color.parseColor(hexSelectedColor), Color.parseColor(hexUnSelectedColor),};
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}};
        return new ColorStateList(states, colors);
    }
    /**
     * Takes the same decode and 24-bit masking as makeTextSelector. Selected draws a filled
     * rectangle and the default draws a 1.8 px outline, both in that color with corners rounded by
     * an 8 px CornerPathEffect; a state change fades out over 50 ms.
     */
    public StateListDrawable makeBgSelector(String color) {
        StateListDrawable res = new StateListDrawable();
        res.setExitFadeDuration(50);
        String hexColor = String.format("#%06X", (0xFFFFFF & Integer.decode(color)));

        ShapeDrawable fillShape = new ShapeDrawable(new RectShape());
        fillShape.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        fillShape.getPaint().setPathEffect(new CornerPathEffect(8) );
        fillShape.getPaint().setColor(Color.parseColor(hexColor));

        ShapeDrawable emptyShape = new ShapeDrawable(new RectShape());
        emptyShape.getPaint().setStyle(Paint.Style.STROKE);
        emptyShape.getPaint().setStrokeWidth(1.8f);
        emptyShape.getPaint().setPathEffect(new CornerPathEffect(8) );
        emptyShape.getPaint().setColor(Color.parseColor(hexColor));
        // The selected entry must be added before the empty catch-all set, because the first
        // matching state wins.
        res.addState(new int[] { android.R.attr.state_selected }, fillShape);
        res.addState(new int[] { }, emptyShape);
        return res;
    }
}
