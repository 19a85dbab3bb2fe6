/*
 * Round-trips each value type through the two preference helpers, checks PrivacyCache's storage
 * and consent flag, and reads DeviceInfo after changing the emulated device's settings and
 * installed packages. Reading a key that was never written gives an empty string, 0, 0L or false
 * rather than null.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.melnodex.child.story.R;
import com.melnodex.child.story.thirdparty.cocos.ConstantConfig;
import com.melnodex.child.story.thirdparty.cocos.SystemPrefrenceIO;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preference helpers, PrivacyCache and DeviceInfo. */
@RunWith(RobolectricTestRunner.class)
public class PrefsAndDeviceTest {
    /**
     * One group serves both helpers; the SystemPrefrenceIO test shows that the group is also the
     * name of the preferences file.
     */
    private static final String GROUP = ConstantConfig.STR_CONFIG_GROUP;

    @Test
    public void appPrefsReadBackEachTypeAndDefaultWhenMissing() {
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.putString(GROUP, "s", "do re mi");
        prefs.putInt(GROUP, "i", 7);
        // 1L << 40 is 1099511627776, beyond int range; stored as an int, it would read back as 0.
        prefs.putLong(GROUP, "l", 1L << 40);
        prefs.putBoolean(GROUP, "b", true);
        assertEquals("do re mi", prefs.getStringValue(GROUP, "s"));
        assertEquals(7, prefs.getIntValue(GROUP, "i"));
        assertEquals(1L << 40, prefs.getLongValue(GROUP, "l"));
        assertTrue(prefs.getBoolean(GROUP, "b"));

        // For a missing key, the string default is empty, not null.
        assertEquals("", prefs.getStringValue(GROUP, "none"));
        assertEquals(0, prefs.getIntValue(GROUP, "none"));
        assertEquals(0L, prefs.getLongValue(GROUP, "none"));
        assertFalse(prefs.getBoolean(GROUP, "none"));
    }

    @Test
    public void systemPrefrenceIOReadsBackEachTypeAndDefaultsWhenMissing() {
        SystemPrefrenceIO io = SystemPrefrenceIO.getInstance();
        io.writeString(GROUP, "s", "fa so la");
        io.writeInt(GROUP, "i", 9);
        io.writeLong(GROUP, "l", 1L << 41);
        io.writeBool(GROUP, "b", true);
        assertEquals("fa so la", io.readString(GROUP, "s"));
        assertEquals(9, io.readInt(GROUP, "i"));
        assertEquals(1L << 41, io.getLong(GROUP, "l"));
        assertTrue(io.getBool(GROUP, "b"));
        // Mode 0 is MODE_PRIVATE; reading the raw file shows that writeString lands in the
        // preferences named after the group.
        assertEquals("fa so la", RuntimeEnvironment.getApplication().getSharedPreferences(GROUP, 0).getString("s", null));

        assertEquals("", io.readString(GROUP, "none"));
        assertEquals(0, io.readInt(GROUP, "none"));
        assertEquals(0L, io.getLong(GROUP, "none"));
        assertFalse(io.getBool(GROUP, "none"));
    }

    @Test
    public void privacyCacheKeepsValuesAndTellsNullFromAbsent() {
        List<String> songs = Arrays.asList("a", "b");
        assertEquals(songs, PrivacyCache.putCache("songs", songs));
        assertEquals(songs, PrivacyCache.<String>getListCache("songs"));
        PrivacyCache.putCache("mac", "02:00");
        assertEquals("02:00", PrivacyCache.<String>getCache("mac"));

        // A null value still counts as present: hasCache tells it apart from a key never put,
        // while getCache returns null for both.
        PrivacyCache.putCache("nullValue", null);
        assertTrue(PrivacyCache.hasCache("nullValue"));
        assertNull(PrivacyCache.getCache("nullValue"));
        assertFalse(PrivacyCache.hasCache("absent"));
        assertNull(PrivacyCache.getListCache("absent"));

        // The answer follows setPrivacyAgreed, here for the getMacAddress name.
        PrivacyCache.setPrivacyAgreed(false);
        assertTrue(PrivacyCache.isNotAgreePrivacy("getMacAddress"));
        PrivacyCache.setPrivacyAgreed(true);
        assertFalse(PrivacyCache.isNotAgreePrivacy("getMacAddress"));
    }

    /**
     * DeviceInfo keeps a private static initialized flag; setting it to false through reflection
     * lets init run again and read the changed settings.
     */
    private static void initDeviceInfoAgain() throws Exception {
        Field initialized = DeviceInfo.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        assertTrue(DeviceInfo.init(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void deviceInfoReadsTheAppAndTheDevice() throws Exception {
        // ANDROID_ID is written into the secure settings before init, so it is read back as a
        // known value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        initDeviceInfoAgain();
        assertEquals("a1b2", DeviceInfo.ANDROID_ID);
        assertEquals("1.0.0", DeviceInfo.VERSION_CODE);
        assertEquals(1, DeviceInfo.VERSION);
        assertEquals("ddgame_carbrand_1.0.0", DeviceInfo.VERSION_NAME);
        assertEquals("official", DeviceInfo.UMENG_CHANNEL);
        // INSTALL_SOURCE is VERSION_NAME, then an underscore, then UMENG_CHANNEL:
        // ddgame_carbrand_1.0.0 and official.
        assertEquals("ddgame_carbrand_1.0.0_official", DeviceInfo.INSTALL_SOURCE);
        assertEquals("", DeviceInfo.SYSTEM_NAME);

        // SYSTEM_NAME stays empty until a package with the checked name is installed; after that,
        // running init again reports that name.
        PackageInfo miui = new PackageInfo();
        miui.packageName = "miui";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(miui);
        initDeviceInfoAgain();
        assertEquals("miui", DeviceInfo.SYSTEM_NAME);

        // Screen metrics need a created activity, and all three values must come out positive.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DeviceInfo.initScreenMetrics(activity);
        assertTrue(DeviceInfo.WIDTH > 0 && DeviceInfo.HEIGHT > 0 && DeviceInfo.DENSITY > 0);
        assertEquals(activity.getString(R.string.app_user_policy), DeviceInfo.getStringRes(R.string.app_user_policy));
        assertNotNull(DeviceInfo.getMacAddress2());
    }
}
