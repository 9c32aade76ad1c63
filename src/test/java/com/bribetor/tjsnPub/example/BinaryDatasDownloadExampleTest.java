/*
 * Runs the download example's two buttons against a local server on port 80, which serves files
 * from a temporary directory. One button downloads into the view while showing progress, saves the
 * bytes, starts an install intent and kills the process. The other posts notifications: 1000 while
 * working and 10002 when done, whose content intent opens the saved file. With no file served,
 * both downloads fail, their buttons come back and notification 10001 reports the failure. The
 * downloads finish after the click returns, so results are polled with TestSupport.waitFor.
 */
package com.bribetor.tjsnPub.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.TestSupport;
import com.bribetor.tjsnPub.utils.FileHelper;
import com.bribetor.tjsnPub.utils.NotificationHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

/** Job 12: both downloads from the example's host, which stubs/hosts sends to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BinaryDatasDownloadExampleTest {

    /**
     * Path under the served files directory that the example's download address is expected to
     * request.
     */
    private static final String APK = "data/wisegame/6e2cd3e0f2055711/QQ_350.apk";

    /** the example's URL names no port */
    @Rule
    public final TestSupport.StandInRule server = new TestSupport.StandInRule(80);
    private BinaryDatasDownloadExample activity;
    private NotificationManager notifications;
    /**
     * Fixed 50000-byte payload; filling it with i * 31 makes a truncated or reordered copy fail
     * the byte-for-byte comparison.
     */
    private final byte[] apk = new byte[50000];

    @Before
    public void start() throws Exception {
        // Each test gets a fresh temporary directory, so a file served in one test is absent in
        // the next; the failure test depends on that.
        server.standIn.filesDir = Files.createTempDirectory("files").toFile();
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        activity = Robolectric.buildActivity(BinaryDatasDownloadExample.class).setup().get();
        notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void serveApk() throws Exception {
        File file = new File(server.standIn.filesDir, APK);
        // mkdirs creates the nested directories of the path before the bytes are written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), apk);
    }

    @Test
    public void bytesAreSavedShownInstalledAndTheAppQuits() throws Exception {
        serveApk();
        activity.findViewById(R.id.sample_b_d_d_btn).performClick();
        // The button is disabled and the progress row shown while the click is handled, before any
        // bytes arrive.
        assertFalse(activity.findViewById(R.id.sample_b_d_d_btn).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sample_b_d_d_ll).getVisibility());

        // Finishing is the last step of the whole download, so the checks after it assume the file
        // is complete.
        TestSupport.waitFor(() -> activity.isFinishing());
        // The file lands in FileHelper.OFFLINE_FILE_DIR under a fixed name, not under the name in
        // the served path.
        File saved = new File(FileHelper.OFFLINE_FILE_DIR + "binaryDatasDownload-qq.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(saved), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // ShadowProcess records the kill instead of ending the test's JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The final status text is still polled, since it may be posted after finishing begins.
        TestSupport.waitFor(() -> "升级成功!100%".equals(((TextView) activity.findViewById(R.id.sample_b_d_d_tv)).getText().toString()));
    }

    @Test
    public void fileIsSavedAndItsNotificationOpensIt() throws Exception {
        serveApk();
        activity.findViewById(R.id.sample_b_b_d_btn).performClick();
        // The progress notification with id 1000 must already exist right after the click.
        assertNotNull(shadowOf(notifications).getNotification(1000));

        // Both the finished notification and the re-enabled button are awaited, since either may
        // come last.
        TestSupport.waitFor(() -> shadowOf(notifications).getNotification(10002) != null
                && activity.findViewById(R.id.sample_b_b_d_btn).isEnabled());
        File saved = new File(FileHelper.OFFLINE_FILE_DIR + "binaryDatasDownload-qq.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        Notification done = shadowOf(notifications).getNotification(10002);
        assertEquals("binaryDatasDownload-qq.apk下载成功", shadowOf(done).getContentTitle().toString());
        // getSavedIntent returns the Intent wrapped in the PendingIntent, whose data must point at
        // the saved file.
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Uri.fromFile(saved), open.getData());
    }

    @Test
    public void failedDownloadsReenableTheirButtons() throws Exception {
        // No file is served in this test, so both requests fail.
        activity.findViewById(R.id.sample_b_b_d_btn).performClick();
        activity.findViewById(R.id.sample_b_d_d_btn).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.sample_b_b_d_btn).isEnabled()
                && activity.findViewById(R.id.sample_b_d_d_btn).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.sample_b_d_d_ll).getVisibility());
        assertEquals("下载失败", shadowOf(shadowOf(notifications).getNotification(10001)).getContentTitle().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachMessageNotificationOpensItsOwnExtras() {
        // Posts two message notifications with different ids and extras; each content intent must
        // keep its own file extra, so posting the newer one must not overwrite the older one's.
        NotificationHelper helper = new NotificationHelper(activity);
        Intent first = new Intent(activity, BinaryDatasDownloadExample.class).putExtra("file", "a.apk");
        Intent second = new Intent(activity, BinaryDatasDownloadExample.class).putExtra("file", "b.apk");
        Notification older = helper.showMessageNotification(first, 10002, "a.apk下载成功", "点击打开", R.drawable.ic_launcher, true);
        Notification newer = helper.showMessageNotification(second, 10003, "b.apk下载成功", "点击打开", R.drawable.ic_launcher, true);
        assertEquals("a.apk", shadowOf(older.contentIntent).getSavedIntent().getStringExtra("file"));
        assertEquals("b.apk", shadowOf(newer.contentIntent).getSavedIntent().getStringExtra("file"));
    }
}
