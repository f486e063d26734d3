/*
 * Reads app-wide screen state from AppManager's stack rather than asking Android for the task's
 * activities.
 */
package com.taltanix.daijia.consumer.shengdianclient.utils;

import android.app.Activity;
import android.content.Context;

import com.taltanix.daijia.consumer.shengdianclient.adapter.AppManager;

public class Utils {
    /**
     * The full class name of the screen on top of AppManager's stack, or "" when there is none.
     */
    public static String getCurrentActivityName(Context context) {
        Activity activity = AppManager.getAppManager().currentActivity();
        // getName gives the package-qualified name, for example
        // com.taltanix.daijia.consumer.shengdianclient.view.MyOrderActivity. The empty string
        // spares callers a null check.
        return activity == null ? "" : activity.getClass().getName();
    }
}
