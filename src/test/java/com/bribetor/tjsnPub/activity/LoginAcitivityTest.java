/*
 * Drives LoginAcitivity against the StandIn server that the rule runs on the configured server
 * port. Four cases are covered: a remembered successful login, a wrong password, an answer that is
 * not JSON, and blank fields. Asynchronous outcomes are awaited with TestSupport.waitFor. Each
 * case also checks what reached the server and whether the button is enabled again.
 */
package com.bribetor.tjsnPub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.bribetor.tjsnPub.R;
import com.bribetor.tjsnPub.TestSupport;
import com.bribetor.tjsnPub.utils.Configuration;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/** Job 3: login against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginAcitivityTest {

    /**
     * A new StandIn for each test, stopped afterwards, so its sessions start empty every time.
     */
    @Rule
    public final TestSupport.StandInRule server = new TestSupport.StandInRule();


    /**
     * Only fills the two fields; each test clicks for itself.
     */
    private static LoginAcitivity login(String account, String password) {
        LoginAcitivity activity = Robolectric.buildActivity(LoginAcitivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_account_et)).setText(account);
        ((EditText) activity.findViewById(R.id.user_pwd_et)).setText(password);
        return activity;
    }

    @Test
    public void rememberedLoginOpensTheWebAppAndPrefillsTheNextStart() throws Exception {
        final LoginAcitivity activity = login("leader", "123456");
        // The remember-password row toggles its check icon; the icon's resource id shows the new
        // state.
        activity.findViewById(R.id.rember_pwd_rl).performClick();
        assertEquals(R.drawable.icon_check_box_checked,
                shadowOf(((ImageView) activity.findViewById(R.id.icon_rember_pwd_iv)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.login_btn).performClick();

        // The login answer arrives asynchronously, so waitFor idles the main looper until the
        // activity finishes.
        TestSupport.waitFor(() -> activity.isFinishing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), opened.getComponent().getClassName());
        // Compared as a literal, not read from Configuration.
        assertEquals("http://127.0.0.1:8090/wap/main.html", opened.getStringExtra("url"));
        // The sessionId extra must be a session the StandIn created for this account.
        assertEquals("leader", server.standIn.sessions.get(opened.getStringExtra("sessionId")));

        // A new instance shows the remembered account and password, so the values outlive the
        // first activity.
        LoginAcitivity next = Robolectric.buildActivity(LoginAcitivity.class).setup().get();
        assertEquals("leader", ((EditText) next.findViewById(R.id.user_account_et)).getText().toString());
        assertEquals("123456", ((EditText) next.findViewById(R.id.user_pwd_et)).getText().toString());
    }

    @Test
    public void wrongPasswordToastsAndReenablesTheButton() throws Exception {
        final LoginAcitivity activity = login("leader", "wrong");
        activity.findViewById(R.id.login_btn).performClick();
        // Polls until the failure toast appears, which fails after 10 s.
        TestSupport.waitFor(() -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login must enable the button again.
        assertTrue(activity.findViewById(R.id.login_btn).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The StandIn opened no session.
        assertTrue(server.standIn.sessions.isEmpty());
    }

    @Test
    public void anAnswerThatIsNotJsonToastsAndReenablesTheButton() throws Exception {
        // Stops the StandIn to free the port, then binds a JDK HttpServer there that answers every
        // path with HTTP 200 and HTML. The login then fails on parsing the body, not on the status
        // code.
        server.standIn.stop();
        // A backlog of 0 lets the system pick its default.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(Configuration.getServerUrl()).getPort()), 0);
        page.createContext("/", ex -> {
            byte[] body = "<html>系统维护中</html>".getBytes(StandardCharsets.UTF_8);
            // The length is counted in bytes, not characters, because each Chinese character takes
            // three bytes in UTF-8.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        page.start();
        try {
            final LoginAcitivity activity = login("leader", "123456");
            activity.findViewById(R.id.login_btn).performClick();
            TestSupport.waitFor(() -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(activity.findViewById(R.id.login_btn).isEnabled());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Stopping it in finally frees the port for the next test's rule; 0 means no delay.
            page.stop(0);
        }
    }

    @Test
    public void blankFieldsSetTheErrorAndSendNothing() throws Exception {
        // A single space counts as blank, the same as an empty string.
        LoginAcitivity activity = login(" ", "123456");
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals("用户名不能为空！", ((EditText) activity.findViewById(R.id.user_account_et)).getError());

        activity = login("leader", "");
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals("密码不能为空！", ((EditText) activity.findViewById(R.id.user_pwd_et)).getError());
        // Gives any stray request time to arrive before checking that none did.
        Thread.sleep(300);
        assertTrue(server.standIn.sessions.isEmpty());
        assertTrue(activity.findViewById(R.id.login_btn).isEnabled());
    }
}
