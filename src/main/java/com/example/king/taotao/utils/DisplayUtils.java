package com.example.king.taotao.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.example.king.taotao.R;

/**
 * Dialogs of the login screen.
 */
public class DisplayUtils {

    /**
     * Shows the user agreement (type 0) or the privacy policy (type 1), the two links of the
     * login agreement tip.
     */
    public static void dialogAgreeType(Context context, int type) {
        int title;
        int text;
        if (type == 0) {
            title = R.string.utils_agree_user_title;
            text = R.string.utils_agree_user_text;
        } else {
            title = R.string.utils_agree_privacy_title;
            text = R.string.utils_agree_privacy_text;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(R.string.utils_ok, null)
                .show();
    }
}
