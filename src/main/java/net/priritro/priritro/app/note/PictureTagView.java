package net.priritro.priritro.app.note;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tag label on a photo. Normal shows the label; Edit shows an editor for it, and going back to
 * Normal keeps the edited text and closes the keyboard.
 */
public class PictureTagView extends LinearLayout {

    public enum Status {Normal, Edit}

    private final TextView label;
    private final EditText editor;

    public PictureTagView(Context context) {
        this(context, null);
    }

    public PictureTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        editor = new EditText(context);
        editor.setSingleLine(true);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(editor, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editor.setVisibility(View.GONE);
    }

    public void setStatus(Status status) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (status == Status.Edit) {
            editor.setText(label.getText());
            label.setVisibility(View.GONE);
            editor.setVisibility(View.VISIBLE);
            editor.requestFocus();
            imm.showSoftInput(editor, 0);
        } else {
            label.setText(editor.getText().toString());
            editor.setVisibility(View.GONE);
            label.setVisibility(View.VISIBLE);
            imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
        }
    }
}
