/*
 * Gives static access to the running App and to its private "em" preferences file.
 */
package com.taltanix.daijia.consumer.shengdianclient.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The manifest's application: me() gives it, getSharedPreferences() the app's "em" preferences.
 */
public class App extends Application {

    public static App me() {
        // Returns null until Application.onCreate has stored the context. The cast holds only when
        // the manifest names App.
        return (App) getContext();
    }

    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences("em", Context.MODE_PRIVATE);
    }
}
