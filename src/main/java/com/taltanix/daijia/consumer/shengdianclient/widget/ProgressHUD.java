/*
 * show() builds the whole dialog in code: a vertical layout with a spinner above one text line. It
 * then applies the cancel settings, displays the dialog and returns it, so the caller keeps the
 * reference and dismisses it when loading ends.
 */
package com.taltanix.daijia.consumer.shengdianclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading dialog: a spinner above a message.
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable,
                                   OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ProgressBar spinner = new ProgressBar(context);
        // true gives an endless spin with no progress value.
        spinner.setIndeterminate(indeterminate);
        layout.addView(spinner);
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        dialog.setContentView(layout);
        // With cancelable false, Back and outside touches do not close the dialog, so only the
        // caller's dismiss() removes it.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // Shown last, so the content and cancel behaviour are in place when the dialog appears.
        // Like any Dialog, it must be shown from the main thread.
        dialog.show();
        return dialog;
    }
}
