package com.tcs.platform.tcschroma.claims;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
import com.tcs.platform.tcschroma.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import testutil.AppSession;

/** The steps a user takes through the claims module, shared by the claims tests. */
final class Claims {
    private Claims() {
    }

    /** Signs in, opens claims from home's "More" quick links ("My Claims") and picks a drawer entry. */
    static Fragment open(String user, String password, String menu) throws Exception {
        Activity home = AppSession.signIn(user, password);
        RecyclerView links = home.findViewById(R.id.reclyerview_quick_linkss);
        AppSession.waitFor(() -> links.getAdapter() != null && links.getAdapter().getItemCount() > 7);
        links.scrollToPosition(7);
        AppSession.waitFor(() -> links.findViewHolderForAdapterPosition(7) != null);
        links.findViewHolderForAdapterPosition(7).itemView.performClick();
        AppSession.waitFor(() -> true);
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("add_photo_dialog_fragment");
        RecyclerView more = sheet.getView().findViewById(R.id.reclyerview_quick_links);
        AppSession.waitFor(() -> more.findViewHolderForAdapterPosition(3) != null);
        more.findViewHolderForAdapterPosition(3).itemView.performClick();
        ClaimsLandingActivity claims = next(home, ClaimsLandingActivity.class);
        ListView drawer = claims.findViewById(R.id.lvFilterParent);
        AppSession.waitFor(() -> drawer.getAdapter() != null);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            if (menu.equals(((TextView) row.findViewById(R.id.tvHome)).getText().toString())) {
                drawer.performItemClick(row, i, i);
                Fragment[] shown = new Fragment[1];
                AppSession.waitFor(() -> (shown[0] = claims.getSupportFragmentManager().findFragmentById(R.id.fragment_container)) != null
                        && shown[0].getView() != null && menu.equals(((TextView) claims.findViewById(R.id.act_land_frag_header)).getText().toString()));
                return shown[0];
            }
        }
        throw new AssertionError("no " + menu + " in the claims menu");
    }

    /** Waits for the screen to start an activity of the class and launches it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] started = new Intent[1];
        AppSession.waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        return cls.cast(AppSession.launch(started[0]));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppSession.waitFor(() -> true);
    }

    /** Taps the view and sets the date on the picker it opens. */
    static void pickDate(Activity screen, int id, LocalDate date) {
        screen.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.waitFor(() -> true);
    }

    /** Waits until the last shown dialog, when it is a progress dialog, is gone. */
    static void waitForProgress() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof ProgressDialog) {
            AppSession.waitFor(() -> !d.isShowing());
        }
    }

    /** The message of the alert dialog shown last. */
    static String alert() {
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The screen comes back to the front (the one it started has finished). */
    static void resume(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        ReflectionHelpers.callInstanceMethod(screen, "onPostResume");
        AppSession.waitFor(() -> true);
    }

    /** Hands the result of a finished screen to the screen that started it. */
    static void returnResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppSession.waitFor(() -> true);
    }

    /** Answers the file chooser the screen opened with a file of the app's files folder, and waits for its upload. */
    static void pickFile(Activity screen, String name) throws Exception {
        File file = new File(screen.getFilesDir(), name);
        Files.write(file.toPath(), ("scan of " + name).getBytes());
        Intent[] chooser = new Intent[1];
        AppSession.waitFor(() -> {
            Intent i = shadowOf(screen).getNextStartedActivity();
            if (i != null && Intent.ACTION_CHOOSER.equals(i.getAction())) {
                chooser[0] = i;
            }
            return chooser[0] != null;
        });
        shadowOf(screen).receiveResult(chooser[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitForProgress();
    }

    /** The texts a view and its visible children show, one a line. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
