package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.ClaimActivity.AccommodationDetailActivity;
import com.tcs.platform.tcschroma.ClaimActivity.BasicTravelDetailActivity;
import com.tcs.platform.tcschroma.ClaimActivity.DomLocalConveyActivity;
import com.tcs.platform.tcschroma.ClaimActivity.DomesticSummaryActivity;
import com.tcs.platform.tcschroma.ClaimActivity.DomesticTravelActivity;
import com.tcs.platform.tcschroma.ClaimActivity.FoodDetailActivity;
import com.tcs.platform.tcschroma.ClaimActivity.LaundryDetailsActivity;
import com.tcs.platform.tcschroma.ClaimActivity.TravelDetailActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testutil.AppSession;
import utils.CustomCliamSubmitPopup;

@RunWith(RobolectricTestRunner.class)
public class DomesticTravelTest {
    private final LocalDate start = LocalDate.now().minusDays(5);

    @Test
    public void tripWithTravelAccommodationAndFoodIsSubmitted() throws Exception {
        Fragment list = Claims.open("asha.rao", "Asha@2026", "Domestic Travel");
        DomesticTravelActivity trip = newTrip(list, start.plusDays(2));
        assertEquals("Client Meeting", ((TextView) trip.findViewById(R.id.tv_purpose)).getText().toString());
        assertEquals("3", ((TextView) trip.findViewById(R.id.travel_days)).getText().toString());

        TravelDetailActivity travel = bill(trip, 0, TravelDetailActivity.class);
        Spinner mode = travel.findViewById(R.id.sp_mode_travel);
        AppSession.waitFor(() -> mode.getAdapter() != null && mode.getAdapter().getCount() > 1);
        mode.setSelection(1);
        Claims.pickDate(travel, R.id.edt_bill_date, start);
        Claims.pickDate(travel, R.id.edt_trvl_date, start);
        city(travel, R.id.act_from_loc, "Bengaluru");
        city(travel, R.id.act_to_loc, "Mumbai");
        Claims.type(travel, R.id.edt_bill_no, "AI-505");
        Claims.type(travel, R.id.edt_bill_amt, "6500");
        save(travel, trip);

        ExpandableListView trips = tripList(list, 1);
        AccommodationDetailActivity stay = bill(addToTrip(list, trips), 1, AccommodationDetailActivity.class);
        assertEquals("8000", accommodation(stay, "Hotel", "ST-77", "7800"));
        save(stay, null);

        FoodDetailActivity food = bill(addToTrip(list, trips), 2, FoodDetailActivity.class);
        AppSession.waitFor(() -> ((Spinner) food.findViewById(R.id.sp_state)).getAdapter() != null);
        Claims.pickDate(food, R.id.edt_bill_date, start.plusDays(1));
        Claims.type(food, R.id.edt_bill_no, "FD-9");
        Claims.type(food, R.id.edt_bill_amt, "1200");
        save(food, null);

        // the trip list is the union of the bill tables: one trip with its three bills
        tripList(list, 1);
        assertEquals("[Accomodation Bill 7800.0, Food Detail 1200.0, Travel 6500.0]", bills(trips));

        Claims.click(list.getActivity(), R.id.btn_submit_validate);
        DomesticSummaryActivity summary = Claims.next(list.getActivity(), DomesticSummaryActivity.class);
        assertEquals("15500.0", ((TextView) summary.findViewById(R.id.claimed_amt)).getText().toString());
        ((CheckBox) summary.findViewById(R.id.rbfirstlbl)).setChecked(true);
        Claims.click(summary, R.id.submit);
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomCliamSubmitPopup);
        assertTrue(Claims.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Domestic  claim submitted"));
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        AppSession.waitFor(summary::isFinishing);
        Claims.resume(list.getActivity());
        tripList(list, 0);
    }

