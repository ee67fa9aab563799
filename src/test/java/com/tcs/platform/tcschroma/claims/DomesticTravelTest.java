/*
 * Walks Domestic Travel claims end to end. newTrip fills the basic trip details and opens the trip
 * screen. bill taps one of its bill rows and returns the form. save submits the form, hands its
 * result to the trip screen, goes back to the claims list and waits for the list's adapter to be
 * replaced. tripList waits for an exact trip count, and bills turns the first trip's bills into
 * one sorted string. The trip field carries the trip screen from bill to save, so each form must
 * come from bill before save is called.
 */
package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.ClaimActivity.AccommodationDetailActivity;
import com.tcs.platform.tcschroma.ClaimActivity.BasicTravelDetailActivity;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testutil.AppSession;
import utils.CustomCliamSubmitPopup;

@RunWith(RobolectricTestRunner.class)
public class DomesticTravelTest {
    /**
     * Five days back keeps every date the tests pick, from start.minusDays(1) to
     * start.plusDays(2), in the past.
     */
    private final LocalDate start = LocalDate.now().minusDays(5);
    /** The trip screen the bill form on top was opened from. */
    private DomesticTravelActivity trip;

    @Test
    public void tripWithTravelAccommodationAndFoodIsSubmitted() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Claims.open("Domestic Travel");
        DomesticTravelActivity opened = newTrip(claims, start.plusDays(2));
        assertEquals("Client Meeting", Claims.text(opened, R.id.tv_purpose));
        // A trip from start to start.plusDays(2) counts three days, both ends included.
        assertEquals("3", Claims.text(opened, R.id.travel_days));

        TravelDetailActivity travel = bill(opened, 0, TravelDetailActivity.class);
        Spinner mode = travel.findViewById(R.id.sp_mode_travel);
        // Waits for at least two entries so that setSelection(1) picks one that exists.
        AppSession.waitFor(() -> mode.getAdapter() != null && mode.getAdapter().getCount() > 1);
        mode.setSelection(1);
        Claims.pickDate(travel.findViewById(R.id.edt_bill_date), start);
        Claims.pickDate(travel.findViewById(R.id.edt_trvl_date), start);
        city(travel, R.id.act_from_loc, "Bengaluru");
        city(travel, R.id.act_to_loc, "Mumbai");
        ((EditText) travel.findViewById(R.id.edt_bill_no)).setText("AI-505");
        ((EditText) travel.findViewById(R.id.edt_bill_amt)).setText("6500");
        save(travel, claims);

        // After the first save the list holds one trip, and addToTrip reopens its trip screen for
        // the next bill.
        ExpandableListView trips = tripList(claims, 1);
        AccommodationDetailActivity stay = bill(addToTrip(claims, trips), 1, AccommodationDetailActivity.class);
        // For a hotel the eligibility comes back as a number, here 8000, so the 7800 bill stays
        // within it.
        assertEquals("8000", accommodation(stay, "Hotel", "ST-77", "7800"));
        save(stay, claims);

        FoodDetailActivity food = bill(addToTrip(claims, trips), 2, FoodDetailActivity.class);
        // The state spinner's adapter arrives from the server, and the form is only filled once it
        // is there.
        AppSession.waitFor(() -> ((Spinner) food.findViewById(R.id.sp_state)).getAdapter() != null);
        Claims.pickDate(food.findViewById(R.id.edt_bill_date), start.plusDays(1));
        ((EditText) food.findViewById(R.id.edt_bill_no)).setText("FD-9");
        ((EditText) food.findViewById(R.id.edt_bill_amt)).setText("1200");
        save(food, claims);

        // the trip list is the union of the bill tables: one trip with its three bills
        tripList(claims, 1);
        // The amounts are shown as decimals, and sorting makes the comparison independent of the
        // order of the bill tables.
        assertEquals("[Accomodation Bill 7800.0, Food Detail 1200.0, Travel 6500.0]", bills(trips));

