package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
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

import testutil.AppSession;

@RunWith(RobolectricTestRunner.class)
public class MealReimbursementTest {
    private static final LocalDate TODAY = LocalDate.now();

    /** Adds a meal bill from the meal screen; returns its team screen, which starts with the claimant. */
    private static Activity bill(ActivityController<ClaimsLandingActivity> claims, String billNo, String amount) {
        Team.screen(claims).getView().findViewById(R.id.add_lay).performClick();
        Activity form = Team.next(claims.get(), MealReimbursementActivity.class);
        Team.pickDate(form, R.id.edt_meal_date, TODAY);
        Team.pickTime(form, R.id.edt_start_time, 13, 0);
        Team.pickTime(form, R.id.edt_end_timing, 14, 0);
        ((EditText) form.findViewById(R.id.edt_bill_no)).setText(billNo);
        ((EditText) form.findViewById(R.id.edt_bill_amt)).setText(amount);
        form.findViewById(R.id.btn_save).performClick();
        Activity team = Team.next(form, MealAddEmployeeActivity.class);
        return team;
    }

    @Test
    public void billWithTwoMembersIsSubmittedAndListed() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Team.open("Meal Reimbursement");
        // the stand-in's eligibility per person and meal
        assertEquals("400.0", Team.text(Team.screen(claims).getView(), R.id.claim_eligble_amt));

        Activity team = bill(claims, "M-101", "1150");
        assertEquals("Asha Rao, Add member", Team.members(team, R.id.list_emp, R.id.tv_emp_name));
        Team.addMembers(team, MealSelectEmpActivity.class, "vik", "meer");
        assertEquals("Asha Rao, Vikram Shah, Meera Iyer, Add member", Team.members(team, R.id.list_emp, R.id.tv_emp_name));
        assertEquals("0/2 meals", Team.text(Team.row(team.findViewById(R.id.list_emp), 1).itemView, R.id.tv_meals_cleared));

        team.findViewById(R.id.btn_save).performClick();
        AppSession.waitFor(team::isFinishing);
        View meal = Team.back(claims).getView();
        assertEquals("1150.0", Team.text(Team.firstClaim(meal), R.id.claim_eligble_amt));

        meal.findViewById(R.id.btn_submit_validate).performClick();
        Activity submit = Team.next(claims.get(), MealClaimSubmitActivity.class);
        assertEquals("1150.0", Team.text(submit, R.id.claimed_amt));
        ((CheckBox) submit.findViewById(R.id.rbfirstlbl)).setChecked(true);
        submit.findViewById(R.id.submit).performClick();
        assertEquals("Meal Reimbursment claim submitted", Team.popup());
        assertEquals("Meal Reimbursement, 1150, Submitted", Team.newestRequest(submit));
    }

    @Test
    public void billAboveTheEligibilityOfItsMembersIsRefused() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Team.open("Meal Reimbursement");
        Activity team = bill(claims, "M-102", "900");
        Team.addMembers(team, MealSelectEmpActivity.class, "vik", "meer");
        // a member added by mistake is removed from the team
        Team.row(team.findViewById(R.id.list_emp), 2).itemView.findViewById(R.id.img_member_remove).performClick();
        assertEquals("Asha Rao, Vikram Shah, Add member", Team.members(team, R.id.list_emp, R.id.tv_emp_name));
        team.findViewById(R.id.btn_save).performClick();
        AppSession.waitFor(team::isFinishing);

        View meal = Team.back(claims).getView();
        assertEquals("900.0", Team.text(Team.firstClaim(meal), R.id.claim_eligble_amt));
        meal.findViewById(R.id.btn_submit_validate).performClick();
        assertEquals("Bill M-102 comes to 900, above the eligibility of 800 for 2 person(s) at 400 a meal", Team.alert());
    }

    @Test
    public void searchStartsFromTwoLetters() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = Team.open("Meal Reimbursement");
        Activity select = Team.search(bill(claims, "M-103", "300"), MealSelectEmpActivity.class);
        assertEquals(0, Team.search(select, "t").getAdapter().getItemCount());
        RecyclerView results = Team.search(select, "te");
        assertEquals(1, results.getAdapter().getItemCount());
        View tenzin = Team.row(results, 0).itemView;
        assertEquals("Tenzin Dorje (40001) 0/2", Team.text(tenzin, R.id.tv_emp_name) + " " + Team.text(tenzin, R.id.tv_emp_id)
                + " " + Team.text(tenzin, R.id.tv_meals_cleared));
    }
}