    @Test
    public void stayAboveItsEligibilityIsRefusedWhileOneAtActualPasses() throws Exception {
        Fragment list = Claims.open("asha.rao", "Asha@2026", "Domestic Travel");
        AccommodationDetailActivity guestHouse = bill(newTrip(list, start.plusDays(2)), 1, AccommodationDetailActivity.class);
        assertEquals("AT_ACTUAL", accommodation(guestHouse, "Company Guest House", "GH-1", "9000"));
        save(guestHouse, null);
        ExpandableListView trips = tripList(list, 1);
        AccommodationDetailActivity hotel = bill(addToTrip(list, trips), 1, AccommodationDetailActivity.class);
        assertEquals("8000", accommodation(hotel, "Hotel", "HT-2", "9000"));
        save(hotel, null);
        tripList(list, 1);

        Claims.click(list.getActivity(), R.id.btn_submit_validate);
        assertEquals("Accommodation bill HT-2 claims 9000, above the eligibility of 8000 for Mumbai", Claims.alert());
    }

    @Test
    public void tripEndingBeforeItStartsIsRefused() throws Exception {
        Fragment list = Claims.open("asha.rao", "Asha@2026", "Domestic Travel");
        LaundryDetailsActivity laundry = bill(newTrip(list, start.minusDays(1)), 3, LaundryDetailsActivity.class);
        AppSession.waitFor(() -> ((Spinner) laundry.findViewById(R.id.sp_state)).getAdapter() != null);
        Claims.pickDate(laundry, R.id.edt_bill_date, start);
        Claims.type(laundry, R.id.edt_bill_no, "LD-1");
        Claims.type(laundry, R.id.edt_bill_amt, "250");
        save(laundry, null);
        ExpandableListView trips = tripList(list, 1);
        DomLocalConveyActivity local = bill(addToTrip(list, trips), 4, DomLocalConveyActivity.class);
        Spinner mode = local.findViewById(R.id.sp_mode_travel);
        AppSession.waitFor(() -> mode.getAdapter() != null && mode.getAdapter().getCount() > 1);
        mode.setSelection(1);
        Claims.pickDate(local, R.id.edt_trvl_date, start);
        Claims.type(local, R.id.edt_from_loc, "Hotel");
        Claims.type(local, R.id.edt_to_loc, "Client office");
        Claims.type(local, R.id.edt_total_dis, "20");
        save(local, null);
        tripList(list, 1);
        // own car at 12 a km
        assertEquals("[Laundry Detail 250.0, Local Conveyance 240.0]", bills(trips));

        Claims.click(list.getActivity(), R.id.btn_submit_validate);
        assertEquals("The trip ends on " + dmy(start.minusDays(1)) + ", before it starts on " + dmy(start), Claims.alert());
    }

    private static String dmy(LocalDate date) {
        return date.getDayOfMonth() + "-" + date.getMonthValue() + "-" + date.getYear();
    }

    /** Opens a new trip from Bengaluru to Mumbai for client meeting, starting five days ago. */
    private DomesticTravelActivity newTrip(Fragment list, LocalDate end) {
        View add = list.getView().findViewById(R.id.add_lay);
        TextView food = list.getView().findViewById(R.id.claim_eligble_amt);
        AppSession.waitFor(() -> food.getText().length() > 0);
        add.performClick();
        BasicTravelDetailActivity basic = Claims.next(list.getActivity(), BasicTravelDetailActivity.class);
        AppSession.waitFor(() -> ((Spinner) basic.findViewById(R.id.sp_purpose)).getAdapter() != null);
        city(basic, R.id.edt_from_loc, "Bengaluru");
        city(basic, R.id.edt_to_loc, "Mumbai");
        Claims.pickDate(basic, R.id.lyt_startdate, start);
        Claims.pickDate(basic, R.id.lyt_enddate, end);
        Claims.click(basic, R.id.btn_save);
        return Claims.next(basic, DomesticTravelActivity.class);
    }

