/*
 * Tests copying last month's mobile bills into a new mobile claim. The first test puts two bills
 * dated last month on record through the app's upload request. It then opens the mobile claim
 * start screen on the previous month, copies the bills, gives each new dates and a photo, saves,
 * and checks the claim the claims screen lists. The second test checks that a month with no bills
 * raises an alert and opens nothing. Both lean on Claims for taps, result hand-offs and the pause
 * and resume of the claims screen.
 */
package com.tcs.platform.tcschroma.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
import com.tcs.platform.tcschroma.ClaimActivity.CopyFromPreviousMonthActivity;
import com.tcs.platform.tcschroma.R;

import Model.claimmodel.UploadClaimResPOJO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.regex.Pattern;

import testutil.AppSession;
import utils.LAPrefences;
import utils.MyVolley;
import volley.RequestBuilderClaims;

@RunWith(RobolectricTestRunner.class)
public class CopyFromPreviousMonthTest {
    /**
     * minusMonths clamps the day, and day 5 exists in every month, so withDayOfMonth cannot throw.
     */
    private static final LocalDate LAST_MONTH = LocalDate.now().minusMonths(1).withDayOfMonth(5);

    private static String bill(String no, int total, int personal) {
        // Written day-month-year without zero padding, e.g. the 5th of March as 5-3-<year>, and
        // used for the bill, start and end dates alike.
        String date = "\"" + LAST_MONTH.getDayOfMonth() + "-" + LAST_MONTH.getMonthValue() + "-" + LAST_MONTH.getYear() + "\"";
        // claimAmount is total minus personal, e.g. 800 and 100 give 700; the month is
        // LAST_MONTH's English name, while the year is the current one.
        return "{\"billNo\":\"" + no + "\",\"billDate\":" + date + ",\"billStartDate\":" + date + ",\"billEndDate\":" + date
                + ",\"totBill\":\"" + total + "\",\"amtPersonal\":\"" + personal + "\",\"claimAmount\":\"" + (total - personal) + "\""
                + ",\"month\":\"" + LAST_MONTH.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + "\",\"year\":" + LocalDate.now().getYear()
                + ",\"attchmntId\":\"\",\"supplierName\":\"Jio\",\"stateOfSupplier\":\"Karnataka\",\"gstInvoiceAvailable\":\"yes\"}";
    }

    /** Last month's two mobile bills, submitted earlier (sent as the app's mobile claim upload sends them). */
    private static void submittedLastMonth(Activity screen) {
        // The two bills claim 700 and 600, which add up to the 1300 the test expects for the
        // copied claim.
        String claim = "{\"claimId\":\"CLM_EXP17\",\"requestId\":\"NewReq\",\"billList\":[" + bill("MB-1101", 800, 100) + ","
                + bill("MB-1102", 700, 100) + "]}";
        UploadClaimResPOJO[] answer = new UploadClaimResPOJO[1];
        // Sent with the status Submitted so the bills count as an earlier claim; with no error
        // listener, a failed upload only shows as the wait below never succeeding.
        MyVolley.getRequestQueue().add(RequestBuilderClaims.uploadMobileClaim(LAPrefences.getInstance(screen).getLoginPref(), "Submitted",
                UploadClaimResPOJO.class, claim, r -> answer[0] = (UploadClaimResPOJO) r, null));
        AppSession.waitFor(() -> answer[0] != null);
    }

    /** The screen that starts a mobile claim, with the month picked (0 this month, 1 the month before, ...). */
    private static Activity start(ActivityController<ClaimsLandingActivity> claims, int month) {
        // tap pauses the claims screen, so the caller must later resume it with Claims.back.
        Activity start = Claims.tap(claims, Claims.add(Claims.screen(claims).getView()));
        // the screen first loads the bills of the month it shows first, this month
        AppSession.waitFor(() -> Claims.text(start, R.id.updated_date).endsWith(" bills"));
        Spinner months = start.findViewById(R.id.sp_month);
        // a pick reaches the screen once, at its next layout, as on a device
        months.setSelection(month, false);
        Claims.layout(months);
        AppSession.waitFor(() -> true);
        return start;
    }

