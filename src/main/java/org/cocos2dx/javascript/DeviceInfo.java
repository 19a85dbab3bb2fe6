/*
 * Static cache of device and package facts, shared through public fields. init stores the context
 * on every call but fills the fields only once, after a run that throws nothing; a failed run
 * returns false and is retried on the next call. Screen metrics come separately from an Activity,
 * and the MAC address is read lazily on first request.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class DeviceInfo {
    public static String VERSION_CODE;
    public static int VERSION;
    private static final String ID_SUFFIX = ".id";
    private static final String TAG = "AppContext";
    public static String VERSION_NAME;
    public static boolean IS_DEBUG;
    public static boolean BUILD_IN;
    public static int WIDTH;
    public static int HEIGHT;
    public static int DENSITY_DPI;
    public static float DENSITY;

    public static String ANDROID_ID;
    public static String DEVICE_ID;
    public static String CLIENT_NET_IP;
    public static String MAC_ADDR;

    private static boolean initialized = false;
    public static Context CONTEXT;

    public static String SYSTEM_NAME = "unknown";
    public static String UMENG_CHANNEL = "default";        // 友盟统计
    public static String INSTALL_SOURCE;               // 安装来源

    /**
     * Returns an empty string until init has stored a context.
     */
    public static String getStringRes(int id) {
        if (CONTEXT != null) {
            return CONTEXT.getString(id);
        }

        return "";
    }

    /**
     * Reads the Wi-Fi MAC once and caches it. When there is no context, no WifiManager or a null
     * address, the placeholder text is cached instead, so the lookup is never repeated.
     */
    public static String getMacAddress2() {
        if (MAC_ADDR == null) {
            if (CONTEXT != null) {
                WifiManager wifiMgr = (WifiManager) CONTEXT.getSystemService(Context.WIFI_SERVICE);
                if (wifiMgr != null) {
                    WifiInfo wifi = wifiMgr.getConnectionInfo();
                    MAC_ADDR = wifi.getMacAddress();
                }
            }

            if (MAC_ADDR == null) {
                MAC_ADDR = "MAC_ADDR_UNAVAILABLE";
            }
        }
        return MAC_ADDR;
    }

    public static boolean init(Context context) {
        CONTEXT = context;

        if (initialized) {
            return true;
        }

        try {
            // AndroidID
            try {
                ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }

            // When StringUtil reports the Android ID empty, DEVICE_ID is used instead.
            if (common.framework.core.util.StringUtil.isEmpty(ANDROID_ID)) {
                ANDROID_ID = DEVICE_ID;
            }

            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // 版本号信息
            VERSION_CODE = packageInfo.versionName;
            VERSION = packageInfo.versionCode;
            // With versionName 1.0 this gives ddgame_carbrand_1.0. With no channel metadata,
            // INSTALL_SOURCE becomes ddgame_carbrand_1.0_default, because Objects.toString keeps
            // the current value for a missing key.
            VERSION_NAME = "ddgame_carbrand_" + VERSION_CODE;

            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    UMENG_CHANNEL = java.util.Objects.toString(appInfo.metaData.get("UMENG_CHANNEL"), UMENG_CHANNEL);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

            INSTALL_SOURCE = VERSION_NAME + "_" + UMENG_CHANNEL;
            IS_DEBUG = false;
            // BUILD_IN is set for preinstalled or updated system apps and is never reset to false
            // here.
            if (0 != (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) || 0 != (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) {
                BUILD_IN = true;
            }

            // Runs after CONTEXT is assigned, which detectSystemName needs for its package
            // manager.
            detectSystemName();
        } catch (Exception e) {
            return false;
        }

        initialized = true;
        return true;
    }

    public static void initScreenMetrics(Activity activity) {
        try {
            // Metrics are read again only while any of the four values is still zero, so the first
            // successful call fixes them for later ones.
            if (WIDTH == 0 || HEIGHT == 0 || DENSITY == 0 ||
                    DENSITY_DPI == 0) {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                WIDTH = dm.widthPixels;
                HEIGHT = dm.heightPixels;
                DENSITY = dm.density;
                DENSITY_DPI = dm.densityDpi;
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Probes for an installed package named miui: found gives miui, not found gives an empty
     * string, replacing the default unknown.
     */
    private static void detectSystemName() {

        PackageManager pkgManager = CONTEXT.getPackageManager();

        PackageInfo pkgInfo = null;

        // get miui package name
        try {
            pkgInfo = pkgManager.getPackageInfo("miui", PackageManager.GET_UNINSTALLED_PACKAGES);
        }
        catch(PackageManager.NameNotFoundException ex) {
            SYSTEM_NAME = "";
        }

        if (pkgInfo != null) {
            SYSTEM_NAME = "miui";
        }
    }
}
