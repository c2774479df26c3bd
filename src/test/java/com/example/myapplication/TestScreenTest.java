/*
 * Checks the com.example.myapplication.Test screen, named in full because org.junit.Test is
 * imported. The tests cover the URL it loads, its back navigation through HomeActivityTest's
 * helper, and how it reacts to connectivity broadcasts. The field initializer builds a fresh
 * screen for each test.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestScreenTest {

    private final com.example.myapplication.Test screen =
            Robolectric.buildActivity(com.example.myapplication.Test.class).setup().get();

    @Test
    public void loadsTestNumberAndBackGoesBackInHistoryElseCloses() {
        assertEquals("https://www2.app-host.example/mobileapp/index1.jsp?imei=                &mobile=9000000000",
                shadowOf(screen.browser).getLastLoadedUrl());
        HomeActivityTest.assertBackGoesBackElseCloses(screen, screen.browser);
    }

    @Test
    public void connectivityChangeOpensNoInternetErrorOnlyWithoutNetwork() {
        Intent change = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
        screen.sendBroadcast(change);
        shadowOf(screen.getMainLooper()).idle();
        // With Robolectric's default active network, the broadcast must start nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen.sendBroadcast(change);
        // Broadcasts are delivered on the main looper, so the looper is idled before looking for
        // the started activity.
        shadowOf(screen.getMainLooper()).idle();
        assertEquals(NoInternetError.class.getName(), VersionCheckTest.started(screen));
    }
}
