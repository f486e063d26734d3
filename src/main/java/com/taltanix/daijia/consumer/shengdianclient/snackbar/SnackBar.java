/*
 * Keeps screens on the app's own Builder, Style and listener types while every call goes
 * one-to-one to the wrapped library object. Each with* method forwards and returns this for
 * chaining. show() displays the bar and wraps the shown instance, so clear() and hide() act on
 * that same bar.
 */
package com.taltanix.daijia.consumer.shengdianclient.snackbar;

import android.app.Activity;

/**
 * The app's SnackBar: hands each call on to the SnackBar library (com.github.mrengineer13).
 */
public class SnackBar {
    private final com.github.mrengineer13.snackbar.SnackBar snackBar;

    public enum Style {
        DEFAULT
    }

    /**
     * Extends the library listener, so any instance can be handed straight to the library builder
     * without adapting.
     */
    public interface OnMessageClickListener extends com.github.mrengineer13.snackbar.SnackBar.OnMessageClickListener {
    }

    /**
     * Private: instances come only from Builder.show(), so snackBar always refers to a bar that
     * has been shown.
     */
    private SnackBar(com.github.mrengineer13.snackbar.SnackBar snackBar) {
        this.snackBar = snackBar;
    }

    public void clear() {
        snackBar.clear();
    }

    public void hide() {
        snackBar.hide();
    }

    public static class Builder {
        private final com.github.mrengineer13.snackbar.SnackBar.Builder builder;

        public Builder(Activity activity) {
            builder = new com.github.mrengineer13.snackbar.SnackBar.Builder(activity);
        }

        public Builder withOnClickListener(OnMessageClickListener listener) {
            builder.withOnClickListener(listener);
            return this;
        }

        public Builder withMessage(String message) {
            builder.withMessage(message);
            return this;
        }

        public Builder withStyle(Style style) {
            // Maps by constant name through valueOf. Each app Style constant therefore needs a
            // library Style of the same name, or this line throws IllegalArgumentException.
            builder.withStyle(com.github.mrengineer13.snackbar.SnackBar.Style.valueOf(style.name()));
            return this;
        }

        public Builder withBackgroundColorId(int colorId) {
            builder.withBackgroundColorId(colorId);
            return this;
        }

        public Builder withDuration(Short duration) {
            builder.withDuration(duration);
            return this;
        }

        public SnackBar show() {
            // builder.show() both displays the bar and returns it. The wrapper keeps that returned
            // object.
            return new SnackBar(builder.show());
        }
    }
}
