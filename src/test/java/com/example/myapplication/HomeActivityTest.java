/*
 * Drives HomeActivity the way a launch reaches it: a number file is written, VersionCheck is
 * launched against the local HTTPS server run by Host, and the activity VersionCheck starts is
 * opened. The assertions pin which stored number is used, what the location view shows and the
 * exact URL loaded. The back-navigation rule is checked through a helper that TestScreenTest
 * shares.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void startStandIn() throws Exception {
        // Makes AsyncTask background work run inline on the calling thread instead of on a worker
        // pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With version 1.0, VersionCheck does not stop at its older-version screen, as
        // VersionCheckTest checks.
        Host.startStandIn("1.0");
    }

    @After
    public void stopStandIn() throws Exception {
        Host.stopStandIn();
    }

    private static HomeActivity launchWithStored(String numbers) throws Exception {
        Files.writeString(new File(RuntimeEnvironment.getApplication().getFilesDir(), "mob_number.txt").toPath(), numbers);
        return (HomeActivity) Host.open(shadowOf(VersionCheckTest.launch()).getNextStartedActivity());
    }

    @Test
    public void lastStoredNumberIsPersonalizedAndHomeShowsIt() throws Exception {
        // With two stored lines, the second one, 9000000001, is the number sent, and the server's
        // registry supplies its location.
        HomeActivity home = launchWithStored("9000000000\n9000000001\n");
        assertEquals("Kanpur", ((TextView) home.findViewById(R.id.tvForLocation)).getText().toString());
        assertEquals("https://www2.app-host.example/mobileapp/index1.jsp?imei=&mobile=9000000001",
                shadowOf(home.browser).getLastLoadedUrl());
    }

    @Test
    public void unknownNumberGivesParsingErrorAndHomeStillOpens() throws Exception {
        // The server answers {} for a number missing from its registry, so the location lookup
        // fails, yet HomeActivity still opens with that number.
        HomeActivity home = launchWithStored("9111111111\n");
        assertEquals("Json parsing error: No value for location", ShadowToast.getTextOfLatestToast());
        assertEquals("https://www2.app-host.example/mobileapp/index1.jsp?imei=&mobile=9111111111",
                shadowOf(home.browser).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInHistoryElseCloses() {
        Intent intent = new Intent().putExtra("number", "9000000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertBackGoesBackElseCloses(home, home.browser);
    }

    static void assertBackGoesBackElseCloses(Activity activity, WebView browser) {
        ShadowWebView web = shadowOf(browser);
        // With two entries, the first back press pops to page1, and the second finds nothing left
        // to go back to and finishes.
        web.pushEntryToHistory("https://www2.app-host.example/mobileapp/page1.jsp");
        web.pushEntryToHistory("https://www2.app-host.example/mobileapp/page2.jsp");
        activity.onBackPressed();
        assertEquals("https://www2.app-host.example/mobileapp/page1.jsp", browser.getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
