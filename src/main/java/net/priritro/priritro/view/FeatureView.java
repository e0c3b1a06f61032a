package net.priritro.priritro.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import net.priritro.priritro.model.Feature;

/**
 * Tag showing a feature's name in its plain colours, or its selected colours while the view (or a
 * tag container that passes its state down) is selected or checked.
 */
public class FeatureView extends TextView {

    private static final int[][] STATES = {
            {android.R.attr.state_selected},
            {android.R.attr.state_checked},
            {}
    };

    public FeatureView(Context context) {
        super(context);
        applyColors(new Feature());
    }

    public FeatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColors(new Feature());
    }

    public FeatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColors(new Feature());
    }

    public void setFeature(Feature feature) {
        setText(feature.getName());
        applyColors(feature);
    }

    /**
     * Plain: an outline in bg_color with text_color text. Selected: filled with
     * bg_selected_color, text in text_selected_color.
     */
    private void applyColors(Feature feature) {
        int bg = parseColor(feature.getBg_color());
        int bgSelected = parseColor(feature.getBg_selected_color());
        int text = parseColor(feature.getText_color());
        int textSelected = parseColor(feature.getText_selected_color());

        setTextColor(new ColorStateList(STATES, new int[]{textSelected, textSelected, text}));

        StateListDrawable background = new StateListDrawable();
        background.addState(STATES[0], shape(bgSelected, bgSelected));
        background.addState(STATES[1], shape(bgSelected, bgSelected));
        background.addState(STATES[2], shape(Color.TRANSPARENT, bg));
        setBackgroundDrawable(background);
    }

    private GradientDrawable shape(int fill, int stroke) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setStroke(Math.max(1, (int) density), stroke);
        drawable.setCornerRadius(2 * density);
        return drawable;
    }

    /**
     * Colours come as "0xRRGGBB", "#RRGGBB" or with an alpha byte first; six digits are opaque.
     */
    static int parseColor(String value) {
        String hex = value.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        } else if (hex.startsWith("0x") || hex.startsWith("0X")) {
            hex = hex.substring(2);
        }
        long color = Long.parseLong(hex, 16);
        if (hex.length() <= 6) {
            color |= 0xFF000000L;
        }
        return (int) color;
    }
}
