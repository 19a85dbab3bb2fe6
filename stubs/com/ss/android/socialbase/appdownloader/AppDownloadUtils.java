/* Stand-in for the download kit's AppDownloadUtils (not rebuilt): the flags for reading a downloaded archive. */
package com.ss.android.socialbase.appdownloader;

public class AppDownloadUtils {
    public static int getPackageInfoFlags() {
        return 0;
    }
}
