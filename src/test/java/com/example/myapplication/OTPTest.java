/*
 * Exercises OTP end to end against the local server. Each test reaches OTP the way a first launch
 * does, through VersionCheck with no stored number, then types into the fields and taps the
 * buttons. The code to verify is read back from the server's log through Host.lastSms.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OTPTest {

    private OTP otp;

    @Before
    public void openOtpFromFirstLaunch() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Host.startStandIn("1.0");
        // With no mob_number.txt, VersionCheck's next started activity is OTP; the cast fails if
        // it is anything else.
        otp = (OTP) Host.open(shadowOf(VersionCheckTest.launch()).getNextStartedActivity());
    }

    @After
    public void stopStandIn() throws Exception {
        Host.stopStandIn();
    }

    private void tap(String number, int button, String code) {
        ((EditText) otp.findViewById(R.id.idEdtPhoneNumber)).setText(number);
        ((EditText) otp.findViewById(R.id.idEdtOtp)).setText(code);
        otp.findViewById(button).performClick();
        // The tap's network call ran inline, but onPostExecute is posted to the main looper;
        // idling the looper delivers it before the assertions.
        shadowOf(otp.getMainLooper()).idle();
    }

    private File stored() {
        return new File(otp.getFilesDir(), "mob_number.txt");
    }

    @Test
    public void verifiedNumberIsStoredAndVersionCheckStartsAgain() throws Exception {
        tap("9000000001", R.id.idBtnGetOtp, "");
        assertEquals("OTP sent", ShadowToast.getTextOfLatestToast());
        tap("9000000001", R.id.idBtnVerify, Host.lastSms("9000000001"));
        assertEquals("9000000001\n", Files.readString(stored().toPath()));
        assertEquals(VersionCheck.class.getName(), VersionCheckTest.started(otp));
    }

    @Test
    public void wrongOtpIsRefusedAndNothingStored() throws Exception {
        tap("9000000001", R.id.idBtnGetOtp, "");
        // Adding one modulo 10000 and padding to four digits always gives a different code; for
        // example, 9999 turns into 0000.
        String wrong = String.format("%04d", (Integer.parseInt(Host.lastSms("9000000001")) + 1) % 10000);
        tap("9000000001", R.id.idBtnVerify, wrong);
        assertEquals("Wrong OTP. Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(stored().exists());
        // A refused code must not hand control back to VersionCheck.
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void emptyNumberGivesItsToast() {
        tap("", R.id.idBtnGetOtp, "");
        assertEquals("Please enter a valid phone number.", ShadowToast.getTextOfLatestToast());
    }
}
