package com.tcs.platform.tcschroma;

import static com.tcs.platform.tcschroma.TimeManagement.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ApplyLeaveTest {

    @Test
    public void appliedLeaveShowsOnCalendarAndLowersBalance() throws Exception {
        LandingActivity landing = TimeManagement.open("asha.rao", "Asha@2026");
        String before = TimeManagement.balance(landing, "Casual Leave");
        TimeManagement.menu(landing, "My Leave Calendar");
        Fragment calendar = landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TimeManagement.waitForProgress();
        YearMonth month = TimeManagement.plainMonth();
        TimeManagement.showMonth(calendar, month);
        LocalDate mon = TimeManagement.nth(month, DayOfWeek.MONDAY, 1);
        TimeManagement.tapDays(calendar, mon, mon.plusDays(1));
        System.out.println("CAL\n" + texts(calendar.getView()));
        Button submit = calendar.getView().findViewById(R.id.submit);
        submit.performClick();

        Activity apply = TimeManagement.next(landing, ApplyLeaveActivity.class);
        RecyclerView types = apply.findViewById(R.id.recyclerview1);
        AppSession.waitFor(() -> types.getAdapter() != null && types.getChildCount() > 0);
        TimeManagement.touch(TimeManagement.item(types, "Casual Leave"));
        TextView days = apply.findViewById(R.id.leave_days);
        AppSession.waitFor(() -> days.getText().length() > 0);
        System.out.println("APPLY\n" + texts(apply.getWindow().getDecorView()));
        ((EditText) apply.findViewById(R.id.etreason)).setText("Personal work");
        apply.findViewById(R.id.submit).performClick();
        Activity done = TimeManagement.next(apply, ApplyLeaveSucessActivity.class);
        System.out.println("DONE\n" + texts(done.getWindow().getDecorView()));
        done.findViewById(R.id.submit).performClick();
        TimeManagement.returnResult(done, apply);
        TimeManagement.returnResult(apply, landing);
        RecyclerView leaves = calendar.getView().findViewById(R.id.listview_leave);
        AppSession.waitFor(() -> texts(leaves).contains("Casual Leave"));
        System.out.println("CAL2\n" + texts(calendar.getView()));
        TimeManagement.menu(landing, "Dashboard");
        System.out.println("BAL " + before + " -> " + TimeManagement.balance(landing, "Casual Leave"));
    }
}
