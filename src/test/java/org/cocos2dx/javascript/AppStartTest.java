/*
 * Smoke-tests start-up. The Application that Robolectric builds from the manifest must be the one
 * App.getApp returns, and every listed screen must get through create, start and resume without
 * throwing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.downloadlib.guide.install.InstallGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: Robolectric creates App from the manifest, and each screen opens by Intent. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsFromTheManifestAndEveryScreenOpens() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The cast fails if the manifest names some other application class.
        assertSame(app, App.getApp());

        Class<?>[] screens = {SplashActivity.class, UserPolicyActivity.class, QqxFeedbackActivity.class,
                InstallGuideActivity.class};
        for (Class<?> screen : screens) {
            // SplashActivity gets no fromMain extra here, so it stays open; assertNotNull mainly
            // marks that setup returned.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class),
                    new Intent(app, screen)).setup().get();
            assertNotNull(activity);
        }
    }
}
