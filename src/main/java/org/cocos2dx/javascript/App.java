/*
 * Application subclass that starts analytics and networking, loads the remote ad configuration and
 * tracks foreground state. onCreate reads version and channel metadata, restores the cached server
 * config, then refreshes it over the network; the response overwrites the cache and is parsed
 * again. Lifecycle callbacks count started activities and, after a long enough stay in the
 * background, relaunch SplashActivity. Ads and Umeng start later, on demand, through initAd and
 * initPrivacy, each guarded by static flags so repeated calls do no duplicate work.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.jacksonandroidnetworking.JacksonParserFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class App extends MultiDexApplication {


    public static final String APP_TAG = "qqxmusic";

    private static App instance;
    private static String versionName;
    private static String umengChannel;
    private static String umengAppKey;
    /**
     * Both values are captured when the class is initialized, and the Handler binds to that
     * thread's looper, so they describe the main thread only if App is first loaded there.
     */
    private static Handler mainHandler = new Handler();
    private static long mainThreadId = Thread.currentThread().getId();

    /**
     * Set by exitApp just before the process is killed.
     */
    private static boolean exiting = false;

    public static Boolean bAdInit = false;
    /**
     * True while TTAdSdk.start is pending, so a second initAd call during that window returns
     * false instead of starting the SDK again.
     */
    private static Boolean adInitializing = false;
    public static Boolean bUmengInit = false;
    public static Boolean bAppInit = false;

    private HashMap<String, Object> extras = new HashMap<String, Object>();

    public static App getApp() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static long getMainThreadId() {
        return mainThreadId;
    }

    public static boolean isExiting() {
        return exiting;
    }

    private boolean isAppForeground()//判断是否在前台
    {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        String packageName = getPackageName();

        if (activityManager == null || packageName == null) {
            return false;
        }

        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks == null || tasks.get(0) == null) {
            return false;
        }
        ComponentName componentName = tasks.get(0).topActivity;
        if (componentName == null) {
            return false;
        }

        return packageName.equals(componentName.getPackageName());
    }

    /**
     * activityCount counts activities that have started and not yet stopped; when it reaches zero
     * the app counts as backgrounded. activities holds activities that are created and not yet
     * destroyed, for getActivityCount.
     */
    private int activityCount = 0;
    private boolean isForeground = true;
    private long lastBackgroundTime = 0;
    private List<Activity> activities = new ArrayList<>();

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            public void onActivityCreated(Activity activity, Bundle bundle) {
                activities.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            public void onActivityPaused(Activity activity) {

            }

            public void onActivityResumed(Activity activity) {

            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            public void onActivityStarted(Activity activity) {
                activityCount++;

                // Runs only on the first start after the count fell to zero. The elapsed time is
                // in whole seconds: with nBackInterval 30, 29999 ms gives 29 and no splash, while
                // 45000 ms gives 45 and SplashActivity opens with fromMain set.
                if (!isForeground) {
                    isForeground = true;// 切到前台;

                    if (AppConfig.nBackInterval != -1) {
                        Log.i("Time interval is ", String.valueOf((System.currentTimeMillis() - lastBackgroundTime) / 1000.0));
                        if ((System.currentTimeMillis() - lastBackgroundTime) / 1000 >= AppConfig.nBackInterval) {
                            lastBackgroundTime = System.currentTimeMillis();

                            if (activity instanceof Activity) {
                                Intent intent = new Intent(activity, SplashActivity.class);
                                intent.putExtra("fromMain", true);
                                // The start comes from the Application context, which has no task
                                // of its own, so Android requires FLAG_ACTIVITY_NEW_TASK here.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                            }
                        }
                    }
                }
            }

            public void onActivityStopped(Activity activity) {
                activityCount--;

                // Android starts the next activity before stopping the previous one, so the count
                // stays above zero while switching screens inside the app.
                if (activityCount == 0) {
                    // 只有activityCount == 0时才切到后台
                    isForeground = false;
                    lastBackgroundTime = System.currentTimeMillis();
                }
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onCreate() {
        super.onCreate();

        // The version and channel read here feed the config request below; if the package lookup
        // fails they stay null and UMConfigure.preInit is skipped.
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;

            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            umengChannel = java.util.Objects.toString(appInfo.metaData.get("UMENG_CHANNEL"), null);
            umengAppKey = appInfo.metaData.get("UMENG_APPKEY").toString();

            UMConfigure.preInit(this, umengAppKey, umengChannel);
        } catch (PackageManager.NameNotFoundException e) {

        }


        instance = this;
        AndroidNetworking.initialize(getApplicationContext());
        AndroidNetworking.setParserFactory(new JacksonParserFactory());

        // The cached config is applied first, so AppConfig holds the last known values before the
        // network answers, or if it never does.
        String strConfigJson = AppPrefs.getInstance().getStringValue(AppConfig.STR_CONFIG_GROUP, AppConfig.STR_CONFIG_KEY);
        if (strConfigJson != null && strConfigJson.length() != 0) {
            AppPrefs.getInstance().parseAdConfig(strConfigJson);
        }

        // The query ends with the tag, channel and version joined by underscores, e.g.
        // qqxmusic_huawei_1.2.0; a null channel is concatenated as the text null. On success the
        // raw JSON replaces the cache and is parsed; an error leaves the cached values in force.
        AndroidNetworking.get("http://www.config-server.example/project/appmgr/gameconfig.php?act=adenable&pkg=qqxmusic" + "_" + umengChannel + "_" + versionName)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppPrefs.getInstance().putString(AppConfig.STR_CONFIG_GROUP, AppConfig.STR_CONFIG_KEY, response.toString());
                        AppPrefs.getInstance().parseAdConfig(response.toString());

                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });

        registerLifecycleCallbacks();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    public static void exitApp() {
        exiting = true;
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Falls back to vivo when the manifest had no UMENG_CHANNEL or its lookup failed.
     */
    public static String getUmengChannel() {
        if (umengChannel != null) {
            return umengChannel;
        }

        return "vivo";
    }

    public int getActivityCount() {
        return (activities != null) ? activities.size() : 0;
    }

    /**
     * Returns true at once only when the SDK is already running. A first call runs init and start,
     * then returns bAdInit as it stands at that moment, which is true only if the success callback
     * has already run; otherwise a later call reports the result. A failure clears both flags, so
     * the next call tries again.
     */
    public boolean initAd() {
        if (!AppConfig.adEnable) {
            return false;
        }

        if (bAdInit) {
            return true;
        }

        if (adInitializing) {
            return false;
        }

        adInitializing = true;

        TTAdSdk.init(App.this, new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .allowShowNotify(false)
                .debug(false)
                .directDownloadNetworkType(4, 6, 5, 3, 6)
                .supportMultiProcess(false)
                .titleBarTheme(-1)
                .appName("快乐学弹琴")
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public Map<String, Object> userPrivacyConfig() {
                        Map<String, Object> privacyConfig = new HashMap<>();
                        privacyConfig.put("mcod", "0");
                        return privacyConfig;
                    }
                })
                .build());

        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                bAdInit = true;
                adInitializing = false;

            }

            @Override
            public void fail(int code, String message) {
                adInitializing = bAdInit = false;
            }
        });

        return bAdInit;
    }

    /**
     * Nothing starts until the stored privacy flag is true. The first call that passes records
     * consent in PrivacyCache before starting Umeng, and bAppInit makes later calls return true at
     * once.
     */
    public boolean initPrivacy() {
        boolean privacyCheck = AppPrefs.getInstance().getBoolean(AppConfig.STR_CONFIG_GROUP, "b_qqxmusic_privacy_check");
        if (!privacyCheck) {
            return false;
        }

        if (bAppInit) {
            return true;
        }

        PrivacyCache.setPrivacyAgreed(true);
        initUmeng();
        bAppInit = true;

        return bAppInit;
    }

    public void putExtra(String key, Object value)
    {
        extras.put(key, value);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object getExtra(String key)
    {
        if(extras.containsKey(key))
        {
            return extras.get(key);
        }

        return null;
    }

    /**
     * Uses the key and channel read in onCreate, so it must run after that; bUmengInit keeps the
     * SDK from being initialized twice.
     */
    public void initUmeng() {
        if(bUmengInit)
        {
            return;
        }

        UMConfigure.init(App.getApp(), umengAppKey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        bUmengInit = true;
    }
}
