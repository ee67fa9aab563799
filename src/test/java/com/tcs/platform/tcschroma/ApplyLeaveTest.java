/*
 * Drives leave applications through the calendar and the "Apply Leave" menu. Each test signs in,
 * reaches the apply screen by selecting calendar days or by setting the date pickers, picks a
 * leave type, and submits. It then checks the day count the screen computes, the success or
 * refusal text, and, for the first test, the calendar row, the cell background and the dashboard
 * balance. Tests share no state except the month, and each builds its own session from sign-in.
 */
package com.tcs.platform.tcschroma;

import static com.tcs.platform.tcschroma.TimeManagement.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;

import testutil.AppSession;

/** Applying leave from the calendar and from the menu, against the stand-in's leave rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ApplyLeaveTest {
    /**
     * Every date in these tests is derived from this month with nth plus plusDays or minusDays.
     */
    private final YearMonth month = TimeManagement.plainMonth();

    @Test
    public void appliedLeaveShowsOnCalendarAndLowersBalance() throws Exception {
        LandingActivity landing = TimeManagement.open("asha.rao", "Asha@2026");
        // Read before applying so the last check can expect before - 2; parseInt throws if the
        // balance is ever shown with a fraction.
        int before = Integer.parseInt(TimeManagement.balance(landing, "Casual Leave"));
        Fragment calendar = TimeManagement.calendar(landing);
        LocalDate mon = TimeManagement.nth(month, DayOfWeek.MONDAY, 1);
        // Monday and Tuesday, two working days, which is why the screen must show "2.0 Days".
        ApplyLeaveActivity apply = TimeManagement.applyFor(landing, calendar, mon, mon.plusDays(1));

        assertEquals("2.0 Days", TimeManagement.pickType(apply, "Casual Leave"));
        TimeManagement.submit(apply, "Personal work");
        assertEquals("Casual Leave of 2 day(s) applied successfully and sent to Meera Iyer for approval",
                TimeManagement.done(apply, landing));

        RecyclerView leaves = calendar.getView().findViewById(R.id.listview_leave);
        // The leave list fills in after done returns, so it is polled rather than read once.
        AppSession.waitFor(() -> texts(leaves).contains("Casual Leave"));
        String shown = texts(TimeManagement.item(leaves, "Casual Leave"));
        // The row texts are joined by newlines, so this pins the order: day count, type, status;
        // passing shown as the message prints the real row on failure.
        assertTrue(shown, shown.contains("2 Days\nCasual Leave\nSubmitted"));
        // The Tuesday cell must now be built from the pending-leave drawable; getCreatedFromResId
        // reports which resource Robolectric inflated.
        assertEquals(R.drawable.pending_leave_selector,
                shadowOf(TimeManagement.cell(calendar, mon.plusDays(1)).getBackground()).getCreatedFromResId());
        TimeManagement.menu(landing, "Dashboard");
        // The dashboard reloads balances, so a balance of 8 before must read "6" now.
        assertEquals(String.valueOf(before - 2), TimeManagement.balance(landing, "Casual Leave"));
    }

    @Test
    public void weekendInsideEarnedLeaveAsksForSandwichBypass() throws Exception {
        LandingActivity landing = TimeManagement.open("asha.rao", "Asha@2026");
        Fragment calendar = TimeManagement.calendar(landing);
        LocalDate mon = TimeManagement.nth(month, DayOfWeek.MONDAY, 2);
        // Friday before the second Monday through that Monday: Friday, Saturday, Sunday, Monday,
        // so four days before any weekend is dropped.
        ApplyLeaveActivity apply = TimeManagement.applyFor(landing, calendar, mon.minusDays(3), mon);

        assertEquals("4.0 Days", TimeManagement.pickType(apply, "Earned Leave"));
        // Earned Leave over a weekend brings up the dialog tagged "pdf_dialog"; if it never
        // appeared, sandwich is null and the next line throws.
        DialogFragment sandwich = (DialogFragment) apply.getSupportFragmentManager().findFragmentByTag("pdf_dialog");
        String offered = texts(sandwich.getView());
        // mon.minusDays(1) is the Sunday, which must be listed by its dmy date beside "Weekly
        // Off".
        assertTrue(offered, offered.contains("Weekly Off") && offered.contains(TimeManagement.dmy(mon.minusDays(1))));
        // Saying yes drops the weekend, so 4 days become 2 (Friday and Monday).
        sandwich.getView().findViewById(R.id.txt_yes).performClick();
        TextView days = apply.findViewById(R.id.leave_days);
        AppSession.waitFor(() -> days.getText().toString().equals("2.0 Days"));

        ((Spinner) apply.findViewById(R.id.spinnerItems)).setSelection(1);
        TimeManagement.submit(apply, "");
        assertEquals("Earned Leave of 2 day(s) applied successfully and sent to Meera Iyer for approval",
                TimeManagement.done(apply, landing));
    }

    @Test
    public void halfDayCountsHalf() throws Exception {
        LandingActivity landing = TimeManagement.open("asha.rao", "Asha@2026");
        Fragment calendar = TimeManagement.calendar(landing);
        LocalDate wed = TimeManagement.nth(month, DayOfWeek.MONDAY, 2).plusDays(2);
        // A single date selects one day, so the full-day count is 1.0.
        ApplyLeaveActivity apply = TimeManagement.applyFor(landing, calendar, wed);

        assertEquals("1.0 Days", TimeManagement.pickType(apply, "Casual Leave"));
        // After this radio button is clicked, pickType reads the count again and it has halved to
        // 0.5.
        apply.findViewById(R.id.radio_sd_first).performClick();
        assertEquals("0.5 Days", TimeManagement.pickType(apply, "Casual Leave"));
        TimeManagement.submit(apply, "Doctor's appointment");
        assertEquals("Casual Leave of 0.5 day(s) applied successfully and sent to Meera Iyer for approval",
                TimeManagement.done(apply, landing));
    }

    @Test
    public void moreDaysThanTheBalanceAreRefused() throws Exception {
        LandingActivity landing = TimeManagement.open("asha.rao", "Asha@2026");
        // The menu route opens ApplyLeaveFrmDashBoardActivity with no days selected, so the dates
        // come from the two pickers.
        TimeManagement.menu(landing, "Apply Leave");
        ApplyLeaveActivity apply = TimeManagement.loaded(AppSession.next(landing, ApplyLeaveFrmDashBoardActivity.class));
        LocalDate mon = TimeManagement.nth(month, DayOfWeek.MONDAY, 0);
        TimeManagement.pickDate(apply, R.id.lyt_startdate, mon);
        // Monday to Friday, five working days, giving "5.0 Days".
        TimeManagement.pickDate(apply, R.id.lyt_enddate, mon.plusDays(4));

        assertEquals("5.0 Days", TimeManagement.pickType(apply, "Comp Off"));
        TimeManagement.submit(apply, "Family function");
        // Only the start of the alert is fixed; any text after it may vary.
        assertTrue(TimeManagement.alert().startsWith("Insufficient Comp Off balance"));
    }

    @Test
    public void longSickLeaveNeedsADocument() throws Exception {
        LandingActivity landing = TimeManagement.open("meera.iyer", "Meera@2026");
        Fragment calendar = TimeManagement.calendar(landing);
        LocalDate mon = TimeManagement.nth(month, DayOfWeek.MONDAY, 1);
        // Three days, Monday to Wednesday, give "3.0 Days", more than the 2-day limit in the alert
        // below.
        ApplyLeaveActivity apply = TimeManagement.applyFor(landing, calendar, mon, mon.plusDays(1), mon.plusDays(2));

        assertEquals("3.0 Days", TimeManagement.pickType(apply, "Sick Leave"));
        View attach = apply.findViewById(R.id.btn_attachment);
        assertEquals(View.VISIBLE, attach.getVisibility());
        TimeManagement.submit(apply, "Fever");
        assertEquals("Please attach a supporting document for Sick Leave of more than 2 days", TimeManagement.alert());

        // A small file with a PDF header gives the picker result a real file to point at.
        File doc = new File(apply.getFilesDir(), "medical-certificate.pdf");
        Files.write(doc.toPath(), "%PDF-1.4 certificate".getBytes());
        attach.performClick();
        Intent chooser = TimeManagement.started(apply, Intent.ACTION_CHOOSER);
        // Delivers RESULT_OK with the file's Uri to the chooser request, as if the user had picked
        // it.
        shadowOf(apply).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        // The attach step runs behind a progress indicator, so the file name is read only after it
        // ends.
        TimeManagement.waitForProgress();
        assertEquals("medical-certificate.pdf", ((TextView) apply.findViewById(R.id.tv_file_name)).getText().toString());
        TimeManagement.submit(apply, "Fever");
        assertEquals("Sick Leave of 3 day(s) applied successfully", TimeManagement.done(apply, landing));
    }

    @Test
    public void missingTypeReasonOrOrderIsCaughtOnTheScreen() throws Exception {
        LandingActivity landing = TimeManagement.open("asha.rao", "Asha@2026");
        TimeManagement.menu(landing, "Apply Leave");
        ApplyLeaveActivity apply = TimeManagement.loaded(AppSession.next(landing, ApplyLeaveFrmDashBoardActivity.class));
        // The decor view covers the whole window, so texts(screen) finds messages shown anywhere
        // on it.
        View screen = apply.getWindow().getDecorView();
        LocalDate thu = TimeManagement.nth(month, DayOfWeek.THURSDAY, 2);
        // Only a start date is set; each following step causes one failure: no type, then an empty
        // reason, then an end date before the start.
        TimeManagement.pickDate(apply, R.id.lyt_startdate, thu);

        TimeManagement.submit(apply, "Travel");
        assertTrue(texts(screen).contains("Please select Leave Type"));
        TimeManagement.pickType(apply, "Casual Leave");
        TimeManagement.submit(apply, "");
        assertTrue(texts(screen).contains("Please enter the reason"));
        TimeManagement.pickDate(apply, R.id.lyt_enddate, thu.minusDays(2));
        assertTrue(texts(screen).contains("The end date cannot be before the start date"));
        // The rejected end date is not kept: txt_to_date still shows the start day, padded to two
        // digits, e.g. "09".
        assertEquals(String.format("%02d", thu.getDayOfMonth()), ((TextView) apply.findViewById(R.id.txt_to_date)).getText().toString());
    }
}
