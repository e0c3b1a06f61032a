/*
 * Adds nothing to FormEditText; the three constructors only pass through, so the field can be
 * built from code or inflated from layout xml, with or without a style attribute.
 */
package net.priritro.priritro.my;

import android.content.Context;
import android.util.AttributeSet;

import com.andreabaccega.widget.FormEditText;

/**
 * The app's form field: a FormEditText (validators from xml, testValidity()).
 */
public class MyEditText extends FormEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
