/*
 * Keeps one server process in a static field and its combined output in target/apphost.log. That
 * log is both the readiness signal for starting and the only place the sent OTPs can be read back
 * from. Tests call startStandIn in setup and stopStandIn in teardown.
 */
package com.example.myapplication;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The host's part, for the tests and the start: runs the app host's stand-in and opens what the app starts. */
final class Host {

    private static final File LOG = new File("target/apphost.log");
    private static Process standIn;

    /** Starts stubs/AppHost.java in its own JVM, serving version (none when null). */
    static void startStandIn(String version) throws Exception {
        List<String> command = new ArrayList<>(List.of(
                System.getProperty("java.home") + "/bin/java", "stubs/AppHost.java", "target/apphost.p12"));
        if (version != null) {
            command.add(version);
        }
        // Redirecting to a file discards its old contents when the process starts, so the wait
        // below sees only this run's serving line.
        standIn = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(LOG).start();
        // Polls every 100 ms until the process reports that it is serving; if the process exits
        // first, its log goes into the exception.
        while (!log().contains("serving")) {
            if (!standIn.isAlive()) {
                throw new IllegalStateException("The app host's stand-in stopped: " + log());
            }
            Thread.sleep(100);
        }
    }

    static void stopStandIn() throws InterruptedException {
        // Does nothing when no process runs, so teardown can call it after tests that never
        // started one.
        if (standIn != null) {
            standIn.destroy();
            standIn.waitFor();
            standIn = null;
        }
    }

    /** The OTP that the stand-in last sent to number by SMS. */
    static String lastSms(String number) throws Exception {
        Matcher sms = Pattern.compile("SMS to " + number + ": (\\d+)").matcher(log());
        String code = null;
        // Keeps the last match, so after two requests for one number the newer code is returned;
        // the result is null when no code was sent.
        while (sms.find()) {
            code = sms.group(1);
        }
        return code;
    }

    private static String log() throws Exception {
        return LOG.exists() ? Files.readString(LOG.toPath()) : "";
    }

    /** Opens the app's activity that intent names, as Android would, or returns null when it names none. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
