package adapter.claimadapter;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * ExpandableListView used as the child row of MobileReimbThirdLevelAdapter.
 */
public class SecondLevelExpandableListView extends ExpandableListView {

    public SecondLevelExpandableListView(Context context) {
        super(context);
    }

    // a large AT_MOST height lets the nested list measure all of its rows
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without this the inner list would be limited to the height offered by its parent and
        // would not show all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                999999,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
