package com.prilerix.framework_common.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of the app's live activities (oldest first) for the application to finish them
 * or find the current one. Register it with Application.registerActivityLifecycleCallbacks.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final List<Activity> activities = new ArrayList<>();
    private Activity resumed;

    /** A copy of the stack, oldest first. */
    public synchronized List<Activity> activityStack() {
        return new ArrayList<>(activities);
    }

    public List<Activity> getActivities() {
        return activityStack();
    }

    public List<Activity> getActivityList() {
        return activityStack();
    }

    public synchronized int getActivityCount() {
        return activities.size();
    }

    /** The resumed activity, else the newest live one; null when there is none. */
    public synchronized Activity currentActivity() {
        if (resumed != null) {
            return resumed;
        }
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (resumed == activity) {
            resumed = null;
        }
    }
}