    /** Taps the trip screen's row of a bill kind and returns the form it opens. */
    static <T extends Activity> T bill(DomesticTravelActivity trip, int row, Class<T> form) {
        RecyclerView rows = trip.findViewById(R.id.linear_recyclerview);
        rows.scrollToPosition(row);
        AppSession.waitFor(() -> rows.findViewHolderForAdapterPosition(row) != null);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_open_bill).performClick();
        return Claims.next(trip, form);
    }

    /** The trip screen of the first trip of the list ("add bills"). */
    static DomesticTravelActivity addToTrip(Fragment list, ExpandableListView trips) {
        trips.getExpandableListAdapter().getGroupView(0, true, null, trips).findViewById(R.id.btn_add_trip).performClick();
        return Claims.next(list.getActivity(), DomesticTravelActivity.class);
    }

    /** Back on the trip list, which reloads; waits for the given number of trips. */
    static ExpandableListView tripList(Fragment list, int count) {
        ExpandableListView trips = list.getView().findViewById(R.id.expandible_listview);
        Object before = trips.getExpandableListAdapter();
        Claims.resume(list.getActivity());
        AppSession.waitFor(() -> trips.getExpandableListAdapter() != before || count == 0);
        if (count == 0) {
            AppSession.waitFor(() -> list.getView().findViewById(R.id.lay_norecord).getVisibility() == View.VISIBLE);
        } else {
            AppSession.waitFor(() -> trips.getExpandableListAdapter() != null && trips.getExpandableListAdapter().getGroupCount() == count);
        }
        return trips;
    }

    /** The bills of the first trip of the list, as "kind amount", sorted. */
    static String bills(ExpandableListView trips) {
        ExpandableListView bills = (ExpandableListView) trips.getExpandableListAdapter().getChildView(0, 0, true, null, trips);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < bills.getExpandableListAdapter().getGroupCount(); i++) {
            View row = bills.getExpandableListAdapter().getGroupView(i, false, null, bills);
            shown.add(((TextView) row.findViewById(R.id.header_convey)).getText() + " " + ((TextView) row.findViewById(R.id.claim_eligble_amt)).getText());
        }
        Collections.sort(shown);
        return shown.toString();
    }

    /** Fills an accommodation bill in Mumbai for the trip's two nights; returns the eligibility the server gave. */
    String accommodation(AccommodationDetailActivity stay, String type, String billNo, String amount) {
        Spinner types = stay.findViewById(R.id.sp_accmod_type);
        AppSession.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() > 1);
        city(stay, R.id.edt_city_ofstay, "Mumbai");
        Claims.pickDate(stay, R.id.edt_check_in, start);
        Claims.pickDate(stay, R.id.edt_check_out, start.plusDays(2));
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if (type.equals(types.getAdapter().getItem(i).toString())) {
                types.setSelection(i);
            }
        }
        Claims.pickDate(stay, R.id.edt_bill_date, start.plusDays(2));
        Claims.type(stay, R.id.edt_bill_no, billNo);
        Claims.type(stay, R.id.edt_bill_amt, amount);
        TextView eligibility = stay.findViewById(R.id.edt_eligibility);
        AppSession.waitFor(() -> eligibility.getText().length() > 0);
        return eligibility.getText().toString();
    }

    /** Saves the bill form; the trip screen closes with it. */
    static void save(Activity form, DomesticTravelActivity trip) {
        Claims.click(form, R.id.btn_save);
        AppSession.waitFor(form::isFinishing);
    }

    /** Types a city name into a city search field and picks the stand-in's first suggestion. */
    static void city(Activity screen, int id, String name) {
        AutoCompleteTextView field = screen.findViewById(id);
        field.setText(name);
        AppSession.waitFor(() -> field.getAdapter().getCount() > 0);
        field.showDropDown();
        AppSession.waitFor(() -> true);
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        AppSession.waitFor(() -> true);
    }
}
