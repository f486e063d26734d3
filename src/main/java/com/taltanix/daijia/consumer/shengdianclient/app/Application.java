/*
 * Stores the application object in a static field so getContext() works from code that has no
 * Context.
 */
package com.taltanix.daijia.consumer.shengdianclient.app;

import android.content.Context;

/**
 * The process-wide application; keeps itself so that code without a context can reach it.
 */
public class Application extends android.app.Application {
    private static Application context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Because the field is set here, getContext() returns null to anything that runs before
        // onCreate.
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
