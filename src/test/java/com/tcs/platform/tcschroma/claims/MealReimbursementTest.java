/*
 * Tests the meal reimbursement claim, whose eligibility depends on how many people share the bill.
 * The bill helper fills the meal form with today's date, a 13:00 to 14:00 slot, a bill number and
 * an amount, saves it and returns the team screen that the save leads to. Members are then added
 * through the member search, and the team is saved before the claim is submitted or refused. The
 * eligibility is 400 a person, so three persons allow 1200 and two allow 800.
 */
package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
import com.tcs.platform.tcschroma.ClaimActivity.MealAddEmployeeActivity;
import com.tcs.platform.tcschroma.ClaimActivity.MealClaimSubmitActivity;
import com.tcs.platform.tcschroma.ClaimActivity.MealReimbursementActivity;
import com.tcs.platform.tcschroma.ClaimActivity.MealSelectEmpActivity;
import com.tcs.platform.tcschroma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.regex.Pattern;

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class MealReimbursementTest {
    /**
     * Read once when the class loads, so every bill in a run carries the same date.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** Adds a meal bill from the meal screen; returns its team screen, which starts with the claimant. */
    private static Activity bill(ActivityController<ClaimsLandingActivity> claims, String billNo, String amount) {
        Claims.click(Claims.add(Claims.screen(claims).getView()));
        // AppSession.next returns the activity of the given type that the given activity started.
        Activity form = AppSession.next(claims.get(), MealReimbursementActivity.class);
        Claims.pickDate(form.findViewById(R.id.edt_meal_date), TODAY);
        Team.pickTime(form, R.id.edt_start_time, 13, 0);
        Team.pickTime(form, R.id.edt_end_timing, 14, 0);
        ((EditText) form.findViewById(R.id.edt_bill_no)).setText(billNo);
        ((EditText) form.findViewById(R.id.edt_bill_amt)).setText(amount);
        Claims.click(form.findViewById(R.id.btn_save));
        // Saving the meal form opens the team screen rather than going back to the list.
        Activity team = AppSession.next(form, MealAddEmployeeActivity.class);
        return team;
    }

    @Test
    public void billWithTwoMembersIsSubmittedAndListed() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Team.open("Meal Reimbursement");
        // the stand-in's eligibility per person and meal
        assertEquals("400.0", Claims.text(Claims.screen(claims).getView(), R.id.claim_eligble_amt));

        Activity team = bill(claims, "M-101", "1150");
        // The claimant's tile and the trailing add tile.
        assertEquals("Asha Rao, Add member", Team.members(team));
        Team.addMembers(team, MealSelectEmpActivity.class, "vik", "meer");
        assertEquals("Asha Rao, Vikram Shah, Meera Iyer, Add member", Team.members(team));
        // Row 1 is the first added member, with none of 2 meals cleared.
        assertEquals("0/2 meals", Claims.text(Team.row(team.findViewById(R.id.list_emp), 1).itemView, R.id.tv_meals_cleared));

        Claims.click(team.findViewById(R.id.btn_save));
        // The team screen finishes after its save, and Team.back then resumes the list so that it
        // reloads.
        AppSession.waitFor(team::isFinishing);
        View meal = Team.back(claims);
        // 1150 with three persons at 400 (1200) is within the eligibility, so the later submit
        // goes through.
        assertEquals("1150.0", Claims.text(Team.firstClaim(meal), R.id.claim_eligble_amt));

        Claims.click(meal.findViewById(R.id.btn_submit_validate));
        Activity submit = AppSession.next(claims.get(), MealClaimSubmitActivity.class);
        assertEquals("1150.0", Claims.text(submit, R.id.claimed_amt));
        // Claims.submit returns the result dialog, and text2 holds its message as the app spells
        // it.
        assertEquals("Meal Reimbursment claim submitted", Claims.text(Claims.submit(submit), android.R.id.text2));
        assertEquals("Meal Reimbursement, 1150, Submitted", Claims.newestRequest(submit));
    }

    @Test
    public void billAboveTheEligibilityOfItsMembersIsRefused() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Team.open("Meal Reimbursement");
        Activity team = bill(claims, "M-102", "900");
        Team.addMembers(team, MealSelectEmpActivity.class, "vik", "meer");
        // a member added by mistake is removed from the team
        Claims.click(Team.row(team.findViewById(R.id.list_emp), 2).itemView.findViewById(R.id.img_member_remove));
        // Removing row 2 leaves two persons, so the eligibility is 2 × 400 = 800.
        assertEquals("Asha Rao, Vikram Shah, Add member", Team.members(team));
        Claims.click(team.findViewById(R.id.btn_save));
        AppSession.waitFor(team::isFinishing);

        View meal = Team.back(claims);
        assertEquals("900.0", Claims.text(Team.firstClaim(meal), R.id.claim_eligble_amt));
        Claims.click(meal.findViewById(R.id.btn_submit_validate));
        // 900 is above that 800; Pattern.quote makes the parentheses match literally.
        Claims.alert(Pattern.quote("Bill M-102 comes to 900, above the eligibility of 800 for 2 person(s) at 400 a meal"));
    }

    @Test
    public void searchStartsFromTwoLetters() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Team.open("Meal Reimbursement");
        Activity select = Team.search(bill(claims, "M-103", "300"), MealSelectEmpActivity.class);
        // A one-letter query returns no results.
        assertEquals(0, Team.search(select, "t").getAdapter().getItemCount());
        RecyclerView results = Team.search(select, "te");
        // With two letters the search answers, and exactly one employee matches "te".
        assertEquals(1, results.getAdapter().getItemCount());
        View tenzin = Team.row(results, 0).itemView;
        // Name, bracketed employee ID and meals cleared, joined with spaces.
        assertEquals("Tenzin Dorje (40001) 0/2", Claims.text(tenzin, R.id.tv_emp_name) + " " + Claims.text(tenzin, R.id.tv_emp_id)
                + " " + Claims.text(tenzin, R.id.tv_meals_cleared));
    }
}
