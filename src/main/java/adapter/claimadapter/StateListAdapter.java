/*
 * Gives DefaultSpinAdapter the stateName field of each LocalConveyancePOJO.States as its label,
 * shown both for the selected state and in the drop-down.
 */
package adapter.claimadapter;

import Model.claimmodel.LocalConveyancePOJO;

import android.content.Context;

import java.util.List;

/**
 * Spinner adapter over the states of the local conveyance header, showing the state name.
 */
public class StateListAdapter extends DefaultSpinAdapter<LocalConveyancePOJO.States> {

    public StateListAdapter(Context context, List<LocalConveyancePOJO.States> items) {
        super(context, items);
    }

    @Override
    protected String label(LocalConveyancePOJO.States item) {
        return item.stateName;
    }
}
