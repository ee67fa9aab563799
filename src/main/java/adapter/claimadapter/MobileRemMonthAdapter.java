/*
 * Labels each MobileRembHeaderPOJO.Months by its month field through DefaultSpinAdapter, which
 * draws the same text in the closed spinner and in every drop-down row.
 */
package adapter.claimadapter;

import Model.claimmodel.MobileRembHeaderPOJO;

import android.content.Context;

import java.util.List;

/**
 * Spinner adapter over the claimable months of the mobile reimbursement header, showing the month.
 */
public class MobileRemMonthAdapter extends DefaultSpinAdapter<MobileRembHeaderPOJO.Months> {

    public MobileRemMonthAdapter(Context context, List<MobileRembHeaderPOJO.Months> items) {
        super(context, items);
    }

    @Override
    protected String label(MobileRembHeaderPOJO.Months item) {
        return item.month;
    }
}
