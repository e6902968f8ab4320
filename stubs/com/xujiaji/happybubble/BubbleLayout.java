// Stand-in for HappyBubble (com.xujiaji.happybubble.BubbleLayout): a frame drawn as a white rounded bubble.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    public BubbleLayout(Context context) {
        this(context, null);
    }

    /**
     * Ignores attrs and draws no arrow, unlike the library's bubble, which has one.
     */
    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.WHITE);
        bubble.setCornerRadius(8 * density);
        bubble.setStroke((int) density, 0xFFE3E3E3);
        setBackground(bubble);
        int padding = (int) (8 * density);
        setPadding(padding, padding, padding, padding);
    }
}
