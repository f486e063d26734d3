/*
 * Keeps one process-wide stack of activities in an eagerly created singleton. Screens push
 * themselves with addActivity and take themselves off with removeActivity, and currentActivity
 * reads the top without removing it.
 */
package com.taltanix.daijia.consumer.shengdianclient.adapter;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of the app's screens, the newest on top.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        // The empty check matters: on an empty stack, Stack.lastElement would throw
        // NoSuchElementException instead of returning null.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
