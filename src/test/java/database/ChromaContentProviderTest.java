/*
 * Drives the app's local claim store on Robolectric through its own insert, select and delete
 * asynctasks after a real sign-in. It also counts claim rows with raw SQL through
 * ChromaContentProvider's raw-query URI. Each task reports to a listener that sets flags in
 * one-element arrays, and AppSession.waitFor pumps the main looper until a flag or result slot is
 * filled. The test must sign in first, because that sets ctx, which every helper uses.
 */
package database;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.Cursor;

import Model.claimmodel.ClaimDetailsDTO;
import Model.claimmodel.ExpenseGstPOJO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import asynctask.claim.DeleteBillClaimAsynctask;
import asynctask.claim.InsertClaimAsynctask;
import asynctask.claim.SelectClaimAsynctask;
import listeners.claimlisteners.Successlistener;
import testutil.AppSession;

/** The claims store as the local conveyance claim uses it, through the app's own asynctasks. */
@RunWith(RobolectricTestRunner.class)
public class ChromaContentProviderTest {

    private Activity ctx;

    /**
     * The amount string sets both billAmt, parsed to a double, and claimAmt as given. The test
     * passes claimId 0 for the first bill, before it knows any claim id.
     */
    private static ExpenseGstPOJO bill(int claimId, String billNo, String amount) {
        ExpenseGstPOJO bill = new ExpenseGstPOJO();
        bill.setClaimId(claimId);
        bill.setPurposeOfVisit("Client Visit");
        bill.setPovCode("LCP01");
        bill.setTravelMode("Taxi");
        bill.setFromLoc("Office");
        bill.setToLoc("Client site");
        bill.setTravelDate("05-03-2026");
        bill.setBillNo(billNo);
        bill.setBillAmt(Double.parseDouble(amount));
        bill.setClaimAmt(amount);
        return bill;
    }

    private void run(android.os.AsyncTask<Void, Void, Integer> task, boolean[] done) {
        task.execute();
        AppSession.waitFor(() -> done[0]);
    }

    /**
     * ok stays false when onError fires, so an error ends the wait but fails the caller's check.
     * onDeleteSuccess sets no flag, so that call alone would not end the wait.
     */
    private Successlistener listener(boolean[] done, boolean[] ok) {
        return new Successlistener() {
            public void onDeleteSuccess() {
            }

            public void onError() {
                done[0] = true;
            }

            public void onSuccess() {
                ok[0] = true;
                done[0] = true;
            }
        };
    }

    private void insert(ExpenseGstPOJO bill) {
        boolean[] done = new boolean[1];
        boolean[] ok = new boolean[1];
        run(new InsertClaimAsynctask(ctx, bill, false, listener(done, ok)), done);
        assertEquals(true, ok[0]);
    }

    private boolean deleteBill(ExpenseGstPOJO bill) {
        boolean[] done = new boolean[1];
        boolean[] ok = new boolean[1];
        run(new DeleteBillClaimAsynctask(ctx, listener(done, ok), bill), done);
        return ok[0];
    }

    @SuppressWarnings("unchecked")
    private List<ClaimDetailsDTO> select() {
        // The slot holds the list on success or the string "error" on failure. The cast below
        // throws ClassCastException for "error", and a null list never ends the wait.
        Object[] result = new Object[1];
        new SelectClaimAsynctask(ctx, new SelectClaimAsynctask.ClaimListener() {
            public void onClaimError() {
                result[0] = "error";
            }

            public void onSuccess(List<ClaimDetailsDTO> claims) {
                result[0] = claims;
            }
        }).execute();
        AppSession.waitFor(() -> result[0] != null);
        return (List<ClaimDetailsDTO>) result[0];
    }

    private int claimRows() {
        // Reading the claim table directly shows whether the claim row itself went, not only its
        // bills. count(*) always yields one row, so moveToFirst needs no check.
        try (Cursor c = ctx.getContentResolver().query(ChromaContentProvider.CONTENT_URI_RAW_QUERY, null,
                "select count(*) from claim", null, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void billsMakeOneClaimWithItsTotalAndTheLastDeleteDropsTheClaim() throws Exception {
        ctx = AppSession.signIn("asha.rao", "Asha@2026");
        insert(bill(0, "T-1", "120.0"));
        List<ClaimDetailsDTO> claims = select();
        assertEquals(1, claims.size());
        int claimId = Integer.parseInt(claims.get(0).getClaimId());
        insert(bill(claimId, "T-2", "80.5"));

        claims = select();
        assertEquals(1, claims.size());
        // 120.0 + 80.5 = 200.5, compared with a 0.001 tolerance for double rounding.
        assertEquals(200.5, claims.get(0).getTotalSum(), 0.001);
        List<ExpenseGstPOJO> bills = claims.get(0).getExpenseList();
        assertEquals(2, bills.size());
        assertEquals("T-2", bills.get(1).getBillNo());

        // Removing T-1 leaves T-2's 80.5 and keeps the single claim row. Removing T-2 after it
        // empties both the select and the table.
        assertEquals(true, deleteBill(bills.get(0)));
        claims = select();
        assertEquals(80.5, claims.get(0).getTotalSum(), 0.001);
        assertEquals(1, claimRows());

        assertEquals(true, deleteBill(bills.get(1)));
        assertEquals(0, select().size());
        assertEquals(0, claimRows());
    }
}
