// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.animation.ChartAnimator): the animation phases (this stand-in does not animate:
// both stay 1).
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
