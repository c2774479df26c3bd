/*
 * Checks how VersionCheck picks its next screen from the server's version reply, the stored
 * number, the active network and the phone-state permission result. Tests that need a server start
 * their own with the version to serve, and every test stops it afterwards. launch and started are
 * the helpers that the other test classes reuse to reach the screen after VersionCheck.
 */
package com.example.myapplication;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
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

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Before
    public void runBackgroundWorkInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopStandIn() throws Exception {
        Host.stopStandIn();
    }

    static VersionCheck launch() {
        // setup runs creation through resume; the tests read toasts and started activities
        // straight after, without idling the looper.
        return Robolectric.buildActivity(VersionCheck.class).setup().get();
    }

    static String started(android.app.Activity activity) {
        // Throws NullPointerException when the activity started nothing, which fails the calling
        // test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void currentVersionWithoutStoredNumberOpensOtp() throws Exception {
        Host.startStandIn("1.0");
        assertEquals(OTP.class.getName(), started(launch()));
    }

    @Test
    public void olderVersionShowsMessageAndDownloadButtonOpensDownloadPage() throws Exception {
        Host.startStandIn("0.9");
        VersionCheck activity = launch();
        String message = ((TextView) activity.findViewById(R.id.versionError)).getText().toString();
        assertTrue(message, message.startsWith("You are using older version"));
        Button download = activity.findViewById(R.id.download);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.app-host.example/event/event_6115_12-07-2019.html", web.getDataString());
    }

    @Test
    public void unreachableHostAndReplyWithoutVersionGiveTheirToasts() throws Exception {
        // No server is running yet, so the request fails and HttpHandler's null result gives the
        // unreachable toast.
        launch();
        assertEquals("Couldn't check for latest version. Try again later...", ShadowToast.getTextOfLatestToast());
        // With a null version, the server answers {} and the missing c_version key gives a parsing
        // error.
        Host.startStandIn(null);
        launch();
        assertEquals("Json parsing error: No value for c_version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noActiveNetworkAtStartOpensNoInternetError() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Both VersionCheck and the Test screen must send a user with no active network to
        // NoInternetError.
        assertEquals(NoInternetError.class.getName(), started(launch()));
        assertEquals(NoInternetError.class.getName(),
                started(Robolectric.buildActivity(com.example.myapplication.Test.class).setup().get()));
    }

    @Test
    public void grantedPhoneStatePermissionStartsVersionCheckAgain() {
        VersionCheck activity = launch();
        // Request code 1 with READ_PHONE_STATE granted must finish this instance and start a new
        // VersionCheck.
        activity.onRequestPermissionsResult(1, new String[]{READ_PHONE_STATE}, new int[]{PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
        assertEquals(VersionCheck.class.getName(), started(activity));
    }
}
