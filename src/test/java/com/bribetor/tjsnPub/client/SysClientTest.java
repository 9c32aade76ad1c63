/*
 * Calls SysClient against the local server that TestSupport.StandInRule starts and checks the
 * result maps it returns. In these tests res_code is a string, "1" on success and "0" on refusal.
 * Feedback text must reach the server's feedback list, and client info arrives wrapped in a second
 * data map. A password change only takes effect when the old password matches.
 */
package com.bribetor.tjsnPub.client;

import static org.junit.Assert.assertEquals;

import com.bribetor.tjsnPub.TestSupport;
import com.bribetor.tjsnPub.client.sys.SysClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

/** Job 14: the client calls through http.HttpClient against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SysClientTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule and its own
     * server object, read through server.standIn.
     */
    @Rule
    public final TestSupport.StandInRule server = new TestSupport.StandInRule();
    private final SysClient client = new SysClient();


    @Test
    public void feedbackIsKept() throws Exception {
        assertEquals("1", client.OpinionFeedback("leader", "页面太慢").get("res_code"));
        assertEquals(Arrays.asList("页面太慢"), server.standIn.feedback);
    }

    @Test
    public void clientInfoComesInTheShapeSplashReads() throws Exception {
        // The payload is nested two levels deep: the outer data map carries its own res_code and
        // an inner data map holding clientVersion.
        Map<String, Object> data = (Map<String, Object>) client.updateClientInfo().get("data");
        assertEquals("1", data.get("res_code"));
        assertEquals("2.0.1", ((Map<String, Object>) data.get("data")).get("clientVersion"));
    }

    @Test
    public void changedPasswordReplacesTheOldOne() throws Exception {
        // A wrong old password is refused, and the old password still logs in afterwards, so a
        // refused change leaves the account as it was.
        assertEquals("0", client.changePwd("leader", "wrong", "654321").get("res_code"));
        assertEquals("1", client.userLogin("leader", "123456").get("res_code"));

        assertEquals("1", client.changePwd("leader", "123456", "654321").get("res_code"));
        assertEquals("0", client.userLogin("leader", "123456").get("res_code"));
        Map<String, Object> login = client.userLogin("leader", "654321");
        assertEquals("leader", ((Map<String, Object>) login.get("data")).get("userId"));
    }
}
