/*
 * Stand-in for the download kit's DeviceUtils (not rebuilt). The kit hides which vendors it
 * checks for; this stand-in names none, so no device matches.
 */
package com.ss.android.socialbase.downloader.utils;

public class DeviceUtils {
    public static boolean vendorOne() {
        return false;
    }

    public static boolean vendorTwo() {
        return false;
    }

    public static boolean vendorThree() {
        return false;
    }

    public static boolean vendorFour() {
        return false;
    }
}
