/* Stand-in for the download kit's GuideCleaner (not rebuilt): it takes down a guide that is still shown. */
package com.ss.android.downloadlib.guide.install;

import com.ss.android.downloadlib.DownloadRuntime;

public class GuideCleaner {
    public static void clear() {
        DownloadRuntime.getGuideManager().release();
    }
}
