package com.example.king.taotao.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.example.king.taotao.R;

/**
 * The "new version" prompt shown when the server reports an update.
 */
public class CheckAppUpdataUtils {

    /**
     * Shows the server's version description; "update" opens storeUrl (the store page of the
     * app), "later" closes the dialog.
     */
    public static void checkUpdate(final Context context, final String storeUrl, String versionDescription) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.utils_update_title)
                .setMessage(versionDescription)
                .setPositiveButton(R.string.utils_update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
                    }
                })
                .setNegativeButton(R.string.utils_update_later, null)
                .show();
    }
}
