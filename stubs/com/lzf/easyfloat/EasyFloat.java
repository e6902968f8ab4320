// Stand-in for EasyFloat (com.lzf.easyfloat.EasyFloat): an activity float: the layout is inflated, handed to the
// caller and added over the activity's content at the given gravity and offsets (kept against the chosen side).
package com.lzf.easyfloat;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class EasyFloat {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private int layoutId;
        private OnInvokeView invokeView;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;
        private SidePattern sidePattern = SidePattern.DEFAULT;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public void show() {
            if (activity.isFinishing() || layoutId == 0) {
                return;
            }
            ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            View view = LayoutInflater.from(activity).inflate(layoutId, content, false);
            int g = gravity;
            // The view is never dragged or snapped to a side here; the library's floats drag by
            // default and use SidePattern for that.
            if (sidePattern == SidePattern.RIGHT) {
                g = (g & Gravity.VERTICAL_GRAVITY_MASK) | Gravity.END;
            } else if (sidePattern == SidePattern.LEFT) {
                g = (g & Gravity.VERTICAL_GRAVITY_MASK) | Gravity.START;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, (g & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            lp.leftMargin = offsetX;
            lp.topMargin = offsetY;
            content.addView(view, lp);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
        }
    }
}
