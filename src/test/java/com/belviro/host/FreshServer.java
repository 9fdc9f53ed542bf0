package com.belviro.host;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Puts the stand-in server's store back to its seeded state when a test JVM starts (surefire runs each
 * test class in a JVM of its own and calls this listener first), so that a class sees the same data
 * whatever classes ran before it.
 */
public class FreshServer extends RunListener {
    /** This JVM's stand-in server (surefire's argLine: JVM n reaches the one on 127.0.0.n). */
    public static final String STAND_IN = System.getProperty("belviro.standIn", "http://127.0.0.1");

    @Override
    public void testRunStarted(Description description) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(STAND_IN + "/__test/reset").openConnection();
        connection.setRequestMethod("POST");
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException("stand-in server did not reset: " + connection.getResponseCode());
        }
    }
}
