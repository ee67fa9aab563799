/*
 * Test helper that drives the time-management screens as a user would. open signs in and taps the
 * module tile, and menu picks drawer entries. The calendar helpers page the month pager and find
 * or tap day cells through the fragment the pager currently shows. An apply flow chains applyFor,
 * pickType, submit and done, where done hands activity results up by hand from the success screen
 * to the apply screen and on to the landing activity. Most steps end in AppSession.waitFor or
 * waitForProgress before the next lookup, and texts flattens a view tree into visible text for
 * matching.
 */
package com.tcs.platform.tcschroma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Month;
import java.time.YearMonth;
import java.util.EnumSet;
import java.util.Set;

import Model.MenuPOJO;
import testutil.AppSession;

/** Drives the time-management module from the home screen's tile, as a user does. */
final class TimeManagement {
    /** Months in which the stand-in's public holidays (hr-data.json) fall. */
    private static final Set<Month> HOLIDAY_MONTHS = EnumSet.of(Month.JANUARY, Month.MAY, Month.AUGUST, Month.OCTOBER, Month.DECEMBER);

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private TimeManagement() {
    }

    /** Signs in, taps the Time Management tile on home and waits for the module's menu. */
    static LandingActivity open(String user, String password) throws Exception {
        // Delegates to open(Activity) with the home screen that AppSession.signIn returns.
        return open(AppSession.signIn(user, password));
    }

