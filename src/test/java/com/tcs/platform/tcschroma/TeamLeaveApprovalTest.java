/*
 * Follows a leave request through two roles. The employee applies for one day of casual leave, the
 * manager finds it in the team list and approves it with a comment, and the employee then sees it
 * approved in her own list. freeDay picks a day that does not clash with other tests' requests or
 * holidays, and tab opens a named request list page and waits for it to load. Each switch of role
 * signs in again through TimeManagement.open. The qualifier gives a very tall screen, so the lists
 * have room for many rows.
 */
package com.tcs.platform.tcschroma;

import static com.tcs.platform.tcschroma.TimeManagement.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

import testutil.AppSession;

/** A leave applied by the employee, approved by the manager in Team Request List. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class TeamLeaveApprovalTest {

    /**
     * A plain working day soon (inside the request lists' window), away from the days the other
     * leave tests use (the plain month, Vikram's leave of next week) and from holidays.
     */
    static LocalDate freeDay() {
        // Starts three days ahead and steps forward one day at a time until no exclusion holds.
        // For example, a start on a Saturday moves to Monday, unless Monday is day 8 or 9 from
        // today, falls in the plain month or is a listed date.
        LocalDate d = LocalDate.now().plusDays(3);
        // A day-of-week value above 5 means Saturday or Sunday.
        while (d.getDayOfWeek().getValue() > 5 || YearMonth.from(d).equals(TimeManagement.plainMonth())
                || Arrays.asList(8L, 9L).contains(java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), d))
                || Arrays.asList("01-01", "01-26", "05-01", "08-15", "10-02", "12-25").contains(d.format(DateTimeFormatter.ofPattern("MM-dd")))) {
            d = d.plusDays(1);
        }
        return d;
    }

    /** The page of the request list (mine or my team's) with the title, once it has loaded. */
    static Fragment tab(LandingActivity landing, String menu, String title) {
        // Opening the menu entry puts the request lists fragment in the landing screen's fragment
        // container.
        TimeManagement.menu(landing, menu);
        Fragment lists = landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ViewPager pager = lists.getView().findViewById(R.id.viewpager);
        // Pages are matched by title rather than by position.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(pager.getAdapter().getPageTitle(i).toString())) {
                pager.setCurrentItem(i);
                Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
                // The page counts as loaded once its progress view is no longer VISIBLE.
                View progress = page.getView().findViewById(R.id.view_progress);
                AppSession.waitFor(() -> progress.getVisibility() != View.VISIBLE);
                return page;
            }
        }
        // An unknown title fails the test.
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void managerApprovesAnAppliedLeave() throws Exception {
        LocalDate day = freeDay();
        // The day is formatted the way the request lists show it, in English, so the check does
        // not depend on the default locale.
        String shownDay = day.format(DateTimeFormatter.ofPattern("EEE, d MMMM yyyy", Locale.ENGLISH));
        LandingActivity asha = TimeManagement.open("asha.rao", "Asha@2026");
        TimeManagement.menu(asha, "Apply Leave");
        ApplyLeaveActivity apply = TimeManagement.loaded(AppSession.next(asha, ApplyLeaveFrmDashBoardActivity.class));
        TimeManagement.pickDate(apply, R.id.lyt_startdate, day);
        TimeManagement.pickDate(apply, R.id.lyt_enddate, day);
        // pickType returns the computed duration, and a start and end on the same day gives 1.0
        // days.
        assertEquals("1.0 Days", TimeManagement.pickType(apply, "Casual Leave"));
        TimeManagement.submit(apply, "Parent-teacher meeting");
        TimeManagement.done(apply, asha);

        LandingActivity meera = TimeManagement.open("meera.iyer", "Meera@2026");
        RecyclerView team = tab(meera, "Team Request List", "Leave").getView().findViewById(R.id.linear_recyclerview);
        View request = TimeManagement.item(team, "Parent-teacher meeting");
        String asked = texts(request);
        // The team row lists the applicant's name, employee number, leave type and day, one per
        // line, before anything else.
        assertTrue(asked, asked.startsWith("Asha Rao\n10001\nCasual Leave\n" + shownDay + "\n"));
        ((EditText) request.findViewById(R.id.mrg_comment)).setText("Enjoy the day");
        request.findViewById(R.id.btn_approve).performClick();
        assertTrue(TimeManagement.alert().toLowerCase(Locale.ENGLISH).contains("approved"));

        // Signing in again as the employee reloads her list, now showing the new status.
        asha = TimeManagement.open("asha.rao", "Asha@2026");
        RecyclerView mine = tab(asha, "My Request List", "Leave").getView().findViewById(R.id.linear_recyclerview);
        String shown = texts(TimeManagement.item(mine, "Parent-teacher meeting"));
        // Her own row leads with type and status instead of name and number, and carries the day
        // and the manager's comment somewhere after them.
        assertTrue(shown, shown.startsWith("Casual Leave\nApproved\n") && shown.contains(shownDay) && shown.contains("Enjoy the day"));
    }
}
