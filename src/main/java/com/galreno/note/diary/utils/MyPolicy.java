/*
 * Shows the privacy policy text from string resources in a titled message dialog with a single OK
 * button.
 */
package com.galreno.note.diary.utils;

import android.content.Context;

import com.galreno.note.diary.R;

public class MyPolicy {

    public static void showPolicy(Context context) {
        darDialogUtils.showMsgDialog(context, context.getString(R.string.privacy_policy), context.getString(R.string.privacy_policy_text));
    }
}
