// Stand-in for com.amap.api.services.route.DrivePath (AMap search SDK): a driving path made of steps.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {

    private final List<DriveStep> steps;
    private final float distance;
    private final long duration;

    DrivePath(List<DriveStep> steps, float distance, long duration) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * This text is fixed, whatever the query's mode, unlike AMap, which names the strategy
     * actually used.
     */
    public String getStrategy() {
        return "速度最快";
    }
}
