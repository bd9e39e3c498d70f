/*
 * Keeps one process-wide list of activities through a lazily created singleton. Callers register
 * an activity with addActivity and drop it with removeActivity, and both calls skip duplicates and
 * absent entries.
 */
package com.mirilia.tutu.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {


    private ActivityStack() {
    }

    private static class InstanceHolder
    {
        private static ActivityStack instance = new ActivityStack();
    }

    public static ActivityStack getInstance()
    {
        return InstanceHolder.instance;
    }

    /**
     * Holds each activity at most once, in the order it was added, and is public for direct reads.
     */
    public List<Activity> activities = new ArrayList<Activity>();

    public void addActivity(Activity activity)
    {
        if (!activities.contains(activity))
        {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity)
    {
        if (activities.contains(activity))
        {
            activities.remove(activity);
        }
    }

}
