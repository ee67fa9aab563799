/*
 * Reaches the change-password screen through the forgotten-password flow: forgot, then the
 * secret-question answer. It checks that a valid change returns to login and that the new password
 * then signs in. A weak new password must get a field error with no dialog, and a wrong old value
 * must get an alert.
 */
package com.tcs.platform.tcschroma;

import static com.tcs.platform.tcschroma.ForgotPasswordTest.answer;
import static com.tcs.platform.tcschroma.ForgotPasswordTest.forgot;
import static com.tcs.platform.tcschroma.SignInScreens.alertMessage;
import static com.tcs.platform.tcschroma.SignInScreens.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /** The change-password screen, reached by answering the secret question of a forgotten password. */
    private static Activity changeScreen() throws Exception {
        Activity question = AppSession.next(forgot("uday.tuli"));
        answer(question, "Kapoor");
        return AppSession.next(question);
    }

    private static void submit(Activity change, String old, String password, String confirm) {
        ((EditText) change.findViewById(R.id.etoldPwd)).setText(old);
        ((EditText) change.findViewById(R.id.etNewPwd1)).setText(password);
        ((EditText) change.findViewById(R.id.etNewPwd2)).setText(confirm);
        // Forgets earlier dialogs, so alertMessage and getLatestDialog see only what this click
        // shows.
        ShadowDialog.reset();
        change.findViewById(R.id.btn_Submit).performClick();
    }

    @Test
    public void newPasswordIsStoredAndTheNextSignInNeedsIt() throws Exception {
        Activity change = changeScreen();
        // The hint gives the old-password shape as employee ID and PAN joined by "@"; the old
        // values below follow it.
        assertEquals("EMP ID@PAN", ((EditText) change.findViewById(R.id.etoldPwd)).getHint().toString());
        submit(change, "40005@LMNOP4321Q", "Uday@2027", "Uday@2027");
        assertEquals("Password changed successfully. Please log in with your new password.", alertMessage());
        dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog leads to LoginActivity, not back into the app.
        assertEquals(LoginActivity.class, AppSession.next(change).getClass());

        // Reaching QuickTrendingActivity with the new password shows it was stored.
        assertEquals(QuickTrendingActivity.class, AppSession.signIn("uday.tuli", "Uday@2027").getClass());
    }

    @Test
    public void weakPasswordOrWrongOldPasswordIsRefused() throws Exception {
        Activity change = changeScreen();
        submit(change, "40005@LMNOP4321Q", "uday2027", "uday2027");
        // The weak password is refused on the field itself.
        assertTrue(((EditText) change.findViewById(R.id.etNewPwd1)).getError() != null);
        // An always-true wait only runs pending main-thread work, so a late dialog would show up
        // in the next check.
        AppSession.waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());

        submit(change, "40005@ABCDE1234F", "Uday@2028", "Uday@2028");
        // A wrong old value, given in the right shape, is refused by an alert rather than a field
        // error.
        assertEquals("Employee ID or PAN is incorrect.", alertMessage());
    }
}
