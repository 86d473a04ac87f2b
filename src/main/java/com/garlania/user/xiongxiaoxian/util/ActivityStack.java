package com.garlania.user.xiongxiaoxian.util;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Eagerly created singleton holding activity references.
 */
public class ActivityStack {
    private static ActivityStack instance = new ActivityStack();
    private List<Activity> activities = new ArrayList<Activity>();
    private List<FragmentActivity> fragmentActivities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Moves the activity to the end of the list, which is the top of the stack.
     */
    public void setTopActivity(Activity activity) {
        if (activities.remove(activity)) {
            activities.add(activity);
        }
    }

    /**
     * The end of the list, the top of the stack; null when the list is empty.
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every activity held and empties the list.
     */
    public void finishAll() {
        List<Activity> all = new ArrayList<Activity>(activities);
        activities.clear();
        for (Activity activity : all) {
            activity.finish();
        }
    }

    /**
     * Null is ignored; the activity is dropped from the list before it is finished.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes only the first activity whose class equals cls exactly, not subclasses.
     */
    public void finishActivityByClass(Class<?> cls) {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity.getClass().equals(cls)) {
                    activities.remove(activity);
                    finishActivity(activity);
                    // Leaving the loop right after removal avoids a
                    // ConcurrentModificationException from the for-each iterator.
                    break;
                }
            }
        }
    }
}