    @Test
    public void lastMonthsBillsAreCopiedWithNewDatesAndPhotos() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = MobileReimbursementTest.open();
        submittedLastMonth(claims.get());
        // Month 1 is the previous month, the one the bills were uploaded for.
        Activity start = start(claims, 1);
        // The count reloads for the month picked, so "2 bills" means both uploads were found.
        AppSession.waitFor(() -> Claims.text(start, R.id.updated_date).equals("2 bills"));
        // The header pairs the month name with the current year, the same year each bill was sent
        // with.
        assertEquals(LAST_MONTH.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + LocalDate.now().getYear(),
                Claims.text(start, R.id.header_convey));

        CopyFromPreviousMonthActivity copy = (CopyFromPreviousMonthActivity) Claims.tap(start, start.findViewById(R.id.btn_copy_from_pre_month));
        ViewPager pages = copy.findViewById(R.id.view_pager);
        // One page per copied bill.
        assertEquals(2, pages.getAdapter().getCount());
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 2; i++) {
            // the page shows at once, as after a swipe has settled (a smooth scroll would still be under way at the tap)
            pages.setCurrentItem(i, false);
            AppSession.waitFor(() -> true);
            View page = ((Fragment) pages.getAdapter().instantiateItem(pages, i)).getView();
            // The new dates run from the 1st of this month to today, so each copy belongs to the
            // current month.
            Claims.pickDate(page.findViewById(R.id.edt_bill_start_date), today.withDayOfMonth(1));
            Claims.pickDate(page.findViewById(R.id.edt_bill_end_date), today);
            Claims.pickDate(page.findViewById(R.id.edt_bill_date), today);
            // The gallery button belongs to the copy screen, not the page, so the photo goes to
            // the page now current; a distinct name per page keeps the two files apart.
            Claims.attach(copy, copy.findViewById(R.id.fab_gallery), "mobile-bill-" + i + ".jpg");
            View photo = page.findViewById(R.id.htab_header);
            // htab_header turning visible is the sign that the picked photo reached the page.
            AppSession.waitFor(() -> photo.getVisibility() == View.VISIBLE);
        }
        Claims.click(copy.findViewById(R.id.btn_save));
        // The copy screen's result goes to the start screen, which then finishes, and back resumes
        // the claims screen.
        Claims.result(copy, start);
        Claims.back(start, claims);

        View screen = Claims.screen(claims).getView();
        ExpandableListView list = screen.findViewById(R.id.expandible_listview);
        // A single group means both copied bills were saved as one claim.
        AppSession.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        View claim = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        // 1300 is 700 plus 600, the claim amounts of the two bills.
        assertEquals("1300", Claims.text(claim, R.id.claim_eligble_amt));
        ExpandableListView copied = (ExpandableListView) list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        View first = copied.getExpandableListAdapter().getGroupView(0, false, null, copied);
        // The first bill's amount is shown as a double, 700.0.
        assertEquals("700.0", Claims.text(first, R.id.claim_eligble_amt));
        // Uses the app's months resource, indexed from 0, so the month value is reduced by one.
        String month = copy.getResources().getStringArray(R.array.months)[today.getMonthValue() - 1] + " " + today.getYear();
        // The header spans the start and end dates picked above, "1 <month year> - <today's day>
        // <month year>"; trim drops padding around it.
        assertEquals("1 " + month + " - " + today.getDayOfMonth() + " " + month, Claims.text(first, R.id.header_convey).trim());
    }

    @Test
    public void monthWithoutBillsHasNothingToCopy() throws Exception {
        ActivityController<ClaimsLandingActivity> claims = MobileReimbursementTest.open();
        // Two months back, a month nothing was uploaded for.
        Activity start = start(claims, 2);
        LocalDate month = LocalDate.now().minusMonths(2);
        // Pattern.quote makes the message match as literal text, since alert treats it as a regex
        // over the whole message.
        Claims.alert(Pattern.quote("No mobile bills found for " + month.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " "
                + LocalDate.now().getYear()));
        assertEquals("0 bills", Claims.text(start, R.id.updated_date));
        Claims.click(start.findViewById(R.id.btn_copy_from_pre_month));
        // With no bills, the copy tap must start no screen at all.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
