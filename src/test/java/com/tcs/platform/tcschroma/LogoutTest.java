/*
 * Covers the two ways a session ends. One test logs out from home with fingerprint sign-in
 * enabled, checks that the stored login is cleared, then signs back in through a successful
 * biometric prompt. The other drives OnClearFromRecentService by hand: a start while signed in
 * sends no logout, and removing the task schedules a restart alarm. The restarted service then
 * sends exactly one logout, after which home's requests get 401 and no second login screen opens.
 */
package com.tcs.platform.tcschroma;

import static com.tcs.platform.tcschroma.SignInScreens.sheet;
import static com.tcs.platform.tcschroma.SignInScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.util.List;

import host.StartApp;
import services.OnClearFromRecentService;
import testutil.AppSession;
import utils.LAPrefences;
import utils.MyVolley;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutFromHomeThenFingerprintSignsBackIn() throws Exception {
        Activity login = AppSession.typeLogin("asha.rao", "Asha@2026");
        // Accepts the fingerprint offer shown after sign-in, which is what lets the relaunched
        // login show a biometric prompt.
        sheet(login, "enable_fingerprint_fragment").getView().findViewById(R.id.enable_btn).performClick();
        Activity home = AppSession.next(login);

        home.findViewById(R.id.ico_logout).performClick();
        SignInScreens.dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent back = SignInScreens.started(home, LoginActivity.class);
        // After logout the stored login reads as an empty string.
        assertEquals("", LAPrefences.getInstance(home).getString("login_pref"));

        Activity again = AppSession.launch(back);
        // The prompt appears asynchronously after launch, so the test polls for it before
        // completing it.
        AppSession.waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Activity home2 = AppSession.launch(SignInScreens.started(again, QuickTrendingActivity.class));
        assertEquals("Asha Rao !", text(home2, R.id.txt_last_activity));
    }

    @Test
    public void removedTaskEndsTheSessionAndHomeThenGoesToLoginOn401() throws Exception {
        StartApp.startHost();
        Activity login = StartApp.launch();
        Application app = RuntimeEnvironment.getApplication();
        // Starting the host starts this service; its intent is reused for every later start, so
        // each one reaches the same component.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(OnClearFromRecentService.class.getName(), service.getComponent().getClassName());
        OnClearFromRecentService running = Robolectric.buildService(OnClearFromRecentService.class, service)
                .create().startCommand(0, 1).get();

        ((EditText) login.findViewById(R.id.etUserName)).setText("asha.rao");
        ((EditText) login.findViewById(R.id.etPass)).setText("Asha@2026");
        login.findViewById(R.id.btn_login).performClick();
        Activity home = SignInScreens.afterLogin(login);
        // opened again while signed in (as from a notification): that start ends no session
        Robolectric.buildService(OnClearFromRecentService.class, service).create().startCommand(0, 3);
        boolean[] sent = new boolean[1];
        // The predicate always returns false, so cancelAll only visits each queued request and
        // cancels none; it flags any logout call.
        MyVolley.getRequestQueue().cancelAll(r -> {
            sent[0] |= r.getUrl().contains("mpages/logout");
            return false;
        });
        assertFalse(sent[0]);

        running.onTaskRemoved(new Intent(app, SplashScreen.class));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // onTaskRemoved schedules an alarm; the intent inside its pending operation is the one
        // that restarts the service.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        boolean[] loggedOut = new boolean[1];
        MyVolley.getRequestQueue().addRequestFinishedListener(r -> loggedOut[0] |= r.getUrl().contains("mpages/logout"));
        // Start id 2 with the restart intent is the start that must send the logout.
        Robolectric.buildService(OnClearFromRecentService.class, restart).create().startCommand(0, 2);
        AppSession.waitFor(() -> loggedOut[0]);

        List<String> urls = AppSession.sentUrls();
        Activity home2 = AppSession.launch(new Intent(home, QuickTrendingActivity.class));
        SignInScreens.started(home2, LoginActivity.class);
        assertTrue(LAPrefences.getInstance(home2).getString("login_pref").isEmpty());
        // each of home's requests answers 401: the first closes home for login, the others add
        // no second logout and no second login screen
        AppSession.waitFor(() -> {
            int[] pending = new int[1];
            // ++pending[0] < 0 is false for every count from 1 up, so this counts queued requests
            // without cancelling them; polling ends once the queue is empty.
            MyVolley.getRequestQueue().cancelAll(r -> ++pending[0] < 0);
            return pending[0] == 0;
        });
        assertTrue(home2.isFinishing());
        assertEquals(1, urls.stream().filter(url -> url.contains("mpages/logout")).count());
        // Reads each intent still queued for home2 and fails on any that names LoginActivity.
        for (Intent i = shadowOf(home2).getNextStartedActivity(); i != null; i = shadowOf(home2).getNextStartedActivity()) {
            assertFalse(LoginActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }
}
