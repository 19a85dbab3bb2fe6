/*
 * Shows an install guide for a finished download, or falls back when the downloaded package cannot
 * be read. startInstallGuide stores the caller's callback in a static field and launches this
 * activity in a new task with type 6 and the download id. showGuide then reads those extras, looks
 * up the DownloadInfo and, if the saved file exists, parses it as an APK to get the app's label
 * and icon. Any failed lookup goes to onInstallFallback. Success hands the name, icon,
 * device-specific message and size to the guide manager, which is released in onDestroy.
 */
package com.ss.android.downloadlib.guide.install;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.ss.android.downloadlib.DownloadRuntime;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.GuideMessages;
import com.ss.android.socialbase.appdownloader.AppDownloadUtils;
import com.ss.android.socialbase.appdownloader.InstallCallback;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.utils.DeviceUtils;
import com.ss.android.socialbase.downloader.events.DownloadEvent;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallGuideActivity extends TTDelegateActivity {

    /**
     * Static, so it is shared between launches. Each startInstallGuide call overwrites it,
     * including with null.
     */
    private static InstallCallback installCallback;

    /**
     * With no callback, it dispatches a DownloadEvent whose JSON extra holds only the download id,
     * e.g. {"download_info_id":42}.
     */
    private void onInstallFallback(int downloadId) {
        if (installCallback != null) {
            installCallback.onInstallConfirm();
        } else {
            JSONObject extra = new JSONObject();
            try {
                extra.putOpt("download_info_id", downloadId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DownloadRuntime.getInstance().dispatchEvent(null, new DownloadEvent(0, extra.toString()), 6);
        }
    }

    /**
     * Must run before the activity starts, because showGuide and the fallback read
     * installCallback. NEW_TASK is required because the app context, not an activity, starts it.
     */
    public static void startInstallGuide(int downloadId, @Nullable InstallCallback callback) {
        installCallback = callback;
        Intent intent = new Intent(DownloadRuntime.getContext(), InstallGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 6);
        intent.putExtra("download_info_id", downloadId);
        DownloadRuntime.getContext().startActivity(intent);
    }

    /**
     * Checks the device vendors in a fixed order and uses the first match. An unknown device gets
     * an empty message.
     */
    private String getGuideMessage(int downloadId) {
        if (DeviceUtils.vendorOne()) {
            return GuideMessages.getMessageVendorOne(downloadId);
        } else if (DeviceUtils.vendorTwo()) {
            return GuideMessages.getMessageVendorTwo(downloadId);
        } else if (DeviceUtils.vendorThree()) {
            return GuideMessages.getMessageVendorThree(downloadId);
        } else if (DeviceUtils.vendorFour()) {
            return GuideMessages.getMessageVendorFour(downloadId);
        } else {
            return "";
        }

    }

    @Override
    protected void showGuide() {
        // Falls back to the launching intent when the inherited field is unset.
        if (intent == null) {
            intent = getIntent();
        }
        int type = intent.getIntExtra("type", 0);
        // Other type values do nothing here, so the activity shows no guide.
        if (type == 6) {
            int downloadId = intent.getIntExtra("download_info_id", 0);
            String msg = getGuideMessage(downloadId);
            long apkSize = GuideMessages.getDownloadSize(downloadId);
            DownloadInfo downloadInfo = DownloaderManager.getInstance(DownloadRuntime.getContext()).getDownloadInfo(downloadId);
            // If no download record matches the id, including the default id 0, it falls back.
            if (downloadInfo == null) {
                onInstallFallback(downloadId);
                return;
            }
            String appName = downloadInfo.getName();
            Drawable appIcon = null;
            // When the file is missing, the guide still shows, with the record's name and a null
            // icon.
            File file = new File(downloadInfo.getSaveDir(), downloadInfo.getName());
            if (file.exists()) {
                PackageManager packageManager = DownloadRuntime.getContext().getPackageManager();
                PackageInfo packageInfo = null;
                try {
                    // Exceptions thrown by parsing are swallowed, so they are handled like a null
                    // result and lead to the fallback.
                    packageInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), AppDownloadUtils.getPackageInfoFlags());
                } catch (Exception ex) {
                }
                if (packageInfo == null) {
                    onInstallFallback(downloadId);
                    return;
                }
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                if (appInfo != null) {
                    // Label and icon can only be loaded from the archive once its source dir is set
                    appInfo.publicSourceDir = file.getAbsolutePath();
                    appName = appInfo.loadLabel(packageManager).toString();
                    appIcon = packageManager.getApplicationIcon(appInfo);
                } else {
                    onInstallFallback(downloadId);
                    return;
                }
            }
            // Clears any earlier guide state before the manager shows the new one.
            GuideCleaner.clear();
            DownloadRuntime.getGuideManager().showGuide(this, downloadId, appName, appIcon, msg, apkSize, installCallback);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the guide manager is released each time this activity is
        // destroyed.
        DownloadRuntime.getGuideManager().release();
    }
}
