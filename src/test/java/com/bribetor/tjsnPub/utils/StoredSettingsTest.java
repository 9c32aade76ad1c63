/*
 * Checks two ways settings are saved to and read back from stored preferences:
 * SharePreferencesHelper used directly, and BaseActivity's protected init-param methods reached
 * through the InitParams subclass. In both, a null value that was saved is read back as an empty
 * string. A removed key must no longer appear in the map of all values, while the other keys stay.
 */
package com.bribetor.tjsnPub.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bribetor.tjsnPub.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Job 16: stored settings are read back and removed from the file they were saved in. */
@RunWith(RobolectricTestRunner.class)
public class StoredSettingsTest {

    @Test
    public void sharePreferencesHelperReadsBackAndRemovesWhatItSaved() {
        SharePreferencesHelper helper = new SharePreferencesHelper(RuntimeEnvironment.getApplication());
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("resCode", "0");
        // A null value is allowed in the map; the assertions below expect it to be read back as an
        // empty string.
        data.put("sessionId", null);
        helper.savaData(data);
        assertEquals("0", helper.getAllData().get("resCode"));
        assertEquals("", helper.getAllData().get("sessionId"));

        // Removing one key must leave the other saved keys in place, as the sessionId check shows.
        helper.removeData("resCode");
        assertFalse(helper.getAllData().containsKey("resCode"));
        assertEquals("", helper.getAllData().get("sessionId"));
    }

    /** BaseActivity's init params, as the login keeps a remembered account. */
    @Test
    public void initParamsAreSavedReadAndRemoved() {
        // Built through Robolectric so that BaseActivity's calls run inside a created activity.
        InitParams activity = Robolectric.buildActivity(InitParams.class).setup().get();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userAccount", "leader");
        params.put("remberPwd", null);
        activity.save(params);
        assertEquals("leader", activity.read().get("userAccount"));
        assertEquals("", activity.read().get("remberPwd"));
        activity.remove("userAccount");
        assertFalse(activity.read().containsKey("userAccount"));
    }

    /** Opens BaseActivity's protected init-param calls to the test. */
    public static class InitParams extends BaseActivity {
        /**
         * The test class is in the utils package and BaseActivity is in activity, so its protected
         * methods can only be called from a subclass; these package-private wrappers pass the
         * calls on for the test.
         */
        void save(Map<String, Object> map) {
            savaInitParams(map);
        }

        Map read() {
            return getInitParams();
        }

        void remove(String key) {
            removeInitParams(key);
        }
    }
}
