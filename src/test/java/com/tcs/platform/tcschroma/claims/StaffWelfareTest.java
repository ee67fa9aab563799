/*
 * Tests the staff welfare claim, where the purpose picked on the bill form sets the rate per head
 * and how the number of persons is given. form opens the bill form and taps a purpose row, city
 * types a partial name and picks the first suggestion, and save fills the date, bill number and
 * amount before returning to the reloaded claims screen. The team lunch purpose counts its persons
 * from a team screen, while the outing takes a typed count. The eligibility shown is the rate per
 * head for the city times the number of persons.
 */
package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
import com.tcs.platform.tcschroma.ClaimActivity.StaffAddEmpActivity;
import com.tcs.platform.tcschroma.ClaimActivity.StaffReimburseActivity;
import com.tcs.platform.tcschroma.ClaimActivity.StaffSelectEmpActivity;
import com.tcs.platform.tcschroma.ClaimActivity.StaffSubmitActivity;
import com.tcs.platform.tcschroma.R;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.regex.Pattern;

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class StaffWelfareTest {
    /**
     * Read once when the class loads, so every bill in a run carries the same date.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** Opens the bill form from the staff welfare screen and picks the purpose at the position. */
    private static StaffReimburseActivity form(ActivityController<ClaimsLandingActivity> claims, int purpose) {
        Claims.click(Claims.add(Claims.screen(claims).getView()));
        StaffReimburseActivity form = AppSession.next(claims.get(), StaffReimburseActivity.class);
        // The purpose list is a RecyclerView, and Team.row scrolls the row into view before the
        // tap.
        Claims.click(Team.row(form.findViewById(R.id.lv_purpose), purpose).itemView);
        return form;
    }

    /** Types the text into the city field and picks the first city the stand-in suggests. */
    private static void city(Activity form, String text) {
        AutoCompleteTextView city = form.findViewById(R.id.edt_city_ofstay);
        city.requestFocus();
        city.setText(text);
        // Waits until the autocomplete adapter holds at least one suggestion.
        AppSession.waitFor(() -> city.getAdapter().getCount() > 0);
        // a tap on the first suggestion of the drop-down list
        ListView suggestions = new ListView(form);
        suggestions.setAdapter(city.getAdapter());
        // The listener expects an AdapterView, so a ListView built here carries the adapter, and
        // position 0 with id 0 stands for the first suggestion.
        city.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Picking a city shows a progress dialog while the eligibility loads, and the amount is
        // read only once that dialog is gone.
        AppSession.waitFor(() -> !progress.isShowing());
    }

    /** Fills the bill and saves it; returns the staff welfare screen once it has reloaded. */
    private static View save(ActivityController<ClaimsLandingActivity> claims, Activity form, String billNo, String amount) {
        Claims.pickDate(form.findViewById(R.id.edt_claim_date), TODAY);
        ((EditText) form.findViewById(R.id.edt_bill_no)).setText(billNo);
        ((EditText) form.findViewById(R.id.edt_bill_amt)).setText(amount);
        Claims.click(form.findViewById(R.id.btn_save));
        // The form finishes after saving, and Team.back then reloads the claims screen.
        AppSession.waitFor(form::isFinishing);
        return Team.back(claims);
    }

    @Test
    public void teamLunchWithTwoMembersIsSubmittedAndListed() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Team.open("Staff Welfare & Team Engagement");
        // "Team Lunch/Dinner" (SWP04) asks for the team first
        StaffReimburseActivity form = form(claims, 0);
        // With this purpose, the form goes straight on to the team screen.
        Activity team = AppSession.next(form, StaffAddEmpActivity.class);
        assertEquals("Asha Rao, Add member", Team.members(team));
        Team.addMembers(team, StaffSelectEmpActivity.class, "vikr");
        // Each call is a separate visit to the search, and each adds one member.
        Team.addMembers(team, StaffSelectEmpActivity.class, "meer");
        assertEquals("Asha Rao, Vikram Shah, Meera Iyer, Add member", Team.members(team));
        // a member added on an earlier visit can't be picked again
        RecyclerView found = Team.search(Team.search(team, StaffSelectEmpActivity.class), "vikr");
        // A member who is already on the team has a hidden checkbox in the search results.
        assertEquals(View.INVISIBLE, Team.row(found, 0).itemView.findViewById(R.id.checkBox).getVisibility());
        Claims.click(team.findViewById(R.id.btn_save));
        Claims.result(team, form);
        // The team's result sets the number of persons: the claimant plus two members makes 3.
        assertEquals("3", Claims.text(form, R.id.edt_no_person));

        // 750 a head for the purpose, 0.8 of it in a class B city, for 3 persons
        city(form, "Pun");
        assertEquals("Pune", Claims.text(form, R.id.edt_city_ofstay));
        // 750 × 0.8 = 600 a head, and 600 × 3 persons = 1800.
        assertEquals("1800.0", Claims.text(form, R.id.tv_eligible_amt));
        View staff = save(claims, form, "S-201", "1700");
        // The bill amount of 1700, not the eligibility, is what the list row shows.
        assertEquals("1700.0", Claims.text(Team.firstClaim(staff), R.id.claim_eligble_amt));

        Claims.click(staff.findViewById(R.id.btn_submit_validate));
        Activity submit = AppSession.next(claims.get(), StaffSubmitActivity.class);
        assertEquals("1700.0", Claims.text(submit, R.id.claimed_amt));
        // The message text is matched exactly as the app spells it, including the double space.
        assertEquals("StaffWelfare  claim submitted", Claims.text(Claims.submit(submit), android.R.id.text2));
        assertEquals("Staff Welfare & Team Engagement, 1700, Submitted", Claims.newestRequest(submit));
    }

    @Test
    public void outingAboveTheCityEligibilityIsRefused() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Team.open("Staff Welfare & Team Engagement");
        // "Team Outing" has no team screen: the persons are typed
        StaffReimburseActivity form = form(claims, 1);
        ((EditText) form.findViewById(R.id.edt_no_person)).setText("2");
        city(form, "Pun");
        // At 1200 a head in this city, 2 persons come to 2400.
        assertEquals("2400.0", Claims.text(form, R.id.tv_eligible_amt));
        // a changed count is priced from the head rate again, not from the shown amount
        ((EditText) form.findViewById(R.id.edt_no_person)).setText("3");
        // 3 × 1200 = 3600, and going back to 2 gives 2400 again rather than a figure scaled from
        // 3600.
        assertEquals("3600.0", Claims.text(form, R.id.tv_eligible_amt));
        ((EditText) form.findViewById(R.id.edt_no_person)).setText("2");
        assertEquals("2400.0", Claims.text(form, R.id.tv_eligible_amt));
        View staff = save(claims, form, "S-202", "2500");
        assertEquals("2500.0", Claims.text(Team.firstClaim(staff), R.id.claim_eligble_amt));
        Claims.click(staff.findViewById(R.id.btn_submit_validate));
        // 2500 is above the eligibility of 2400; Pattern.quote makes the parentheses match
        // literally.
        Claims.alert(Pattern.quote("Bill S-202 comes to 2500, above the eligibility of 2400 for 2 person(s) at 1200 a head in Pune"));
    }
}
