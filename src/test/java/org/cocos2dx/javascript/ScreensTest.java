/*
 * Opens the policy, feedback and install-guide screens under Robolectric and works them through
 * their views. Started activities are only recorded, so startGuide builds the guide from the
 * recorded Intent. The guide is checked with no download record, with a record whose file is
 * missing or isn't an APK, and with a real package, counting how often the confirm callback runs.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.child.story.R;
import com.ss.android.downloadlib.DownloadRuntime;
import com.ss.android.downloadlib.guide.install.InstallGuideActivity;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.events.DownloadEvent;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user policy, feedback and install guide screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Counts the times the install guide has called its callback.
     */
    private final AtomicInteger confirmed = new AtomicInteger();

    @After
    public void tearDown() {
        // DownloadRuntime is one static instance, so a listener set in one test would still
        // receive events in later tests unless it is cleared.
        DownloadRuntime.getInstance().setEventListener(null);
    }

    @Test
    public void userPolicyShowsThePolicyAndBackClosesIt() {
        UserPolicyActivity screen = Robolectric.buildActivity(UserPolicyActivity.class).setup().get();
        assertEquals("用户协议", ((TextView) screen.findViewById(R.id.tv_title_sec)).getText().toString());
        WebView web = screen.findViewById(R.id.wv_desc_user_policy);
        assertEquals(screen.getString(R.string.app_user_policy), shadowOf(web).getLastLoadedUrl());
        // The policy page loads from a string resource, with file access off and JavaScript on.
        assertFalse(web.getSettings().getAllowFileAccess());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        ImageButton back = screen.findViewById(R.id.btn_sec_back);
        Drawable art = back.getDrawable();
        // The back art depends on state: the pressed state must show a different drawable from the
        // default state.
        art.setState(new int[] {android.R.attr.state_pressed});
        Drawable pressed = art.getCurrent();
        art.setState(new int[0]);
        assertNotSame(pressed, art.getCurrent());

        back.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void feedbackNeedsTextToUpload() {
        QqxFeedbackActivity screen = Robolectric.buildActivity(QqxFeedbackActivity.class).setup().get();
        EditText text = screen.findViewById(R.id.feed_edit_text);
        // Spaces alone count as no text, so a toast appears and the screen stays. Real text gives
        // another toast and closes the screen.
        text.setText("   ");
        screen.findViewById(R.id.btn_feed_upload).performClick();
        assertEquals("请输入正确的反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        text.setText("more songs please");
        screen.findViewById(R.id.btn_feed_upload).performClick();
        assertEquals("我们已经收到您的意见，会尽快处理!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        QqxFeedbackActivity other = Robolectric.buildActivity(QqxFeedbackActivity.class).setup().get();
        other.findViewById(R.id.btn_feed_back).performClick();
        assertTrue(other.isFinishing());
    }

    private ActivityController<InstallGuideActivity> startGuide(int downloadId, boolean withCallback) {
        // Returns only after setup has taken the guide through create, start and resume, so its
        // effects can be asserted right after.
        InstallGuideActivity.startInstallGuide(downloadId, withCallback ? confirmed::incrementAndGet : null);
        return Robolectric.buildActivity(InstallGuideActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    private static void record(int id, File file) {
        // Adds a download record that names the file and its folder, which the guide looks up by
        // id.
        DownloaderManager.getInstance(DownloadRuntime.getContext())
                .addDownloadInfo(new DownloadInfo(id, file.getName(), file.getParent()));
    }

    private static Drawable icon(AlertDialog dialog) {
        return ((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable();
    }

    @Test
    public void installGuideFallsBackWithoutAReadableApk() throws Exception {
        // Id 101 has no record, so the guide calls the callback straight away.
        startGuide(101, true);
        assertEquals(1, confirmed.get());

        AtomicReference<DownloadEvent> event = new AtomicReference<>();
        // Without a callback, the guide instead reports an event whose extra JSON holds the
        // download id.
        DownloadRuntime.getInstance().setEventListener((info, e, type) -> event.set(e));
        startGuide(102, false);
        assertEquals(102, new JSONObject(event.get().getExtra()).getInt("download_info_id"));

        File notApk = folder.newFile("song.apk");
        // Three bytes that aren't an APK make the callback run again, and no dialog is shown.
        Files.write(notApk.toPath(), new byte[] {1, 2, 3});
        record(103, notApk);
        startGuide(103, true);
        assertEquals(2, confirmed.get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void installGuideShowsTheRecordAndIsReleasedOnClose() {
        // A record whose file doesn't exist still gives a dialog, titled with the file name and
        // with no icon.
        record(104, new File(folder.getRoot(), "absent.apk"));
        ActivityController<InstallGuideActivity> guide = startGuide(104, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("absent.apk", shadowOf(dialog).getTitle().toString());
        assertNull(icon(dialog));

        // Closing the screen dismisses the dialog without calling the callback.
        guide.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        assertEquals(0, confirmed.get());
    }

    @Test
    public void installGuideShowsAnApksOwnLabelAndIcon() {
        // The resource package that the build writes has a manifest, a label and an icon, so it is
        // read as an APK. This test needs that build output to exist.
        File apk = new File("target/aapt/resources.ap_").getAbsoluteFile();
        record(105, apk);
        startGuide(105, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("快乐学弹琴", shadowOf(dialog).getTitle().toString());
        assertNotNull(icon(dialog));
    }
}
