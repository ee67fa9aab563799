/*
 * Feeds the month field of each LocalConveyancePOJO.SortedMonth to DefaultSpinAdapter, which shows
 * it in the closed spinner and in the drop-down, in the order of the given list.
 */
package adapter.claimadapter;

import Model.claimmodel.LocalConveyancePOJO;

import android.content.Context;

import java.util.List;

/**
 * Spinner adapter over the claimable months of the local conveyance header, showing the month.
 */
public class LocalConyMonthAdapter extends DefaultSpinAdapter<LocalConveyancePOJO.SortedMonth> {

    public LocalConyMonthAdapter(Context context, List<LocalConveyancePOJO.SortedMonth> items) {
        super(context, items);
    }

    @Override
    protected String label(LocalConveyancePOJO.SortedMonth item) {
        return item.month;
    }
}
