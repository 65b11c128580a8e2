/*
 * Holds the state of one touch gesture. The methods shown end a gesture: they clear its start time
 * and active flag and move both the down and last x positions to the finish point.
 */
package com.sec.android.app.easylauncher;

public class GestureTracker {
    private boolean active = false;
    private long startTime = 0;
    private long lastTime = 0;
    private long endTime = 0;
    private float lastX = 0;
    private float lastY = 0;
    private float downX = 0;
    private float downY = 0;

    /**
     * Ends the gesture where it started, because the current down x is passed as the finish x.
     */
    public boolean finishGesture() {
        return finishGestureAt(this.downX);
    }

    public boolean finishGestureAt(float finishX) {
        boolean wasActive = isActive();
        this.startTime = 0;
        this.downX = finishX;
        this.lastX = finishX;
        this.active = false;
        return wasActive;
    }

    public boolean isActive() {
        return this.active;
    }
}
