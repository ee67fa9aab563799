/*
 * Labels each MealReimburseHeaderPOJO.StateList by its getState value through DefaultSpinAdapter,
 * so the spinner and its drop-down show state names in the order of the given list.
 */
package adapter.claimadapter;

import Model.MealRembModel.MealReimburseHeaderPOJO;

import android.content.Context;

import java.util.List;

/**
 * Spinner adapter over the states of the meal reimbursement header, showing the state name.
 */
public class MealStateListAdapter extends DefaultSpinAdapter<MealReimburseHeaderPOJO.StateList> {

    public MealStateListAdapter(Context context, List<MealReimburseHeaderPOJO.StateList> items) {
        super(context, items);
    }

    @Override
    protected String label(MealReimburseHeaderPOJO.StateList item) {
        return item.getState();
    }
}
