/*
 * Covers the example's READ_CONTACTS request in Robolectric, where the permission starts out not
 * granted. Tapping the button first shows an explanation dialog. Only its positive button leads to
 * a permission request with code 1234; the negative button shows a refusal toast instead. The
 * answer is fed back by calling onRequestPermissionsResult directly, and a permission granted
 * beforehand skips both the dialog and the request.
 */
package com.bribetor.tjsnPub.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.bribetor.tjsnPub.R;

/** Job 13: asking for READ_CONTACTS. */
@RunWith(RobolectricTestRunner.class)
public class PermissionExampleTest {

    /**
     * The one-element array the request is expected to carry, reused as the permissions argument
     * of the hand-made results.
     */
    private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};

    private PermissionExample activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(PermissionExample.class).setup().get();
    }

    @Test
    public void notGrantedExplainsThenRequestsAndToastsTheAnswer() {
        activity.findViewById(R.id.sample_permission_btn).performClick();
        AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(PermissionExample.reason, shadowOf(explain).getMessage().toString());
        // No request may exist yet, since the explanation has to come first.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the button handler posted, so the request or toast
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1234, request.requestCode);
        assertArrayEquals(CONTACTS, request.requestedPermissions);

        // Robolectric records permission requests but never answers them, so the result is
        // delivered by hand with the same code 1234 the request carried.
        activity.onRequestPermissionsResult(1234, CONTACTS, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("授权成功，开工啦！", ShadowToast.getTextOfLatestToast());
        // A denial on the same code must replace the success toast with the failure text.
        activity.onRequestPermissionsResult(1234, CONTACTS, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("因为没有获取XX权限，XX操作停止了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusingInTheDialogRequestsNothing() {
        activity.findViewById(R.id.sample_permission_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您拒绝了XX权限的授权，因此，XX操作停止了！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void grantedAsksNothing() {
        // Granting through the application's shadow makes the permission check pass, so the button
        // goes straight on.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.findViewById(R.id.sample_permission_btn).performClick();
        // getLatestAlertDialog stays null only if no alert dialog was created during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
