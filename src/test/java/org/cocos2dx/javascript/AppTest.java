/*
 * Drives App's start-up work against a local HTTP server that is set up for each test, after App's
 * static flags and privacy consent are reset. Tests trigger the work by calling onCreate again,
 * then pump the main looper until results appear, because replies reach App only through tasks
 * posted to the main thread. Each test sets the server's status and body to stage a success, an
 * error or a refusal.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** App's jobs: the remote ad config, return from the background, ad, privacy and Umeng set-up. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private App app;
    private HttpServer server;
    /**
     * The list is filled on the server's handler thread and read by the tests, so every access
     * locks it. Status and body are volatile for the same reason.
     */
    private final List<String> requests = new ArrayList<>();
    private volatile int status = 200;
    private volatile String body = "{}";

    @Before
    public void setUp() throws Exception {
        // Robolectric has already run App.onCreate once, so the statics are reset to ads off, no
        // back interval and nothing initialised.
        app = (App) RuntimeEnvironment.getApplication();
        AppConfig.adEnable = false;
        AppConfig.nBackInterval = -1;
        App.bAdInit = false;
        App.bUmengInit = false;
        App.bAppInit = false;
        PrivacyCache.setPrivacyAgreed(false);

        // The config server is a game's server: a local one answers in its place.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            synchronized (requests) {
                requests.add(exchange.getRequestURI().toString());
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // HttpURLConnection reads these properties on each connection, so plain-HTTP requests to
        // any host go to the server on its system-chosen port. As a proxy, the server receives and
        // logs the absolute URL.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /**
     * Waits at most ten seconds. Each turn runs the tasks queued on the main looper, where replies
     * are delivered, then sleeps 10 ms so the network worker can progress.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Requests run in turn and answers reach the main thread in order: when this one is answered, so are all before it. */
    private static AtomicReference<Object> get(String url) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        AndroidNetworking.get(url).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply on any other thread is stored as a string, so the callers' instanceof
                // checks fail.
                result.set(Looper.myLooper() == Looper.getMainLooper() ? response : "off the main thread");
            }

            @Override
            public void onError(ANError anError) {
                result.set(Looper.myLooper() == Looper.getMainLooper() ? anError : "off the main thread");
            }
        });
        idleUntil(() -> result.get() != null);
        return result;
    }

    private String storedConfig() {
        return AppPrefs.getInstance().getStringValue(AppConfig.STR_CONFIG_GROUP, AppConfig.STR_CONFIG_KEY);
    }

    @Test
    public void remoteAdConfigIsAskedForStoredAndApplied() throws Exception {
        body = "{\"adenable\":true,\"background\":7}";
        app.onCreate();
        // Interval 7 appearing shows that the reply was parsed; the flag, the stored raw body and
        // the logged request are checked after it.
        idleUntil(() -> AppConfig.nBackInterval == 7);

        assertTrue(AppConfig.adEnable);
        assertEquals(body, storedConfig());
        synchronized (requests) {
            assertTrue(requests.toString(), requests.contains(
                    "http://www.config-server.example/project/appmgr/gameconfig.php?act=adenable&pkg=qqxmusic_official_1.0.0"));
        }
    }

    @Test
    public void configServerErrorChangesNothingAndTheStoredAnswerAppliesAtStart() throws Exception {
        status = 500;
        body = "{\"adenable\":true,\"background\":7}";
        app.onCreate();
        get("http://www.config-server.example/barrier");
        // The barrier request runs after the config request on the same single worker. So once the
        // barrier is answered, the 500 has been handled too, with nothing applied and nothing
        // stored.
        assertFalse(AppConfig.adEnable);
        assertEquals(-1, AppConfig.nBackInterval);
        assertEquals("", storedConfig());

        // With the server gone, a saved answer of interval 5 is applied inside onCreate, before
        // any idling, and the failed refetch leaves it at 5.
        server.stop(0);
        AppPrefs.getInstance().putString(AppConfig.STR_CONFIG_GROUP, AppConfig.STR_CONFIG_KEY,
                "{\"adenable\":true,\"background\":5}");
        app.onCreate();
        assertTrue(AppConfig.adEnable);
        assertEquals(5, AppConfig.nBackInterval);
        get("http://www.config-server.example/barrier");
        assertEquals(5, AppConfig.nBackInterval);
    }

    @Test
    public void parseAdConfigRules() {
        AppConfig.adEnable = true;
        AppConfig.nBackInterval = 3;
        // Empty input keeps the earlier values true and 3.
        AppPrefs.getInstance().parseAdConfig("");
        assertTrue(AppConfig.adEnable);
        assertEquals(3, AppConfig.nBackInterval);

        // Text that isn't JSON resets to false and -1.
        AppPrefs.getInstance().parseAdConfig("not json");
        assertFalse(AppConfig.adEnable);
        assertEquals(-1, AppConfig.nBackInterval);

        AppConfig.nBackInterval = 3;
        // An object without background resets both as well, even with adenable true.
        AppPrefs.getInstance().parseAdConfig("{\"adenable\":true}");
        assertFalse(AppConfig.adEnable);
        assertEquals(-1, AppConfig.nBackInterval);
    }

    @Test
    public void networkingErrorsReachOnErrorOnTheMainThread() throws Exception {
        // A 404, a 200 whose body is a JSON array, and a refused connection after stop must each
        // reach onError on the main thread.
        status = 404;
        assertTrue(get("http://www.config-server.example/missing").get() instanceof ANError);
        status = 200;
        body = "[1, 2]";
        assertTrue(get("http://www.config-server.example/array").get() instanceof ANError);
        server.stop(0);
        assertTrue(get("http://www.config-server.example/refused").get() instanceof ANError);
    }

    @Test
    public void backFromTheBackgroundOpensSplashOnlyWithAnInterval() {
        ActivityController<UserPolicyActivity> screen = Robolectric.buildActivity(UserPolicyActivity.class).setup();
        screen.pause().stop().restart();
        // With interval -1 from setUp, a round trip through the background starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Interval 0 already counts, and the return starts SplashActivity with fromMain true.
        AppConfig.nBackInterval = 0;
        screen.stop().restart();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("fromMain", false));
        // Opened with that Intent, the splash finishes at once; opened without the extra, it
        // stays.
        assertTrue(Robolectric.buildActivity(SplashActivity.class, splash).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
    }

    @Test
    public void activityCountCountsCreatedNotDestroyed() {
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).create();
        Robolectric.buildActivity(SplashActivity.class).create();
        // The count rises at create, since only create ran; destroying the first activity takes it
        // from 2 to 1.
        assertEquals(2, app.getActivityCount());
        first.destroy();
        assertEquals(1, app.getActivityCount());
    }

    @Test
    public void initAdOnlyWithAdsOn() {
        // With ads off, initAd returns false and bAdInit stays false; with adEnable true, both
        // turn true.
        assertFalse(app.initAd());
        assertFalse(App.bAdInit);
        AppConfig.adEnable = true;
        assertTrue(app.initAd());
        assertTrue(App.bAdInit);
    }

    @Test
    public void initPrivacyWaitsForTheUsersConsent() {
        assertFalse(app.initPrivacy());
        assertTrue(PrivacyCache.isNotAgreePrivacy("test"));
        assertFalse(App.bUmengInit);

        // Storing true under the consent key in the config group is what lets the second call
        // succeed, mark consent and run the Umeng and app set-up.
        AppPrefs.getInstance().putBoolean(AppConfig.STR_CONFIG_GROUP, "b_qqxmusic_privacy_check", true);
        assertTrue(app.initPrivacy());
        assertFalse(PrivacyCache.isNotAgreePrivacy("test"));
        assertTrue(App.bUmengInit);
        assertTrue(App.bAppInit);
    }

    @Test
    public void extrasAndChannel() {
        app.putExtra("level", 3);
        assertEquals(3, app.getExtra("level"));
        // An unknown key gives null rather than an exception.
        assertNull(app.getExtra("missing"));
        // This is the same channel value that DeviceInfo.UMENG_CHANNEL holds in
        // PrefsAndDeviceTest.
        assertEquals("official", App.getUmengChannel());
    }
}
