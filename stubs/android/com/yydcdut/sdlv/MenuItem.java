// Stand-in for com.yydcdut.sdlv.MenuItem (slide list library not served here):
// one menu button, built with MenuItem.Builder.
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

public class MenuItem {
    /** Button shown at the row's left end, revealed by swiping right. */
    public static final int DIRECTION_LEFT = 1;
    /** Button shown at the row's right end, revealed by swiping left. */
    public static final int DIRECTION_RIGHT = -1;

    int width;
    Drawable background;
    int direction = DIRECTION_LEFT;
    String text;
    int textColor;
    int textSize;

    public static class Builder {
        private final MenuItem item = new MenuItem();

        public Builder setWidth(int widthPx) {
            item.width = widthPx;
            return this;
        }

        public Builder setBackground(Drawable background) {
            item.background = background;
            return this;
        }

        public Builder setDirection(int direction) {
            item.direction = direction;
            return this;
        }

        public Builder setText(String text) {
            item.text = text;
            return this;
        }

        public Builder setTextColor(int color) {
            item.textColor = color;
            return this;
        }

        /** In sp. */
        public Builder setTextSize(int sp) {
            item.textSize = sp;
            return this;
        }

        public MenuItem build() {
            return item;
        }
    }
}
