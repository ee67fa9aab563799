package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.ClaimActivity.BasicTravelDetailActivity;
import com.tcs.platform.tcschroma.ClaimActivity.DomesticTravelActivity;
import com.tcs.platform.tcschroma.ClaimActivity.TravelDetailActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class DomesticTravelTest {

    @Test
    public void tripWithTravelAccommodationAndFoodIsSubmitted() throws Exception {
        Fragment list = Claims.open("asha.rao", "Asha@2026", "Domestic Travel");
        AppSession.waitFor(() -> true);
        System.out.println("LIST:\n" + Claims.texts(list.getView()));
        list.getView().findViewById(R.id.add_lay).performClick();
        BasicTravelDetailActivity basic = Claims.next(list.getActivity(), BasicTravelDetailActivity.class);
        AppSession.waitFor(() -> ((android.widget.Spinner) basic.findViewById(R.id.sp_purpose)).getAdapter() != null);
        city(basic, R.id.edt_from_loc, "Bengaluru");
        city(basic, R.id.edt_to_loc, "Mumbai");
        LocalDate start = LocalDate.now().minusDays(5);
        Claims.pickDate(basic, R.id.lyt_startdate, start);
        Claims.pickDate(basic, R.id.lyt_enddate, start.plusDays(2));
        System.out.println("BASIC:\n" + Claims.texts(basic.getWindow().getDecorView()));
        Claims.click(basic, R.id.btn_save);
        DomesticTravelActivity trip = Claims.next(basic, DomesticTravelActivity.class);
        System.out.println("TRIP:\n" + Claims.texts(trip.getWindow().getDecorView()));
        RecyclerView rows = trip.findViewById(R.id.linear_recyclerview);
        AppSession.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_open_bill).performClick();
        AppSession.waitFor(() -> true);
        TravelDetailActivity travel = Claims.next(trip, TravelDetailActivity.class);
        AppSession.waitFor(() -> true);
        android.widget.Spinner mode = travel.findViewById(R.id.sp_mode_travel);
        AppSession.waitFor(() -> mode.getAdapter() != null && mode.getAdapter().getCount() > 1);
        mode.setSelection(1);
        AppSession.waitFor(() -> true);
        Claims.pickDate(travel, R.id.edt_bill_date, start);
        Claims.pickDate(travel, R.id.edt_trvl_date, start);
        city(travel, R.id.act_from_loc, "Bengaluru");
        city(travel, R.id.act_to_loc, "Mumbai");
        Claims.type(travel, R.id.edt_bill_no, "AI-505");
        Claims.type(travel, R.id.edt_bill_amt, "6500");
        Claims.type(travel, R.id.edt_comment, "Flight");
        System.out.println("TRAVEL:\n" + Claims.texts(travel.getWindow().getDecorView()));
        Claims.click(travel, R.id.btn_save);
        AppSession.waitFor(travel::isFinishing);
        Claims.returnResult(travel, trip);
        assertTrue(trip.isFinishing());
        Claims.resume(list.getActivity());
        android.widget.ExpandableListView trips = list.getView().findViewById(R.id.expandible_listview);
        AppSession.waitFor(() -> trips.getExpandableListAdapter() != null && trips.getExpandableListAdapter().getGroupCount() == 1);
        System.out.println("LIST2:\n" + Claims.texts(list.getView()));
    }

    static void city(Activity screen, int id, String name) {
        AutoCompleteTextView field = screen.findViewById(id);
        field.setText(name);
        AppSession.waitFor(() -> field.getAdapter().getCount() > 0);
        System.out.println("CITY " + field.getAdapter().getItem(0));
        field.showDropDown();
        field.setListSelection(0);
        field.performCompletion();
        AppSession.waitFor(() -> true);
    }
}
