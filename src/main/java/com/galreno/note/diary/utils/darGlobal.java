/*
 * Date-pattern constants for the date-format choices, plus helpers to render the current date with
 * a pattern and to show a short toast.
 */
package com.galreno.note.diary.utils;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class darGlobal {
    /**
     * Default pattern, returned by darSessionManager.getDateFormat when none was saved.
     */
    public static final String displayformatDate = "dd-MM-yyyy";
    public static final String custom_sdf1 = "dd/MM/yyyy";
    public static final String custom_sdf2 = "MM/dd/yyyy";
    public static final String custom_sdf3 = "yyyy/MM/dd";
    public static final String custom_sdf4 = "yyyy-MM-dd";
    public static final String custom_sdf5 = "dd.MM.yyyy";
    /**
     * In these patterns MMM and EEE give abbreviated month and weekday names and MMMM and EEEE
     * full names, all in the default locale. dd and MM pad to two digits.
     */
    public static final String custom_sdf6 = "dd MMM yyyy";
    public static final String custom_sdf7 = "MMM dd, yyyy";
    public static final String custom_sdf8 = "dd MMMM yyyy";
    public static final String custom_sdf9 = "MMMM dd, yyyy";
    public static final String custom_sdf10 = "EEE, dd MMM yyyy";
    public static final String custom_sdf11 = "EEEE, dd MMMM yyyy";
    public static final String custom_sdf12 = "dd-MMM-yyyy";
    public static final String custom_sdf13 = "yyyy MMM dd";
    public static final String custom_sdf14 = "EEE, MMM dd, yyyy";

    public static String getCurrentDate(String dateFormat) {
        // Uses a fresh formatter per call, so no formatter state is shared between callers. A
        // malformed pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date());
    }

    public static void showToastMessage(Context context, String message) {
        // Toast.makeText needs a thread with a Looper, which in practice means calling this from
        // the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
