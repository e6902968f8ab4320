// Stand-in for hjq ShapeView (com.hjq.shape.builder.TextColorBuilder): holds a text colour and sets it on its
// TextView.
package com.hjq.shape.builder;

import android.widget.TextView;

public final class TextColorBuilder {

    private final TextView mTextView;
    /**
     * One colour only; the library also has gradient colours.
     */
    private int mTextColor;

    public TextColorBuilder(TextView textView) {
        mTextView = textView;
        mTextColor = textView.getCurrentTextColor();
    }

    public TextColorBuilder setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public void intoTextColor() {
        mTextView.setTextColor(mTextColor);
    }
}
