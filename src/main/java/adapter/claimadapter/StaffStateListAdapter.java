/*
 * Labels each staff welfare StateList by its getState value; DefaultSpinAdapter draws that text
 * for the chosen item and every drop-down row.
 */
package adapter.claimadapter;

import Model.staffwelfareModel.StateList;

import android.content.Context;

import java.util.List;

/**
 * Spinner adapter over the states of the staff welfare header, showing the state name.
 */
public class StaffStateListAdapter extends DefaultSpinAdapter<StateList> {

    public StaffStateListAdapter(Context context, List<StateList> items) {
        super(context, items);
    }

    @Override
    protected String label(StateList item) {
        return item.getState();
    }
}
