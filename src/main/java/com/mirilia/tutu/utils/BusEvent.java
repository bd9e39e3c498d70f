/*
 * Event carried by EventBus, stamped when posted and again at first delivery, so toString shows
 * the milliseconds spent waiting in between.
 */
package com.mirilia.tutu.utils;

import androidx.annotation.NonNull;

import java.util.Locale;

public class BusEvent {

    public long postTime = 0;
    public long queueTime = 0;
    public boolean mainThread = true;

    @SuppressWarnings("unused")
    public boolean isMainThread() {
        return mainThread;
    }

    public void markEnqueued() {

        // Only the first subscriber's call records the time; later ones leave it unchanged.
        if (queueTime == 0) {
            queueTime = System.currentTimeMillis();
        }
    }

    @NonNull
    @Override
    public String toString() {

        return String.format(Locale.getDefault(), "(:IN-QUEUE %d)", queueTime - postTime);
    }

}
