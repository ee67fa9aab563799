/*
 * Gives DefaultSpinAdapter the purpose field of each LocalConveyancePOJO.Purpose as its label,
 * used for both the selected item and the drop-down rows.
 */
package adapter.claimadapter;

import Model.claimmodel.LocalConveyancePOJO;

import android.content.Context;

import java.util.List;

/**
 * Spinner adapter over the purposes of the local conveyance header, showing the purpose.
 */
public class PurposeListAdapter extends DefaultSpinAdapter<LocalConveyancePOJO.Purpose> {

    public PurposeListAdapter(Context context, List<LocalConveyancePOJO.Purpose> items) {
        super(context, items);
    }

    @Override
    protected String label(LocalConveyancePOJO.Purpose item) {
        return item.purpose;
    }
}
