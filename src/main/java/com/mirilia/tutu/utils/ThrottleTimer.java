/*
 * Rate limiter: each check returns whether interval milliseconds have passed since the previous
 * check, then resets the clock.
 */
package com.mirilia.tutu.utils;

public class ThrottleTimer {
    public ThrottleTimer(int interval) {
        this.interval = interval; // ms
    }

    public long lastTime = 0;
    public int interval = 1;

    public boolean isIntervalElapsed() {
        long now = System.currentTimeMillis();
        boolean passed = (now - lastTime) >= interval;
        // Updated even when the check fails, so calls spaced closer than interval keep returning
        // false.
        lastTime = now;
        return passed;
    }
}