        View screen = Claims.screen(claims).getView();
        Claims.click(screen.findViewById(R.id.btn_submit_validate));
        DomesticSummaryActivity summary = AppSession.next(claims.get(), DomesticSummaryActivity.class);
        claims.pause();
        // The claimed total is 6500 + 7800 + 1200 = 15500.0, the sum of the three bills saved
        // above.
        assertEquals("15500.0", Claims.text(summary, R.id.claimed_amt));
        Dialog done = Claims.submit(summary);
        assertEquals("Domestic  claim submitted", Claims.text(done, android.R.id.text2));
        Claims.click(done.findViewById(R.id.button1));
        Claims.back(summary, claims);
        // The no-record layout shows once the submitted trip has left the list of open trips.
        AppSession.waitFor(() -> screen.findViewById(R.id.lay_norecord).getVisibility() == View.VISIBLE);
        // The newest request row shows the total without decimals, unlike the summary.
        assertEquals("Domestic Travel, 15500, Submitted", Claims.newestRequest(claims.get()));
    }

    @Test
    public void stayAboveItsEligibilityIsRefusedWhileOneAtActualPasses() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Claims.open("Domestic Travel");
        AccommodationDetailActivity guestHouse = bill(newTrip(claims, start.plusDays(2)), 1, AccommodationDetailActivity.class);
        // A company guest house gets AT_ACTUAL, so its 9000 bill passes, while the hotel's same
        // 9000 exceeds its 8000.
        assertEquals("AT_ACTUAL", accommodation(guestHouse, "Company Guest House", "GH-1", "9000"));
        save(guestHouse, claims);
        ExpandableListView trips = tripList(claims, 1);
        AccommodationDetailActivity hotel = bill(addToTrip(claims, trips), 1, AccommodationDetailActivity.class);
        assertEquals("8000", accommodation(hotel, "Hotel", "HT-2", "9000"));
        save(hotel, claims);
        tripList(claims, 1);

        Claims.click(Claims.screen(claims).getView().findViewById(R.id.btn_submit_validate));
        // Validation happens only on submit, and the alert names only the hotel bill HT-2.
        Claims.alert("Accommodation bill HT-2 claims 9000, above the eligibility of 8000 for Mumbai");
    }

    @Test
    public void tripEndingBeforeItStartsIsRefused() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Claims.open("Domestic Travel");
        // Saving a trip that ends one day before it starts is accepted here. The refusal comes
        // only at validation.
        laundryTrip(claims, start.minusDays(1), "LD-1");
        ExpandableListView trips = tripList(claims, 1);
        // Row 4 of the trip screen opens local conveyance, and row 3 opens laundry.
        DomLocalConveyActivity local = bill(addToTrip(claims, trips), 4, DomLocalConveyActivity.class);
        Spinner mode = local.findViewById(R.id.sp_mode_travel);
        AppSession.waitFor(() -> mode.getAdapter() != null && mode.getAdapter().getCount() > 1);
        mode.setSelection(1);
        Claims.pickDate(local.findViewById(R.id.edt_trvl_date), start);
        ((EditText) local.findViewById(R.id.edt_from_loc)).setText("Hotel");
        ((EditText) local.findViewById(R.id.edt_to_loc)).setText("Client office");
        ((EditText) local.findViewById(R.id.edt_total_dis)).setText("20");
        save(local, claims);
        tripList(claims, 1);
        // own car at 12 a km
        assertEquals("[Laundry Detail 250.0, Local Conveyance 240.0]", bills(trips));

        Claims.click(Claims.screen(claims).getView().findViewById(R.id.btn_submit_validate));
        // dmy writes day, month and year without leading zeros, in the same form as the alert.
        Claims.alert("The trip ends on " + dmy(start.minusDays(1)) + ", before it starts on " + dmy(start));
    }

    @Test
    public void twoTripsAreSavedAsDraftsOneAfterTheOther() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Claims.open("Domestic Travel");
        laundryTrip(claims, start.plusDays(1), "LD-2");
        tripList(claims, 1);
        laundryTrip(claims, start.plusDays(1), "LD-3");
        // Both laundry trips appear as separate groups in the list before any draft is saved.
        tripList(claims, 2);

        View screen = Claims.screen(claims).getView();
        Claims.click(screen.findViewById(R.id.btn_submit_draft));
        // The draft needs confirming in the popup before it is saved.
        Claims.click(Claims.dialog(CustomCliamSubmitPopup.class).findViewById(R.id.button1));
        // Each draft press saves one trip, so the list drops from two trips to one.
        tripList(claims, 1);
        // the second trip is saved too, without leaving the screen
        Claims.click(screen.findViewById(R.id.btn_submit_draft));
        Claims.click(Claims.dialog(CustomCliamSubmitPopup.class).findViewById(R.id.button1));
        // The second press saves the remaining trip and leaves the list empty.
        AppSession.waitFor(() -> screen.findViewById(R.id.lay_norecord).getVisibility() == View.VISIBLE);
    }

    /** Saves a laundry bill of 250 on a new trip ending on the day given. */
    private void laundryTrip(ActivityController<ClaimsLandingActivity> claims, LocalDate end, String billNo) {
        LaundryDetailsActivity laundry = bill(newTrip(claims, end), 3, LaundryDetailsActivity.class);
        AppSession.waitFor(() -> ((Spinner) laundry.findViewById(R.id.sp_state)).getAdapter() != null);
        Claims.pickDate(laundry.findViewById(R.id.edt_bill_date), start);
        ((EditText) laundry.findViewById(R.id.edt_bill_no)).setText(billNo);
        ((EditText) laundry.findViewById(R.id.edt_bill_amt)).setText("250");
        save(laundry, claims);
    }

    private static String dmy(LocalDate date) {
        // Numbers are concatenated as they are, so single-digit days and months get no padding.
        return date.getDayOfMonth() + "-" + date.getMonthValue() + "-" + date.getYear();
    }

    /** Opens a new trip from Bengaluru to Mumbai for client meeting, starting five days ago. */
    private DomesticTravelActivity newTrip(ActivityController<ClaimsLandingActivity> claims, LocalDate end) {
        View screen = Claims.screen(claims).getView();
        TextView food = screen.findViewById(R.id.claim_eligble_amt);
        // The eligibility text on the claims screen is used as the sign that the screen has loaded
        // before the add button is tapped.
        AppSession.waitFor(() -> food.getText().length() > 0);
        // Claims.tap returns the activity that the add button started.
        BasicTravelDetailActivity basic = (BasicTravelDetailActivity) Claims.tap(claims, Claims.add(screen));
        AppSession.waitFor(() -> ((Spinner) basic.findViewById(R.id.sp_purpose)).getAdapter() != null);
        city(basic, R.id.edt_from_loc, "Bengaluru");
        city(basic, R.id.edt_to_loc, "Mumbai");
        Claims.pickDate(basic.findViewById(R.id.lyt_startdate), start);
        // The end date is the caller's, which lets tests build trips that end before they start.
        Claims.pickDate(basic.findViewById(R.id.lyt_enddate), end);
        Claims.click(basic.findViewById(R.id.btn_save));
        // The trip screen is the activity started once the basic details are saved.
        return AppSession.next(basic, DomesticTravelActivity.class);
    }

    /** Taps the trip screen's row of a bill kind and returns the form it opens. */
    <T extends Activity> T bill(DomesticTravelActivity trip, int row, Class<T> form) {
        // Remembered for save, which returns the form's result to this trip screen and then leaves
        // it.
        this.trip = trip;
        RecyclerView rows = trip.findViewById(R.id.linear_recyclerview);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled in first and then awaited.
        rows.scrollToPosition(row);
        AppSession.waitFor(() -> rows.findViewHolderForAdapterPosition(row) != null);
        Claims.click(rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_open_bill));
        return AppSession.next(trip, form);
    }

    /** The trip screen of the first trip of the list ("add bills"). */
    static DomesticTravelActivity addToTrip(ActivityController<ClaimsLandingActivity> claims, ExpandableListView trips) {
        // Group 0's add button reopens the first trip's screen instead of creating a new trip.
        return (DomesticTravelActivity) Claims.tap(claims, Claims.group(trips, 0).findViewById(R.id.btn_add_trip));
    }

    /** The trip list once it shows the given number of trips. */
    static ExpandableListView tripList(ActivityController<ClaimsLandingActivity> claims, int count) {
        ExpandableListView trips = Claims.screen(claims).getView().findViewById(R.id.expandible_listview);
        // The count must match exactly, so waiting for 1 after a save also waits out a list that
        // still shows older trips.
        AppSession.waitFor(() -> trips.getExpandableListAdapter() != null && trips.getExpandableListAdapter().getGroupCount() == count);
        return trips;
    }

    /** The bills of the first trip of the list, as "kind amount", sorted. */
    static String bills(ExpandableListView trips) {
        // The first child of trip 0 is itself an ExpandableListView whose groups are that trip's
        // bills. Passing null builds a fresh view.
        ExpandableListView bills = (ExpandableListView) trips.getExpandableListAdapter().getChildView(0, 0, true, null, trips);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < bills.getExpandableListAdapter().getGroupCount(); i++) {
            View row = bills.getExpandableListAdapter().getGroupView(i, false, null, bills);
            // Each entry is the bill's heading and amount text, for example "Travel 6500.0".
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
        Claims.pickDate(stay.findViewById(R.id.edt_check_in), start);
        Claims.pickDate(stay.findViewById(R.id.edt_check_out), start.plusDays(2));
        // The type is chosen by its label. If no label matches, the spinner keeps its current
        // selection.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if (type.equals(types.getAdapter().getItem(i).toString())) {
                types.setSelection(i);
            }
        }
        Claims.pickDate(stay.findViewById(R.id.edt_bill_date), start.plusDays(2));
        ((EditText) stay.findViewById(R.id.edt_bill_no)).setText(billNo);
        ((EditText) stay.findViewById(R.id.edt_bill_amt)).setText(amount);
        TextView eligibility = stay.findViewById(R.id.edt_eligibility);
        // The eligibility field is filled from the server once city, dates and type are set, so
        // the test waits for non-empty text.
        AppSession.waitFor(() -> eligibility.getText().length() > 0);
        return eligibility.getText().toString();
    }

    /** Saves the bill form; the trip screen closes with it and the trip list reloads. */
    void save(Activity form, ActivityController<ClaimsLandingActivity> claims) {
        ExpandableListView trips = Claims.screen(claims).getView().findViewById(R.id.expandible_listview);
        // A reload installs a new adapter, so the wait in the last step compares by identity with
        // this one.
        Object before = trips.getExpandableListAdapter();
        Claims.click(form.findViewById(R.id.btn_save));
        // Claims.result hands the form's result to the trip screen stored by bill.
        Claims.result(form, trip);
        // Going back from the trip screen returns to the claims list, which then reloads its
        // trips.
        Claims.back(trip, claims);
        AppSession.waitFor(() -> trips.getExpandableListAdapter() != before);
    }

    /** Types a city name into a city search field and picks the stand-in's first suggestion. */
    static void city(Activity screen, int id, String name) {
        AutoCompleteTextView field = screen.findViewById(id);
        field.setText(name);
        // The suggestions are fetched after typing, so the drop-down is only shown once the
        // adapter has entries.
        AppSession.waitFor(() -> field.getAdapter().getCount() > 0);
        field.showDropDown();
        AppSession.waitFor(() -> true);
        // The suggestion list is only reachable through AutoCompleteTextView's private mPopup
        // field, which is read by reflection.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        // A wait whose condition already holds, used as in settle to let queued main-thread work
        // run after the pick.
        AppSession.waitFor(() -> true);
    }
}
