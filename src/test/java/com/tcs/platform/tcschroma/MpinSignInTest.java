/*
 * Tests signing in with an MPIN. setPin() signs in with a password and registers a push token so a
 * device id exists. It then opens profile settings from the bottom navigation and types the PIN
 * twice into the hidden confirm field. mpinLogin() opens MPIN sign-in from a fresh login screen
 * and submits a PIN. One test checks that a PIN set this way reaches home with the user's
 * greeting. The other checks the refusal before any PIN is set and the refusal of a PIN that
 * differs by one digit.
 */
package com.tcs.platform.tcschroma;

import static com.tcs.platform.tcschroma.SignInScreens.alertMessage;
import static com.tcs.platform.tcschroma.SignInScreens.dialog;
import static com.tcs.platform.tcschroma.SignInScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.StartApp;
import services.MyFirebaseMessagingService;
import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class MpinSignInTest {

    /** Sets the PIN in the profile settings of a signed-in user, as J9 does. */
    private static void setPin(String user, String password, String pin) throws Exception {
        Activity home = AppSession.signIn(user, password);
        // the push service hands the app its token, which stores the device id the PIN belongs to
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("push-token-1");
        // Drained so the profile screen taken next is the one started by the navigation selection.
        HomeTest.drain(home);
        ((BottomNavigationView) home.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.profile);
        Activity profile = AppSession.next(home, UserProfileSetting.class);
        EditText digits = profile.findViewById(R.id.pin_hidden_edittext_confirm_mpin);
        // The PIN is typed twice in a row, so "2468" becomes "24682468". The first four digits set
        // the PIN and the last four confirm it, which is also why ProfileTest's "12349876" is a
        // mismatch.
        for (char c : (pin + pin).toCharArray()) {
            digits.append(String.valueOf(c));
        }
        profile.findViewById(R.id.btn_submit_mpin).performClick();
        assertEquals("PIN set succssfully", alertMessage());
        // Cleared so a later alertMessage() cannot return this success alert.
        ShadowDialog.reset();
    }

    /** Opens MPIN sign-in from the login screen and signs in with the PIN. */
    private static Activity mpinLogin(String pin) throws Exception {
        StartApp.startHost();
        Activity login = StartApp.launch();
        login.findViewById(R.id.tv_mpin_login).performClick();
        Activity mpin = AppSession.next(login);
        ((EditText) mpin.findViewById(R.id.et_mpin)).setText(pin);
        mpin.findViewById(R.id.btn_mpin_login).performClick();
        return mpin;
    }

    @Test
    public void pinSetInSettingsSignsIn() throws Exception {
        setPin("asha.rao", "Asha@2026", "2468");

        Activity home = AppSession.next(mpinLogin("2468"));
        assertEquals(QuickTrendingActivity.class, home.getClass());
        assertEquals("Asha Rao !", text(home, R.id.txt_last_activity));
    }

    @Test
    public void pinIsRefusedUntilSetAndWhenItDiffers() throws Exception {
        mpinLogin("2468");
        assertEquals("MPIN is not set on this device. Please login with your password and set the MPIN in the profile settings.",
                alertMessage());
        // The refusal is dismissed before setPin() signs in, so it does not stay open over the
        // screens that follow.
        dialog(AlertDialog.class).dismiss();

        setPin("asha.rao", "Asha@2026", "1357");
        // "1358" differs from the PIN that was set, "1357", only in its last digit.
        mpinLogin("1358");
        assertEquals("Invalid MPIN", alertMessage());
    }
}
