/*
 * Creating one installs it; nothing else needs to be called. The default handler in place at that
 * moment is captured first, so after logging, the crash continues down the earlier chain.
 */
package com.taltanix.daijia.consumer.shengdianclient.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Records an uncaught crash's stack trace in crash.log in the app's files folder, then hands it on
 * to the handler that was there before. Only the first one made is installed, so a crash is
 * recorded once however many screens make one.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        // Skips installing when a CrashHandler is already the default. Without this, a second
        // handler would wrap the first, and each crash would be appended twice.
        if (!(previous instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Opens the file in append mode, so crash.log grows by one trace per crash.
        // Try-with-resources closes the writer before the previous handler runs.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true))) {
            ex.printStackTrace(writer);
        } catch (IOException e) {
            // A failed write is only printed, so the crash still reaches the previous handler
            // below.
            e.printStackTrace();
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
