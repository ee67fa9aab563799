/*
 * Supplies DefaultSpinAdapter with the state field of each BusinessExpPOJO.StateList, which
 * becomes the text of both the closed spinner and its drop-down rows.
 */
package adapter.claimadapter;

import Model.businessexpModel.BusinessExpPOJO;

import android.content.Context;

import java.util.List;

/**
 * Spinner adapter over the states of the business expense header, showing the state name.
 */
public class BusinessExpStateListAdapter extends DefaultSpinAdapter<BusinessExpPOJO.StateList> {

    public BusinessExpStateListAdapter(Context context, List<BusinessExpPOJO.StateList> items) {
        super(context, items);
    }

    @Override
    protected String label(BusinessExpPOJO.StateList item) {
        return item.state;
    }
}
