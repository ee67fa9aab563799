/*
 * Labels each LocalConveyancePOJO.ModeOfTravel by its modeOfTravel field through
 * DefaultSpinAdapter, which shows that text for the chosen mode and in every drop-down row.
 */
package adapter.claimadapter;

import Model.claimmodel.LocalConveyancePOJO;

import android.content.Context;

import java.util.List;

/**
 * Spinner adapter over the modes of travel of the local conveyance header, showing the mode.
 */
public class TravelModeListAdapter extends DefaultSpinAdapter<LocalConveyancePOJO.ModeOfTravel> {

    public TravelModeListAdapter(Context context, List<LocalConveyancePOJO.ModeOfTravel> items) {
        super(context, items);
    }

    @Override
    protected String label(LocalConveyancePOJO.ModeOfTravel item) {
        return item.modeOfTravel;
    }
}