    /** Taps the Time Management tile on the home screen given and waits for the module's menu. */
    static LandingActivity open(Activity home) {
        RecyclerView tiles = home.findViewById(R.id.reclyerview_module);
        // Tiles are looked up with getChildAt, which only sees laid-out rows, so the wait covers
        // both adapter items and attached children; a tile that is not laid out is not found and
        // the method throws.
        AppSession.waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0 && tiles.getChildCount() > 0);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (texts(tile).contains("Time Management")) {
                tile.performClick();
                // AppSession.next yields the activity the tile click started, typed as
                // LandingActivity.
                LandingActivity landing = AppSession.next(home, LandingActivity.class);
                ListView drawer = landing.findViewById(R.id.lvFilterParent);
                // menu() reads the drawer's adapter at once, so the adapter must be set before
                // open returns.
                AppSession.waitFor(() -> drawer.getAdapter() != null);
                return landing;
            }
        }
        throw new AssertionError("no Time Management tile");
    }

    /** Picks the drawer entry with the label. */
    static void menu(LandingActivity landing, String label) {
        ListView drawer = landing.findViewById(R.id.lvFilterParent);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Labels must match exactly, and every adapter item is cast to MenuPOJO.
            if (label.equals(((MenuPOJO) drawer.getAdapter().getItem(i)).getMenuLbl())) {
                // No row view is passed, only the position and an id equal to it.
                drawer.performItemClick(null, i, i);
                AppSession.waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no menu " + label);
    }

    /** The first month after this one without a public holiday: only weekends are off in it. */
    static YearMonth plainMonth() {
        // Starts from next month, so the current month is never returned. The holiday set contains
        // no run of consecutive months longer than two (December then January), so the loop steps
        // at most twice; starting at December it skips December and January and returns February.
        YearMonth m = YearMonth.now().plusMonths(1);
        while (HOLIDAY_MONTHS.contains(m.getMonth())) {
            m = m.plusMonths(1);
        }
        return m;
    }

    /** The n-th (0-based) day of the week in the month. */
    static LocalDate nth(YearMonth month, DayOfWeek day, int n) {
        // Walks forward from the 1st to the first matching weekday (at most six steps), then adds
        // n weeks. For example, n = 0 is the first such weekday and n = 2 is the third; plusWeeks
        // does not keep the result inside the month.
        LocalDate d = month.atDay(1);
        while (d.getDayOfWeek() != day) {
            d = d.plusDays(1);
        }
        return d.plusWeeks(n);
    }

    /** Waits until the last shown dialog, when it is a progress dialog, is gone. */
    static void waitForProgress() {
        // Only the latest dialog is checked; if another dialog was shown after a progress dialog,
        // nothing is waited for.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof ProgressDialog) {
            // The condition polls the same captured dialog until it stops showing.
            AppSession.waitFor(() -> !d.isShowing());
        }
    }

    /** The month pager of my calendar or of the team calendar. */
    private static ViewPager pager(Fragment calendar) {
        ViewPager vp = calendar.getView().findViewById(R.id.viewPager);
        // My calendar uses the viewPager id and the team calendar uses gv_calendar_pager, so the
        // second id is tried when the first finds nothing.
        return vp != null ? vp : calendar.getView().findViewById(R.id.gv_calendar_pager);
    }

    /** The month page of the calendar (my or team calendar) that is on screen. */
    static Fragment page(Fragment calendar) {
        ViewPager vp = pager(calendar);
        // FragmentPagerAdapter tags the pages it adds as "android:switcher:<pager id>:<position>";
        // the lookup returns null if the current page has not been added yet.
        return calendar.getChildFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + vp.getCurrentItem());
    }

    /** Opens my leave calendar from the menu and waits for the month's leaves. */
    static Fragment calendar(LandingActivity landing) {
        menu(landing, "My Leave Calendar");
        waitForProgress();
        // The calendar is whatever fragment the menu placed in fragment_container.
        return landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Pages the calendar (my or team calendar; both open on this month) to the month. */
    static void showMonth(Fragment pager, YearMonth month) {
        ViewPager vp = pager(pager);
        // Treats pager position 12 as the current month, so position p shows now plus (p - 12)
        // months.
        YearMonth shown = YearMonth.now().plusMonths(vp.getCurrentItem() - 12);
        // Both months become year*12 + month counts, and the difference is the number of pages to
        // move. For example, from December of year Y to February of Y+1 gives (Y+1)*12+2 -
        // (Y*12+12) = 2, so next is tapped twice; a negative result taps prev instead.
        int steps = (int) (month.getYear() * 12L + month.getMonthValue() - (shown.getYear() * 12L + shown.getMonthValue()));
        for (int i = 0; i < Math.abs(steps); i++) {
            // Pages by tapping the fragment's own next and prev buttons, one month at a time,
            // waiting for any loading after each.
            pager.getView().findViewById(steps > 0 ? R.id.Ib_next : R.id.ib_prev).performClick();
            AppSession.waitFor(() -> true);
            waitForProgress();
        }
    }

    /**
     * Taps the days on my leave calendar and its Apply Leave button; returns the apply screen once
     * it lists the leave types.
     */
    static ApplyLeaveActivity applyFor(LandingActivity landing, Fragment calendar, LocalDate... days) {
        // The month comes from days[0] only; tapDays looks on the page on screen, so a day in
        // another month makes cell() throw.
        showMonth(calendar, YearMonth.from(days[0]));
        tapDays(calendar, days);
        Button button = calendar.getView().findViewById(R.id.submit);
        // Fails early, showing the label, when the button does not offer Apply Leave for the
        // tapped days.
        if (!button.getText().toString().equals("Apply Leave")) {
            throw new AssertionError("button shows " + button.getText());
        }
        button.performClick();
        // Returns only after the leave-type list has rows, via loaded().
        return loaded(AppSession.next(landing, ApplyLeaveActivity.class));
    }

    /** Waits until the apply screen lists the leave types. */
    static <T extends ApplyLeaveActivity> T loaded(T apply) {
        RecyclerView types = apply.findViewById(R.id.recyclerview1);
        AppSession.waitFor(() -> types.getAdapter() != null && types.getChildCount() > 0);
        return apply;
    }

    /** Picks the leave type on the apply screen and waits for the days the server counts. */
    static String pickType(Activity apply, String type) {
        RecyclerView types = apply.findViewById(R.id.recyclerview1);
        TextView days = apply.findViewById(R.id.leave_days);
        // a second passes as between two taps of a user (not a double tap), and a list just redrawn is laid out again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Uses a synthetic touch rather than performClick because the type list reacts to touches.
        touch(item(types, type));
        // A non-empty leave_days text marks that the count has arrived; any progress dialog is
        // then waited out before the text is read.
        AppSession.waitFor(() -> days.getText().length() > 0);
        waitForProgress();
        return days.getText().toString();
    }

    /** Types the reason (when the screen asks for one in words) and taps Submit. */
    static void submit(Activity screen, String reason) {
        EditText text = screen.findViewById(R.id.etreason);
        // A hidden reason field is left untouched.
        if (text.getVisibility() == View.VISIBLE) {
            text.setText(reason);
        }
        screen.findViewById(R.id.submit).performClick();
        AppSession.waitFor(() -> true);
    }

    /**
     * Waits for the success screen that the apply or cancel screen opens, taps Done and hands the
     * results back to the calendar; returns the message it showed.
     */
    static String done(Activity screen, LandingActivity landing) {
        ApplyLeaveSucessActivity success = AppSession.next(screen, ApplyLeaveSucessActivity.class);
        String message = ((TextView) success.findViewById(R.id.msg)).getText().toString();
        success.findViewById(R.id.submit).performClick();
        // Results are handed up in the order the screens close: first success to the apply or
        // cancel screen, then that screen to the landing activity, each through returnResult.
        returnResult(success, screen);
        returnResult(screen, landing);
        return message;
    }

    /** Sets a date in the date picker that tapping the view opens. */
    static void pickDate(Activity screen, int viewId, LocalDate date) {
        screen.findViewById(viewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based, hence minus one.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button makes the dialog report the date to the screen's listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.waitFor(() -> true);
    }

    /** The message of the alert dialog shown last. */
    static String alert() {
        // Only an appcompat AlertDialog that is showing counts.
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // android.R.id.message is the view that shows the alert's message text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The grid cell of the date on the page on screen. */
    static View cell(Fragment pager, LocalDate date) {
        GridView grid = page(pager).getView().findViewById(R.id.gv_calendar);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Adapter items are compared with LocalDate.toString (yyyy-MM-dd), so the grid's items
            // must be date strings in that form.
            if (date.toString().equals(grid.getAdapter().getItem(i))) {
                // getChildAt indexes visible children only, so the adapter position is shifted by
                // the first visible position.
                return grid.getChildAt(i - grid.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no cell " + date);
    }

    /** Taps days of the calendar page on screen. */
    static void tapDays(Fragment pager, LocalDate... dates) {
        GridView grid = page(pager).getView().findViewById(R.id.gv_calendar);
        for (LocalDate date : dates) {
            View cell = cell(pager, date);
            // Converts the cell back to its adapter position, which performItemClick needs.
            int pos = grid.getPositionForView(cell);
            grid.performItemClick(cell, pos, pos);
            AppSession.waitFor(() -> true);
        }
    }

    /** A finger tap on a view (for lists that listen to touches rather than clicks). */
    static void touch(View v) {
        int[] at = new int[2];
        // The tap point is the view's centre in window coordinates. It is dispatched at the root,
        // so normal hit-testing routes it to whatever view lies there.
        v.getLocationInWindow(at);
        View root = v.getRootView();
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        // Down and up at the same point 50 ms apart form a short tap.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        AppSession.waitFor(() -> true);
    }

    /** The child of a list whose texts contain the text. */
    static View item(ViewGroup list, String text) {
        // Only laid-out children are searched, and the first whose text contains the string wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text + " in " + texts(list));
    }

    /** Waits for the screen to start an activity for the action (e.g. a chooser) and returns its intent. */
    static Intent started(Activity from, String action) {
        // A one-element array lets the lambda store the intent it finds.
        Intent[] started = new Intent[1];
        AppSession.waitFor(() -> {
            // getNextStartedActivity takes intents off the queue, so intents with other actions
            // seen while polling are dropped.
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && action.equals(i.getAction())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** A date as the stand-in writes it (dd-MM-yyyy). */
    static String dmy(LocalDate date) {
        // Day and month are padded to two digits and the year is not; for example, day 5 of month
        // 3 becomes "05-03-" followed by the year.
        return String.format("%02d-%02d-%d", date.getDayOfMonth(), date.getMonthValue(), date.getYear());
    }

    /** Hands the result of a finished screen to the screen that started it. */
    static void returnResult(Activity child, Activity parent) {
        ShadowActivity c = shadowOf(child);
        // The child's starting intent serves as the request intent when its result code and result
        // intent are delivered to the parent.
        shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
        AppSession.waitFor(() -> true);
    }

    /** The balance the dashboard shows for a leave type. */
    static String balance(LandingActivity landing, String leaveName) {
        GridView grid = landing.findViewById(R.id.country_grid);
        // The null check keeps the wait from throwing while country_grid is absent from the
        // layout.
        AppSession.waitFor(() -> grid != null && grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            // Only laid-out cells are searched, and the leave type must match exactly.
            if (leaveName.equals(((TextView) v.findViewById(R.id.leave_type)).getText().toString())) {
                return ((TextView) v.findViewById(R.id.leave_count)).getText().toString();
            }
        }
        throw new AssertionError("no balance of " + leaveName);
    }

    /** The texts a view and its children show, in order. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Views that are invisible or gone are skipped with their whole subtree, so hidden text
        // never matches.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too. Empty texts are skipped, and each text ends
        // with a newline.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        // Depth-first order puts a parent's own text before its children's.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
