/*
 * Starts MUDPErrorReportActivity with Constants.MDUP_ERROR_ACTION, types a message and presses
 * send, against the StandIn server the rule runs. A sent report must reach the server's feedback
 * list and toast success. A report that cannot be sent gives no toast. Both paths restart the app
 * at SplashActivity and finish the report. A blank report only toasts, and the restart button
 * restarts at once.
 */
package com.bribetor.tjsnPub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.TestSupport;
import com.bribetor.tjsnPub.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job 4: the error report, started by its action as the app's crash handling would. */
@RunWith(RobolectricTestRunner.class)
public class MUDPErrorReportActivityTest {

    @Rule
    public final TestSupport.StandInRule server = new TestSupport.StandInRule();


    private static MUDPErrorReportActivity report(String message) {
        // Built with the action intent; the helper also clicks send, so callers only await or
        // assert.
        MUDPErrorReportActivity activity = Robolectric.buildActivity(MUDPErrorReportActivity.class,
                new Intent(Constants.MDUP_ERROR_ACTION)).setup().get();
        ((EditText) activity.findViewById(R.id.error_report_et)).setText(message);
        activity.findViewById(R.id.error_report_send_btn).performClick();
        return activity;
    }

    /**
     * A restart means the next started activity is this package's SplashActivity and the report
     * activity is finishing.
     */
    private static void assertRestarted(MUDPErrorReportActivity activity) {
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bribetor.tjsnPub", restart.getComponent().getPackageName());
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sentReportReachesTheServiceAndRestarts() throws Exception {
        final MUDPErrorReportActivity activity = report("列表打不开");
        TestSupport.waitFor(() -> activity.isFinishing());
        // feedback keeps messages in arrival order; exactly one must arrive.
        assertEquals(Arrays.asList("列表打不开"), server.standIn.feedback);
        assertEquals("反馈提交成功!", ShadowToast.getTextOfLatestToast());
        assertRestarted(activity);
    }

    @Test
    public void reportThatCannotBeSentStillRestarts() throws Exception {
        // With the server stopped the send fails, yet the test expects no toast and still a
        // restart.
        server.standIn.stop();
        final MUDPErrorReportActivity activity = report("列表打不开");
        TestSupport.waitFor(() -> activity.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertRestarted(activity);
    }

    @Test
    public void emptyReportToastsAndSendsNothing() throws Exception {
        // Spaces alone count as empty.
        MUDPErrorReportActivity activity = report("   ");
        assertEquals("请输入反馈信息后提交!", ShadowToast.getTextOfLatestToast());
        // Waits so a request sent by mistake would have time to reach the server.
        Thread.sleep(300);
        assertTrue(server.standIn.feedback.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void restartButtonRestartsAtOnce() {
        // Built without the action intent, so the restart button must work without it.
        MUDPErrorReportActivity activity = Robolectric.buildActivity(MUDPErrorReportActivity.class).setup().get();
        activity.findViewById(R.id.error_report_restart_btn).performClick();
        assertRestarted(activity);
    }
}
