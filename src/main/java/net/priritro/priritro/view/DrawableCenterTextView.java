package net.priritro.priritro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that centres its left (or right) compound drawable and its text together, instead of
 * pinning the drawable to the edge.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        // Only a drawable on one side is centred; with both sides the view draws as a TextView.
        Drawable drawable = left != null ? (right == null ? left : null) : right;
        if (drawable != null) {
            // Text and drawable are laid out from one edge, then shifted together to the middle.
            float bodyWidth = getPaint().measureText(getText().toString())
                    + drawable.getBounds().width() + getCompoundDrawablePadding();
            float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2;
            if (offset > 0) {
                if (drawable == left) {
                    setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    canvas.translate(offset, 0);
                } else {
                    setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    canvas.translate(-offset, 0);
                }
            }
        }
        super.onDraw(canvas);
    }
}
