// Stand-in for com.bigkoo.pickerview.OptionsPickerView (picker library not served here):
// a dialog with one wheel of options that reports the picked position. The optional title row
// above the wheel reports taps to OnTitleClickListener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public interface OnTitleClickListener {
        void onTitleClick();
    }

    // Title row text: the stand-in's own wording ("city not listed? contact us").
    private static final String TITLE_TEXT = "没有您的城市？请联系我们";

    private final Context context;
    private List<?> options = new ArrayList<>();
    private int selected;
    private boolean cancelable = true, cyclic, showTitle;
    private OnOptionsSelectListener selectListener;
    private OnTitleClickListener titleClickListener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** Each option is shown by its toString(); the selection goes back to the first one. */
    public <T> void setPicker(ArrayList<T> options) {
        this.options = options;
        selected = 0;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void showTitleLayout(boolean show) {
        showTitle = show;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        titleClickListener = listener;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        selectListener = listener;
    }

    public void show() {
        if (options.isEmpty()) return;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        if (showTitle) {
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding, padding, padding);
            title.setGravity(Gravity.CENTER);
            title.setText(TITLE_TEXT);
            layout.addView(title);
        }
        final NumberPicker picker = new NumberPicker(context);
        String[] values = new String[options.size()];
        for (int i = 0; i < values.length; i++) values[i] = String.valueOf(options.get(i));
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        picker.setWrapSelectorWheel(cyclic);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(picker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A plain AlertDialog with OK and Cancel buttons stands in for the library's own slide-up
        // picker view, which has its own confirm and cancel bar.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected = picker.getValue();
                        // Only one wheel exists here, so the second and third options are always
                        // reported as 0. The library's picker can show up to three wheels.
                        if (selectListener != null) selectListener.onOptionsSelect(selected, 0, 0);
                    }
                })
                .show();
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (titleClickListener != null) titleClickListener.onTitleClick();
            }
        });
    }
}
