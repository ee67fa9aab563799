package com.tcs.platform.tcschroma.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tcs.platform.tcschroma.LandingActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;

import dialog.CommentDialog;
import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CompOffTest {

    /** The n-th weekend day (0 = the latest) at least two weeks back: Asha worked those days. */
    static LocalDate workedWeekend(int n) {
        LocalDate d = LocalDate.now().minusDays(14);
        for (int found = -1; ; d = d.minusDays(1)) {
            if ((d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) && ++found == n) {
                return d;
            }
        }
    }

    @Test
    public void managerApprovesGeneratedCompOff() throws Exception {
        LocalDate day = workedWeekend(0);
        LandingActivity asha = Screens.open("asha.rao", "Asha@2026");
        Fragment gen = Screens.menu(asha, "Comp Off and OT Generation");
        View v = gen.getView();
        AppSession.waitFor(() -> ((android.widget.Spinner) v.findViewById(R.id.type_spinner)).getAdapter() != null);
        pickDate(v.findViewById(R.id.select_date_parent), day);
        v.findViewById(R.id.search).performClick();
        RecyclerView list = v.findViewById(R.id.comp_off_ot_rv);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() > 0);
        Screens.layout(asha);
        System.out.println("GEN\n" + Screens.texts(v));
        ((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        v.findViewById(R.id.generate).performClick();
        System.out.println("DLG " + comment("Worked the weekend release"));
        System.out.println("GEN2\n" + Screens.texts(v));

        LandingActivity meera = Screens.open("meera.iyer", "Meera@2026");
        Fragment team = Screens.menu(meera, "Team Request List");
        ViewPager pager = team.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        Screens.idle();
        View t = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(2).getView();
        AppSession.waitFor(() -> ((android.widget.Spinner) t.findViewById(R.id.type_spinner)).getAdapter() != null);
        pickDate(t.findViewById(R.id.select_date_parent), day);
        pickDate(t.findViewById(R.id.select_date_to), day);
        t.findViewById(R.id.search).performClick();
        RecyclerView teamList = t.findViewById(R.id.comp_off_ot_rv);
        AppSession.waitFor(() -> teamList.getAdapter().getItemCount() > 0);
        Screens.layout(meera);
        System.out.println("TEAM\n" + Screens.texts(t));
        ((CheckBox) teamList.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        t.findViewById(R.id.approve).performClick();
        System.out.println("DLG2 " + comment("Approved, thanks"));
        System.out.println("TEAM2\n" + Screens.texts(t));

        asha = Screens.open("asha.rao", "Asha@2026");
        Fragment mine = Screens.menu(asha, "My Request List");
        ViewPager tabs = mine.getView().findViewById(R.id.viewpager);
        tabs.setCurrentItem(2);
        Screens.idle();
        View m = ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(2).getView();
        AppSession.waitFor(() -> ((android.widget.Spinner) m.findViewById(R.id.type_spinner)).getAdapter() != null);
        pickDate(m.findViewById(R.id.select_date_parent), day);
        m.findViewById(R.id.search).performClick();
        RecyclerView myList = m.findViewById(R.id.comp_off_ot_rv);
        AppSession.waitFor(() -> myList.getAdapter().getItemCount() > 0);
        Screens.layout(asha);
        System.out.println("MINE\n" + Screens.texts(m));
    }

    static void pickDate(View field, LocalDate date) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** Types the comment the comment dialog asks for, sends it and returns the answer the app shows. */
    static String comment(String text) {
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etComments)).setText(text);
        int mark = Screens.dialogs();
        dialog.findViewById(R.id.generate).performClick();
        return Screens.alertAfter(mark);
    }
}
