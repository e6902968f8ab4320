// Stand-in for SuperTextView (com.allen.library.SuperTextView): a row (RelativeLayout) with a centred text whose
// string and colour can be set and read; in a layout, android:text gives the first centre string.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    private final TextView centerView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerView = new TextView(context);
        centerView.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(centerView, lp);
        if (attrs != null) {
            // Only android:text is read here; the library's own attributes for the left, centre
            // and right texts are not read, so they have no effect.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            centerView.setText(a.getText(0));
            a.recycle();
        }
    }

    public SuperTextView setCenterString(CharSequence string) {
        centerView.setText(string);
        return this;
    }

    public String getCenterString() {
        return centerView.getText().toString();
    }

    public SuperTextView setCenterTextColor(int color) {
        centerView.setTextColor(color);
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        centerView.setEnabled(enabled);
    }
}
