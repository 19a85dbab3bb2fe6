/*
 * Stand-in for the download kit's install-guide manager (not rebuilt): a plain dialog with the
 * name, icon and message that it is given; its button confirms the install.
 */
package com.ss.android.downloadlib.guide.install;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.ss.android.socialbase.appdownloader.InstallCallback;

public class GuideManager {
    private Dialog dialog;

    public void showGuide(Activity activity, int downloadId, String appName, Drawable appIcon, String message,
                          long apkSize, final InstallCallback callback) {
        release();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setIcon(appIcon)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onInstallConfirm();
                        }
                    }
                })
                .show();
    }

    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
