package com.tcs.platform.tcschroma.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tcs.platform.tcschroma.LandingActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class RegularizationTest {

    @Test
    public void managerApprovesRegularization() throws Exception {
        LandingActivity asha = Screens.open("asha.rao", "Asha@2026");
        Fragment log = Screens.menu(asha, "My Attendance Log");
        String day = regularizeOpenDay(asha, log, 9, 15, 18, 20);

        LandingActivity meera = Screens.open("meera.iyer", "Meera@2026");
        Fragment team = Screens.menu(meera, "Team Request List");
        ViewPager pager = team.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        Screens.idle();
        Fragment att = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView teamList = att.getView().findViewById(R.id.linear_recyclerview);
        AppSession.waitFor(() -> teamList.getAdapter() != null);
        View row = Screens.rows(teamList, "Asha Rao").get(0);
        ((EditText) row.findViewById(R.id.mrg_comment)).setText("Times checked");
        int mark = Screens.dialogs();
        row.findViewById(R.id.btn_approve).performClick();
        System.out.println("ALERT " + Screens.alertAfter(mark));
        System.out.println("TEAM2\n" + Screens.texts(att.getView()));

        asha = Screens.open("asha.rao", "Asha@2026");
        Fragment mine = Screens.menu(asha, "My Request List");
        ViewPager tabs = mine.getView().findViewById(R.id.viewpager);
        tabs.setCurrentItem(1);
        Screens.idle();
        Fragment myAtt = ((androidx.fragment.app.FragmentStatePagerAdapter) tabs.getAdapter()).getItem(1);
        RecyclerView myList = myAtt.getView().findViewById(R.id.linear_recyclerview);
        AppSession.waitFor(() -> myList.getAdapter() != null);
        Screens.layout(asha);
        System.out.println("MINE\n" + Screens.texts(myAtt.getView()));
    }

    /** Goes three months back in the log, regularizes the first day still open and returns its label. */
    static String regularizeOpenDay(LandingActivity tm, Fragment log, int inH, int inM, int outH, int outM) {
        RecyclerView list = log.getView().findViewById(R.id.linear_recyclerview);
        View progress = log.getView().findViewById(R.id.view_progress);
        AppSession.waitFor(() -> list.getAdapter() != null && progress.getVisibility() != View.VISIBLE);
        for (int i = 0; i < 3; i++) {
            log.getView().findViewById(R.id.ib_prev).performClick();
            Screens.idle();
            AppSession.waitFor(() -> progress.getVisibility() != View.VISIBLE);
        }
        View row = Screens.rows(list, "Regularize").get(0);
        String day = ((TextView) row.findViewById(R.id.leave_date)).getText().toString();
        row.findViewById(R.id.btnregularize).performClick();
        Activity reg = AppSession.next(tm);
        pickTime(reg, R.id.clockin, inH, inM);
        pickTime(reg, R.id.clockout, outH, outM);
        Screens.tap(reg.findViewById(R.id.recyclerview1), 2);
        reg.findViewById(R.id.submit).performClick();
        AppSession.waitFor(reg::isFinishing);
        shadowOf(tm).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        AppSession.waitFor(() -> progress.getVisibility() != View.VISIBLE);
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
