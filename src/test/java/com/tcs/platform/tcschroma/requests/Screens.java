/*
 * Step helpers shared by the request tests. They sign in and reach the Time Management landing
 * screen, pick a drawer entry or a pager tab, wait for list loads, and read what views show as
 * newline-joined text. Nearly every helper runs the main looper or a layout pass before returning,
 * so callers can read views straight away. texts and rows underlie most assertions. dialogs and
 * alertAfter work as a pair: the first marks how many dialogs have been shown, and the second
 * waits for a new message dialog after that mark.
 */
package com.tcs.platform.tcschroma.requests;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.LandingActivity;
import com.tcs.platform.tcschroma.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import Model.MenuPOJO;
import testutil.AppSession;

/** The steps a user takes through the time-management module, shared by the request tests. */
final class Screens {
    private Screens() {
    }

    /** Signs in and opens the Time Management tile of the home screen. */
    static LandingActivity open(String user, String password) throws Exception {
        // screens of an earlier session may have started others (the location notice) meanwhile
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
        Activity home = AppSession.signIn(user, password);
        RecyclerView tiles = home.findViewById(R.id.reclyerview_module);
        // Without the tile list, sign-in landed on some other screen, and the error names that
        // screen's class and its texts.
        if (tiles == null) throw new AssertionError("landed on " + home.getClass() + "\n" + texts(home.getWindow().getDecorView()));
        AppSession.waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        layout(home);
        // Only bound children are searched, which is why the layout pass comes first.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (texts(tiles.getChildAt(i)).contains("Time Management")) {
                tiles.getChildAt(i).performClick();
                LandingActivity landing = (LandingActivity) AppSession.next(home);
                ListView drawer = landing.findViewById(R.id.lvFilterParent);
                AppSession.waitFor(() -> drawer.getAdapter() != null);
                return landing;
            }
        }
        throw new AssertionError("no Time Management tile");
    }

    /** Picks a drawer entry by its label and returns the screen it puts in the container. */
    static Fragment menu(LandingActivity landing, String label) {
        ListView drawer = landing.findViewById(R.id.lvFilterParent);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (((MenuPOJO) drawer.getAdapter().getItem(i)).getMenuLbl().equals(label)) {
                // performItemClick with a null view and the position as id fires the drawer's item
                // listener as a tap would; idle lets the fragment transaction commit before the
                // container is read.
                drawer.performItemClick(null, i, i);
                idle();
                return landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            }
        }
        throw new AssertionError("no menu " + label);
    }

    /** Shows the tab with the title in a request list (mine or my team's) and returns its page. */
    static Fragment tab(Fragment lists, String title) {
        androidx.viewpager.widget.ViewPager pager = lists.getView().findViewById(R.id.viewpager);
        androidx.viewpager.widget.PagerAdapter pages = pager.getAdapter();
        // Titles are compared exactly, and the adapter is cast to FragmentStatePagerAdapter, so
        // any other adapter type throws ClassCastException.
        for (int i = 0; i < pages.getCount(); i++) {
            if (pages.getPageTitle(i).toString().equals(title)) {
                pager.setCurrentItem(i);
                idle();
                return ((androidx.fragment.app.FragmentStatePagerAdapter) pages).getItem(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Waits until a list screen has its answer (progress gone) and lays it out. */
    static void loaded(Fragment page) {
        View progress = page.getView().findViewById(R.id.view_progress);
        // Unlike Log.loaded, this waits only for the progress view to hide, not for an adapter.
        AppSession.waitFor(() -> progress.getVisibility() != View.VISIBLE);
        layout(page.getView());
    }

    static void idle() {
        // Runs every task queued on the main looper now, so posted callbacks and pending fragment
        // transactions finish before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the window out again (the tests run on a tall screen, so every row of a list is bound). */
    static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    static void layout(View root) {
        // The requested layout is only carried out when the looper runs, hence the idle.
        root.requestLayout();
        idle();
    }

    /** The texts a view and its visible children show, one per line. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        collect(v, sb, true);
    }

    private static void collect(View v, StringBuilder sb, boolean buttons) {
        // Views that are not visible are skipped together with all their children; when buttons is
        // false, Button views are skipped too, which keeps button labels out of alertAfter's
        // message.
        if (v.getVisibility() != View.VISIBLE || !buttons && v instanceof android.widget.Button) {
            return;
        }
        // A text view with empty text adds no line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb, buttons);
            }
        }
    }

    /** The laid-out rows of a list whose texts contain the given text. */
    static List<View> rows(RecyclerView list, String text) {
        // A layout pass runs first so the list binds rows for its current data.
        layout(list.getRootView());
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                out.add(list.getChildAt(i));
            }
        }
        return out;
    }

    /** The first laid-out row of a list showing all the texts. */
    static View row(RecyclerView list, String... texts) {
        // Rows are first narrowed by the first text, then each must contain every text: row(list,
        // date, "09:15 AM") picks the request showing both.
        for (View r : rows(list, texts[0])) {
            String shown = texts(r);
            boolean all = true;
            for (String t : texts) {
                all &= shown.contains(t);
            }
            if (all) {
                return r;
            }
        }
        throw new AssertionError("no row with " + java.util.Arrays.toString(texts) + " in\n" + texts(list));
    }

    /** Taps the row at the position of a laid-out list, as a finger would. */
    static void tap(RecyclerView list, int position) {
        layout(list.getRootView());
        // findViewByPosition returns only laid-out rows, so a position outside the bound rows
        // gives null and the tap fails.
        View child = list.getLayoutManager().findViewByPosition(position);
        // The tap lands on the row's centre in the list's coordinates; a down and an up 50 ms
        // later at the same point reads as a click.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** How many dialogs have been shown so far; pass it to {@link #alertAfter}. */
    static int dialogs() {
        return ShadowDialog.getShownDialogs().size();
    }

    /** Waits for a message dialog (not a progress or comment dialog) shown after the mark, closes it and returns its message. */
    static String alertAfter(int mark) {
        Dialog[] found = new Dialog[1];
        AppSession.waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Only dialogs at or after the mark that are still showing are considered; progress
            // and comment dialogs are passed over, so a spinner shown during the request is never
            // taken for the answer.
            for (int i = mark; i < shown.size(); i++) {
                Dialog d = shown.get(i);
                if (d.isShowing() && !(d instanceof android.app.ProgressDialog) && !(d instanceof dialog.CommentDialog)
                        && (d instanceof android.app.AlertDialog || d instanceof androidx.appcompat.app.AlertDialog)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        StringBuilder text = new StringBuilder();
        // With buttons false, button labels stay out of the text; trim removes the final newline.
        collect(found[0].getWindow().getDecorView(), text, false);
        found[0].dismiss();
        idle();
        return text.toString().trim();
    }
}
