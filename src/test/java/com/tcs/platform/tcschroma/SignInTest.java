/*
 * Signs users in through the real login screen and checks where each kind of account ends up. The
 * cases are: home filled with the user's tiles, alerts, trending items and quick links; remember
 * me filling the next login; refusals for empty fields, a wrong password and blocked mobile
 * access; a forced password change; tenant choice; one-time password checks; and the environment
 * spinner switching the server base URL. enterOtp asks for the code by email and types it into the
 * six boxes, either correct or with its first digit changed.
 */
package com.tcs.platform.tcschroma;

import static com.tcs.platform.tcschroma.SignInScreens.alertMessage;
import static com.tcs.platform.tcschroma.SignInScreens.dialog;
import static com.tcs.platform.tcschroma.SignInScreens.sheet;
import static com.tcs.platform.tcschroma.SignInScreens.snackbar;
import static com.tcs.platform.tcschroma.SignInScreens.text;
import static com.tcs.platform.tcschroma.SignInScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import constants.Constant;
import dialog.TenantListDialog;
import fragment.CheckInOutDashboard;
import host.StartApp;
import hrserver.HrServer;
import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void rightPasswordOpensHomeWithTheUsersData() throws Exception {
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        RecyclerView tiles = home.findViewById(R.id.reclyerview_module);
        RecyclerView alerts = home.findViewById(R.id.recylerview_act_now);
        RecyclerView trending = home.findViewById(R.id.reclyerview_trending);
        RecyclerView links = home.findViewById(R.id.reclyerview_quick_linkss);
        View noAlerts = home.findViewById(R.id.item_actnow);
        // Home fills its lists asynchronously. The test waits for at least three tiles, act-now
        // rows or the empty act-now view, trending rows, exactly eight quick links and the
        // check-in widget.
        AppSession.waitFor(() -> tiles.getChildCount() >= 3 && (alerts.getChildCount() > 0 || noAlerts.isShown())
                && trending.getChildCount() > 0 && links.getChildCount() == 8 && checkInWidget(home) != null);

        assertEquals("Asha Rao !", text(home, R.id.txt_last_activity));
        // Only the first three tiles are compared, in order; more may follow.
        assertEquals(Arrays.asList("Time Management", "Claims", "Digibox"), texts(tiles).subList(0, 3));
        // her day with a check-in and no check-out, until another test regularizes it
        assertTrue(noAlerts.isShown() || texts(alerts).equals(Arrays.asList("My Attendance Log")));
        assertTrue(texts(trending).contains("Dashboard"));
        // The trending list must not offer the team request list to this user.
        assertFalse(texts(trending).contains("Team Request List"));
        assertEquals(Arrays.asList("My Leave Calendar", "Check-In/Check-Out", "Attendance Log", "My Claims"), texts(links).subList(0, 4));
        assertEquals(View.VISIBLE, home.findViewById(R.id.checkin_checkout_night).getVisibility());
    }

    private static Fragment checkInWidget(Activity home) {
        Fragment f = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.checkin_checkout_night);
        // Returns null until the slot holds a CheckInOutDashboard, which keeps the wait above
        // polling.
        return f instanceof CheckInOutDashboard ? f : null;
    }

    @Test
    public void rememberMeSkipsTheFingerprintOfferAndFillsTheNextLogin() throws Exception {
        StartApp.startHost();
        Activity login = StartApp.launch();
        ((EditText) login.findViewById(R.id.etUserName)).setText("meera.iyer");
        ((EditText) login.findViewById(R.id.etPass)).setText("Meera@2026");
        ((CheckBox) login.findViewById(R.id.rememberMe)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // With remember me checked no fingerprint offer appears, so sign-in goes straight to home.
        SignInScreens.started(login, QuickTrendingActivity.class);

        // A second launch of the login screen must come back with both fields and the checkbox
        // filled from the remembered sign-in.
        Activity next = StartApp.launch();
        assertEquals("meera.iyer", text(next, R.id.etUserName));
        assertEquals("Meera@2026", text(next, R.id.etPass));
        assertTrue(((CheckBox) next.findViewById(R.id.rememberMe)).isChecked());
    }

    @Test
    public void refusedSignInsSayWhy() throws Exception {
        // With both fields empty the refusal is a snackbar, not an alert.
        Activity login = AppSession.typeLogin("", "");
        assertEquals("Please Provide Username", snackbar(login));

        AppSession.typeLogin("asha.rao", "Wrong@2026");
        assertEquals("Username or Password is Incorrect", alertMessage());

        login = AppSession.typeLogin("sunil.pai", "Sunil@2026");
        assertEquals("Mobile app access is restricted. Please contact your HR or system administrator.", snackbar(login));
    }

    @Test
    public void expiredPasswordMustBeChangedFirst() throws Exception {
        Activity login = AppSession.typeLogin("neha.joshi", "Neha@2026");
        // The password change screen opens instead of home, carrying the typed login id.
        Intent next = SignInScreens.started(login, ChangePwdAcitivity.class);

        // The default is true, so this passes only when the extra is present and false.
        assertFalse(next.getBooleanExtra("canCancel", true));
        assertEquals("neha.joshi", next.getStringExtra("login_id"));
    }

    @Test
    public void tenantChoiceContinuesTheSignIn() throws Exception {
        Activity login = AppSession.typeLogin("kiran.das", "Kiran@2026");
        TenantListDialog tenants = dialog(TenantListDialog.class);
        GridView grid = tenants.findViewById(R.id.tenants);
        // The tenant grid fills asynchronously; two tenants are expected.
        AppSession.waitFor(() -> grid.getChildCount() == 2);
        assertEquals(Arrays.asList("ACME", "ACMELABS"), texts(grid));

        // Picks the first tenant and continues; sign-in then goes on to home.
        grid.getChildAt(0).performClick();
        tenants.findViewById(R.id.next).performClick();
        Activity home = SignInScreens.afterLogin(login);

        assertEquals("Kiran Das !", text(home, R.id.txt_last_activity));
    }

    @Test
    public void oneTimePasswordIsAskedAndChecked() throws Exception {
        Activity login = AppSession.typeLogin("vikram.shah", "Vikram@2026");
        enterOtp(login, false);
        assertEquals("Entered Otp is incorrect", alertMessage());

        // Taps sign in again after the wrong code, which brings the code options back.
        login.findViewById(R.id.btn_login).performClick();
        enterOtp(login, true);
        Activity next = SignInScreens.afterLogin(login);
        assertTrue(next instanceof NdaActivity || next instanceof QuickTrendingActivity);
    }

    @Test
    public void afterTheOneTimePasswordAnExpiredPasswordMustBeChanged() throws Exception {
        Activity login = AppSession.typeLogin("gauri.wagh", "Gauri@2026");
        enterOtp(login, true);
        Intent next = SignInScreens.started(login, ChangePwdAcitivity.class);
        assertEquals("gauri.wagh", next.getStringExtra("login_id"));
    }

    /** Asks for the code by email and types it, or a wrong one. */
    private static void enterOtp(Activity login, boolean right) {
        View options = sheet(login, "otp_options").getView();
        // The SMS option must be offered even though the email one is used.
        assertEquals(View.VISIBLE, options.findViewById(R.id.sms_otp_btn).getVisibility());
        options.findViewById(R.id.email_otp_btn).performClick();
        View confirm = sheet(login, "confirm_otp").getView();
        assertEquals("OTP has been sent via Email", ((android.widget.TextView) confirm.findViewById(R.id.heading)).getText().toString());
        String code = HrServer.lastOtp();
        if (!right) {
            // Makes a wrong code by raising the first digit by one and wrapping 9 to 0: for
            // example 482913 becomes 582913, and 912345 becomes 012345.
            code = (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
        }
        List<Integer> boxes = Arrays.asList(R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6);
        // The code is six characters, one per box.
        for (int i = 0; i < 6; i++) {
            ((EditText) confirm.findViewById(boxes.get(i))).setText(code.substring(i, i + 1));
        }
        confirm.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void environmentSpinnerPointsTheAppAtTheChosenServer() throws Exception {
        StartApp.startHost();
        Activity login = StartApp.launch();
        Spinner env = login.findViewById(R.id.env_selection);
        try {
            // Index 9 must point BASE_URL at the tenth entry of Constant.urls plus a trailing
            // slash.
            env.setSelection(9);
            AppSession.waitFor(() -> Constant.BASE_URL.equals(Constant.urls.get(9) + "/"));
            env.setSelection(0);
            AppSession.waitFor(() -> Constant.BASE_URL.equals(Constant.urls.get(0) + "/"));
        } finally {
            // Sets the environment back to the first entry even when a wait fails, so later tests
            // keep the default server.
            Constant.setEnv(0);
        }
    }
}
