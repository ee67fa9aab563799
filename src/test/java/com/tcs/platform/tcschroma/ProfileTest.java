/*
 * Signs in, opens the profile settings screen from the bottom navigation, and checks what it shows
 * and what its two pages do. The MPIN tests type into the hidden confirm field. They check that a
 * mismatch is refused on the screen without a dialog, and that a matching PIN is saved and leads
 * home, also on a screen rebuilt from saved state. The password tests change the password, refuse
 * the replaced one and keep weak or unconfirmed input from being sent. The helpers wait for the
 * answering alert, skipping the progress dialog, and search the view tree for text.
 */
package com.tcs.platform.tcschroma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import services.MyFirebaseMessagingService;
import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsTheUsersDetails() throws Exception {
        Activity profile = openProfile();
        // Profile details load after the screen opens, so the test waits for the name before
        // reading the other fields.
        AppSession.waitFor(() -> text(profile, R.id.user_setting_frag_name_txt).equals("Asha Rao"));
        assertEquals("(10001)", text(profile, R.id.user_setting_frag_empid_txt));
        assertEquals("2201", text(profile, R.id.user_setting_frag_exetention_txt));
        assertEquals("9800000001", text(profile, R.id.user_setting_frag_mobile_no_txt));
        assertEquals("asha.rao@acme.example", text(profile, R.id.user_setting_frag_email_id_txt));
    }

    @Test
    public void pinIsSetAndAMismatchRefused() throws Exception {
        Activity profile = openProfile();
        // the push service hands the app its token, which stores the device id the PIN belongs to
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("push-token-1");
        EditText pin = profile.findViewById(R.id.pin_hidden_edittext_confirm_mpin);

        type(pin, "12349876");
        profile.findViewById(R.id.btn_submit_mpin).performClick();
        assertTrue(shown(profile, "Set MPIN and Re-Enter MPIN are not same"));
        // A mismatch clears the set-MPIN field as well as showing the message.
        assertEquals("", ((EditText) profile.findViewById(R.id.pin_first_edittext_setmpin)).getText().toString());
        // The refusal is text on the screen, so no dialog may have opened.
        assertNull(ShadowDialog.getLatestDialog());

        // Clears the digits typed before, so the new eight start from empty.
        pin.setText("");
        type(pin, "24682468");
        // Taken before submitting and read after, so it must hold the requests the submit sends.
        List<String> urls = AppSession.sentUrls();
        profile.findViewById(R.id.btn_submit_mpin).performClick();
        Dialog done = dialog();
        assertEquals("PIN set succssfully", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // the PIN hash and the access token travel in the form body, not in the URL
        assertTrue(urls.toString(), urls.stream().anyMatch(url -> url.endsWith("api/v1/common/savePin")));
        ok(done);
        // Confirming the success alert starts home.
        assertEquals(QuickTrendingActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinIsSetOnTheScreenRebuiltAfterItTurns() throws Exception {
        Activity profile = openProfile();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("push-token-1");
        // the screen turns: the system saves it and builds it again, its two pages included
        Bundle state = new Bundle();
        // Saves the screen's state as the system would before a rotation.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(profile, state);
        // setup(state) rebuilds the activity and its pages from the bundle, so the PIN page here
        // is one the system recreated rather than one the activity constructed.
        Activity turned = Robolectric.buildActivity(UserProfileSetting.class, profile.getIntent()).setup(state).get();

        type(turned.findViewById(R.id.pin_hidden_edittext_confirm_mpin), "24682468");
        turned.findViewById(R.id.btn_submit_mpin).performClick();
        Dialog done = dialog();
        assertEquals("PIN set succssfully", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        ok(done);
        assertEquals(QuickTrendingActivity.class.getName(), shadowOf(turned).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordIsChangedOnlyWithTheCurrentOne() throws Exception {
        Activity profile = openProfile();
        Dialog changed = changePassword(profile, "Asha@2026", "Asha@2027");
        assertTrue(((TextView) changed.findViewById(android.R.id.message)).getText().toString().startsWith("Password changed successfully"));
        ok(changed);
        assertEquals(QuickTrendingActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // the old password no longer counts as the current one; the new one changes it back
        Activity again = AppSession.launch(new Intent(profile, UserProfileSetting.class));
        // The password changed above is now the wrong current one, so the server refuses it.
        Dialog refused = changePassword(again, "Asha@2026", "Asha@2028");
        assertEquals("Current password is incorrect.", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        ok(refused);
        // Changes the password back to the one openProfile signs in with, so other tests can still
        // sign in.
        assertTrue(((TextView) changePassword(again, "Asha@2027", "Asha@2026").findViewById(android.R.id.message)).getText().toString()
                .startsWith("Password changed successfully"));
    }

    @Test
    public void weakOrUnconfirmedPasswordIsNotSent() throws Exception {
        Activity profile = openProfile();
        set(profile, R.id.et_old_password, "Asha@2026");
        set(profile, R.id.et_new_password, "asha2027");
        set(profile, R.id.et_confirm_password, "Asha@2027");
        // The new password has no upper-case letter or symbol and the confirmation differs from
        // it, so both fields must get errors and nothing may be sent.
        profile.findViewById(R.id.btn_change_password).performClick();
        assertTrue(((EditText) profile.findViewById(R.id.et_new_password)).getError() != null);
        assertTrue(((EditText) profile.findViewById(R.id.et_confirm_password)).getError() != null);
        // Lets pending work run; with no dialog afterwards, no progress dialog opened, so no
        // request went out.
        AppSession.waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static Activity openProfile() throws Exception {
        Activity home = AppSession.signIn("asha.rao", "Asha@2026");
        HomeTest.drain(home);
        ((BottomNavigationView) home.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.profile);
        Activity profile = AppSession.next(home, UserProfileSetting.class);
        ShadowDialog.reset(); // the sign-in's fingerprint offer
        return profile;
    }

    private static Dialog changePassword(Activity profile, String current, String next) {
        set(profile, R.id.et_old_password, current);
        set(profile, R.id.et_new_password, next);
        set(profile, R.id.et_confirm_password, next);
        // Clears earlier dialogs so the wait below can only end on this submit's answer.
        ShadowDialog.reset();
        profile.findViewById(R.id.btn_change_password).performClick();
        return dialog();
    }

    /** The alert that answers a submission (the progress dialog shown while it is sent is not one). */
    private static Dialog dialog() {
        // A submit first opens a progress dialog; the wait ends only on a showing dialog of
        // another type.
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    private static void ok(Dialog dialog) {
        dialog.findViewById(android.R.id.button1).performClick();
        // Waits until the alert closes so that its action, such as starting home, has run.
        AppSession.waitFor(() -> !dialog.isShowing());
    }

    /** Types digit by digit, as the keyboard does into the hidden PIN field. */
    private static void type(EditText field, String digits) {
        for (char c : digits.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, String start) {
        // Lets queued UI work run before the view tree is searched.
        AppSession.waitFor(() -> true);
        return contains(a.getWindow().getDecorView(), start);
    }

    /**
     * Walks the view tree depth first and stops at the first text view whose text begins with
     * start.
     */
    private static boolean contains(View v, String start) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), start)) {
                    return true;
                }
            }
        }
        return false;
    }
}
