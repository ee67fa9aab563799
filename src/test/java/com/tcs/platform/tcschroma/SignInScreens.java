/*
 * Shared readers for the sign-in tests. They pull texts out of view trees and, through
 * AppSession.waitFor, wait for fragments, dialogs, snackbars and started activities to appear. The
 * waiting helpers poll a condition and keep what they find in a one-element array, because a
 * lambda cannot assign a local variable. afterLogin combines start polling with sheet to get past
 * the optional fingerprint offer and return the screen that follows login.
 */
package com.tcs.platform.tcschroma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testutil.AppSession;

/** What the sign-in tests read off the screens: texts, sheets, dialogs, snackbars. */
final class SignInScreens {
    private SignInScreens() {
    }

    /** The non-empty texts of the visible text views under the view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view hides its whole subtree, so its children are not read either; a GONE or
        // INVISIBLE root gives an empty list.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty TextViews are skipped, so blank labels add nothing to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // The walk is depth-first, parent before children, in child order. For example, a visible
        // group holding "A", then a group with "B", then a hidden "C", gives [A, B].
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the sheet or dialog fragment with the tag to show its view. */
    static Fragment sheet(Activity screen, String tag) {
        Fragment[] found = new Fragment[1];
        // A fragment that is found but has no view yet keeps the wait going, so the caller can use
        // getView() straight away.
        AppSession.waitFor(() -> (found[0] = ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(tag)) != null && found[0].getView() != null);
        return found[0];
    }

    /** Waits for a dialog of the type to show and returns it. */
    static <T extends Dialog> T dialog(Class<T> type) {
        // Only the latest dialog is checked, so an older dialog of the type that is still showing
        // does not count.
        AppSession.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** The message of the alert the screen shows last. */
    static String alertMessage() {
        // Reads the platform message view of the latest appcompat alert, waiting for that alert
        // through dialog.
        return ((TextView) dialog(androidx.appcompat.app.AlertDialog.class).findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for a snackbar on the screen and returns its text. */
    static String snackbar(Activity screen) {
        View[] bar = new View[1];
        // The snackbar's text view is looked up from the window's decor view, so the whole window
        // is searched rather than only the activity's content.
        AppSession.waitFor(() -> (bar[0] = screen.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text)) != null);
        return ((TextView) bar[0]).getText().toString();
    }

    /** Waits for the screen to start an activity of the class (passing over others it starts) and returns its intent. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        AppSession.waitFor(() -> {
            // Each poll drains the queue of started intents and drops those of other classes for
            // good, so a later call cannot see intents passed over here.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                // Intents with no component are passed over.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** After the login answer: skips the fingerprint offer if the screen makes it, and opens the next screen. */
    static Activity afterLogin(Activity login) {
        Intent[] started = new Intent[1];
        // The wait ends as soon as either an activity is started or the fingerprint sheet is found
        // by its tag.
        AppSession.waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null
                || ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("enable_fingerprint_fragment") != null);
        if (started[0] == null) {
            // When the sheet was shown instead, skipping it leads to the next activity, which
            // AppSession.next opens.
            sheet(login, "enable_fingerprint_fragment").getView().findViewById(R.id.skip_btn).performClick();
            return AppSession.next(login);
        }
        return AppSession.launch(started[0]);
    }
}
