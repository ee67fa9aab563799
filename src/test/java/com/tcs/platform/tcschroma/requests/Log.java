package com.tcs.platform.tcschroma.requests;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.LandingActivity;
import com.tcs.platform.tcschroma.R;

import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import testutil.AppSession;

/** What a user does in My Attendance Log: change month, load more days, regularize a day. */
final class Log {
    private Log() {
    }

    static Fragment open(LandingActivity tm) {
        Fragment log = Screens.menu(tm, "My Attendance Log");
        loaded(log);
        return log;
    }

    static RecyclerView list(Fragment log) {
        return log.getView().findViewById(R.id.linear_recyclerview);
    }

    static void loaded(Fragment log) {
        View progress = log.getView().findViewById(R.id.view_progress);
        AppSession.waitFor(() -> list(log).getAdapter() != null && progress.getVisibility() != View.VISIBLE);
        Screens.layout(log.getView());
    }

    /** Moves the log to the month with the arrows. */
    static void month(Fragment log, YearMonth month) {
        TextView shown = log.getView().findViewById(R.id.tv_month);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH);
        while (!YearMonth.parse(shown.getText().toString(), f).equals(month)) {
            boolean back = YearMonth.parse(shown.getText().toString(), f).isAfter(month);
            log.getView().findViewById(back ? R.id.ib_prev : R.id.Ib_next).performClick();
            Screens.idle();
            loaded(log);
        }
    }

    /** The label a log row gives its day, e.g. "7 Mon". */
    static String label(LocalDate day) {
        return day.getDayOfMonth() + " " + day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
    }

    /** The row of the day, after moving to its month and loading more days as needed. */
    static View row(Fragment log, LocalDate day) {
        month(log, YearMonth.from(day));
        while (true) {
            RecyclerView list = list(log);
            for (View r : Screens.rows(list, label(day))) {
                if (Screens.texts(r).startsWith(label(day) + "\n")) {
                    return r;
                }
            }
            if (list.canScrollVertically(1)) {
                // rows below the screen are laid out once the list scrolls to them, as a user scrolls
                list.scrollBy(0, list.getHeight() / 2);
                continue;
            }
            View more = list.findViewById(R.id.load_more);
            if (more == null || more.getVisibility() != View.VISIBLE) {
                throw new AssertionError("no row for " + day + " in\n" + Screens.texts(list));
            }
            View loading = list.findViewById(R.id.load_more_progress);
            more.performClick();
            AppSession.waitFor(() -> loading.getVisibility() != View.VISIBLE);
            loaded(log);
        }
    }

    /** The first day three months back still open for regularization (days without any punch). */
    static LocalDate openDay(Fragment log) {
        YearMonth month = YearMonth.now().minusMonths(3);
        month(log, month);
        View row = Screens.rows(list(log), "Regularize").get(0);
        String label = ((TextView) row.findViewById(R.id.leave_date)).getText().toString();
        return month.atDay(Integer.parseInt(label.split(" ")[0]));
    }

    /** Opens the regularization screen of the day's row. */
    static Activity regularization(LandingActivity tm, Fragment log, LocalDate day) {
        row(log, day).findViewById(R.id.btnregularize).performClick();
        return AppSession.next(tm);
    }

    /** Picks the reason at the position and submits; the log then reloads. */
    static void submit(LandingActivity tm, Fragment log, Activity reg, int reason) {
        Screens.tap(reg.findViewById(R.id.recyclerview1), reason);
        reg.findViewById(R.id.submit).performClick();
        AppSession.waitFor(reg::isFinishing);
        shadowOf(tm).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        loaded(log);
    }

    /** Regularizes the first open day three months back and returns it. */
    static LocalDate regularizeOpenDay(LandingActivity tm, int inH, int inM, int outH, int outM) {
        Fragment log = open(tm);
        LocalDate day = openDay(log);
        Activity reg = regularization(tm, log, day);
        pickTime(reg, R.id.clockin, inH, inM);
        pickTime(reg, R.id.clockout, outH, outM);
        submit(tm, log, reg, 2);
        return day;
    }

    static void pickTime(Activity screen, int field, int hour, int minute) {
        screen.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }
}
