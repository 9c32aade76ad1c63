package com.bribetor.tjsnPub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bribetor.tjsnPub.utils.Configuration;

import org.junit.rules.ExternalResource;

import java.net.URI;
import java.util.concurrent.Callable;

import stubs.StandIn;

/** Starts the stand-in at the configured server port and waits for the app's asynchronous answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the stand-in during each test: at the configured server port, or at the port given. */
    public static class StandInRule extends ExternalResource {
        private final int port;
        public StandIn standIn;

        public StandInRule() {
            this(URI.create(Configuration.getServerUrl()).getPort());
        }

        public StandInRule(int port) {
            this.port = port;
        }

        @Override
        protected void before() throws Exception {
            standIn = new StandIn().listen(port);
        }

        @Override
        protected void after() {
            standIn.stop();
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
