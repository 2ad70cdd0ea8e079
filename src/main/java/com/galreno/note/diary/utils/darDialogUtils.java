/*
 * Static helpers for building and closing a spinner dialog and for showing a simple message dialog
 * with an OK button.
 */
package com.galreno.note.diary.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class darDialogUtils {

    /**
     * Returns the dialog unshown, so the caller must call show. Because it is not cancelable, back
     * presses and outside taps cannot close it; only dismissDialog or dismiss ends it.
     */
    public static Dialog displayProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }

    public static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }

    public static void showMsgDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
