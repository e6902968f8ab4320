// Stand-in for hjq ShapeView (com.hjq.shape.builder.ShapeDrawableBuilder): collects fill, pressed fill, stroke and
// corner radii of a view and sets them on it as a background (a state list of rounded rectangles). It starts from
// the colour (and corners) of the background the view already has from its layout.
package com.hjq.shape.builder;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public final class ShapeDrawableBuilder {

    private final View mView;

    private int mSolidColor;
    private Integer mSolidPressedColor;
    private int mStrokeColor;
    private Integer mStrokePressedColor;
    private int mStrokeWidth;
    private float mTopLeftRadius;
    private float mTopRightRadius;
    private float mBottomLeftRadius;
    private float mBottomRightRadius;

    public ShapeDrawableBuilder(View view) {
        mView = view;
        // Shape attributes in the layout XML are not read here; the library takes fill, stroke and
        // radii from its shape_ attributes, not from the view's existing background.
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            mSolidColor = ((ColorDrawable) background).getColor();
        } else if (background instanceof GradientDrawable) {
            GradientDrawable gradient = (GradientDrawable) background;
            ColorStateList color = gradient.getColor();
            if (color != null) {
                mSolidColor = color.getDefaultColor();
            }
            float[] radii = gradient.getCornerRadii();
            if (radii != null && radii.length == 8) {
                setRadius(radii[0], radii[2], radii[6], radii[4]);
            } else {
                setRadius(gradient.getCornerRadius());
            }
        }
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        mSolidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setSolidPressedColor(Integer color) {
        mSolidPressedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokePressedColor(Integer color) {
        mStrokePressedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeWidth(int width) {
        mStrokeWidth = width;
        return this;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        return setRadius(radius, radius, radius, radius);
    }

    public ShapeDrawableBuilder setRadius(float topLeftRadius, float topRightRadius, float bottomLeftRadius,
                                          float bottomRightRadius) {
        mTopLeftRadius = topLeftRadius;
        mTopRightRadius = topRightRadius;
        mBottomLeftRadius = bottomLeftRadius;
        mBottomRightRadius = bottomRightRadius;
        return this;
    }

    public ShapeDrawableBuilder setBottomLeftRadius(float radius) {
        mBottomLeftRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setBottomRightRadius(float radius) {
        mBottomRightRadius = radius;
        return this;
    }

    private GradientDrawable shape(int solidColor, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        // Always a plain rectangle here, with none of the gradient, shadow or other shape types
        // that the library offers.
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(solidColor);
        if (mStrokeWidth > 0) {
            drawable.setStroke(mStrokeWidth, strokeColor);
        }
        drawable.setCornerRadii(new float[]{mTopLeftRadius, mTopLeftRadius, mTopRightRadius, mTopRightRadius,
                mBottomRightRadius, mBottomRightRadius, mBottomLeftRadius, mBottomLeftRadius});
        return drawable;
    }

    private Drawable buildBackgroundDrawable() {
        GradientDrawable normal = shape(mSolidColor, mStrokeColor);
        // Only the pressed state is built here; the library also has checked, disabled, focused
        // and selected colours.
        if (mSolidPressedColor == null && mStrokePressedColor == null) {
            return normal;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed},
                shape(mSolidPressedColor != null ? mSolidPressedColor : mSolidColor,
                        mStrokePressedColor != null ? mStrokePressedColor : mStrokeColor));
        states.addState(new int[]{}, normal);
        return states;
    }

    public void intoBackground() {
        mView.setBackground(buildBackgroundDrawable());
    }
}
