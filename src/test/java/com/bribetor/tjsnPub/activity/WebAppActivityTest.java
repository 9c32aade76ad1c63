/*
 * Starts the web activity with a page address and a session id in its intent. It then checks that
 * the WebView loaded that address with JavaScript turned on, and that the cookie store holds the
 * session as JSESSIONID. Last, a call to the bridge registered as "android", made from a worker
 * thread, must end up as the title on the top panel; that title is polled with TestSupport.waitFor
 * rather than asserted at once.
 */
package com.bribetor.tjsnPub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.TestSupport;
import com.bribetor.tjsnPub.activity.webwiew.MJavascriptInterface;
import com.bribetor.tjsnPub.view.TopPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the web app's page in a WebView, its session cookie and its showTitle bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebAppActivityTest {

    @Test
    public void showsThePageWithSessionAndBridge() throws Exception {
        String url = "http://127.0.0.1:8090/wap/main.html";
        Intent intent = new Intent().putExtra("url", url).putExtra("sessionId", "abc123");
        WebAppActivity activity = Robolectric.buildActivity(WebAppActivity.class, intent).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // getCookie returns every cookie for the address as one string, so contains finds this one
        // pair among any others.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("JSESSIONID=abc123"));

        // the page calls the bridge on a thread of its own
        final MJavascriptInterface bridge = (MJavascriptInterface) shadowOf(webView).getJavascriptInterface("android");
        Thread page = new Thread(new Runnable() {
            @Override
            public void run() {
                bridge.showTitle("工作台");
            }
        });
        page.start();
        // join only makes sure the bridge call itself has returned before the wait starts; the
        // title may be set later, which is why the check below polls.
        page.join();
        final TopPanel panel = (TopPanel) activity.findViewById(R.id.topPanel);
        TestSupport.waitFor(() -> "工作台".contentEquals(panel.titleText.getText()));
    }
}
