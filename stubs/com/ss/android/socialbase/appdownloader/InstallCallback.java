/* Stand-in for the download kit's InstallCallback (not rebuilt): told when the user goes on to install. */
package com.ss.android.socialbase.appdownloader;

public interface InstallCallback {
    void onInstallConfirm();
}
