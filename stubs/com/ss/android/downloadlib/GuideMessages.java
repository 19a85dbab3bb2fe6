/*
 * Stand-in for the download kit's install-guide texts (not rebuilt). The kit hides its vendor
 * texts; none is decoded or written here, and no download size is known.
 */
package com.ss.android.downloadlib;

public class GuideMessages {
    public static String getMessageVendorOne(int downloadId) {
        return "";
    }

    public static String getMessageVendorTwo(int downloadId) {
        return "";
    }

    public static String getMessageVendorThree(int downloadId) {
        return "";
    }

    public static String getMessageVendorFour(int downloadId) {
        return "";
    }

    public static long getDownloadSize(int downloadId) {
        return 0;
    }
}
