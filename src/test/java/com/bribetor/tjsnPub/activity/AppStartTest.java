/*
 * Resolves the app's launcher entries through Robolectric's package manager and checks that both
 * MainActivity and SplashActivity are among them. It then starts SplashActivity with that same
 * launcher intent and prints every text on its screen. Finally it checks that the first activity
 * it started is WebAppActivity, with the configured web app URL as its "url" extra.
 */
package com.bribetor.tjsnPub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.bribetor.tjsnPub.utils.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 1, and the README's start command: launches the manifest's launcher entry SplashActivity as
 * a launcher would and prints what its screen shows and what it opened.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheWebApp() throws Exception {
        // setPackage limits the query to this app's manifest.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.bribetor.tjsnPub");
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        List<String> names = new ArrayList<String>();
        for (ResolveInfo info : launchers) {
            names.add(info.activityInfo.name);
        }
        System.out.println("[start] launcher entries: " + names);
        // Both classes must be declared as launcher entries.
        assertTrue(names.contains(MainActivity.class.getName()));
        String name = SplashActivity.class.getName();
        assertTrue(names.contains(name));

        // The launch intent is pointed at SplashActivity and handed to it. setup() runs create,
        // start and resume, as a real launch would.
        Activity splash = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                launch.setClassName("com.bribetor.tjsnPub", name)).setup().get();
        // Output only; nothing is asserted on the screen's texts.
        System.out.println("[start] " + name + " shows: " + texts(splash.getWindow().getDecorView()));

        // If SplashActivity started nothing, this is null and the next line fails with a
        // NullPointerException.
        Intent opened = shadowOf(splash).getNextStartedActivity();
        System.out.println("[start] opened " + opened.getComponent().getClassName() + " url=" + opened.getStringExtra("url"));
        assertEquals(WebAppActivity.class.getName(), opened.getComponent().getClassName());
        // Compared exactly, so any change to the extra's URL, even a trailing slash, fails the
        // test.
        assertEquals(Configuration.getWapServerUrl(), opened.getStringExtra("url"));
    }

    /**
     * Gathers texts depth-first. A TextView gives "[text]", a ViewGroup joins its children's
     * results, and other views give "". For example, a layout holding TextViews "A" and "B" gives
     * "[A][B]".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
