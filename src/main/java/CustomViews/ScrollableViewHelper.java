/*
 * Estimates in pixels how far a ScrollView, ListView or RecyclerView is scrolled from its top when
 * sliding upwards, or otherwise how much content lies below its visible end. The list estimates
 * multiply a row count by the height of one visible row. A null view, any other view type, a list
 * with no children or a list without an adapter gives 0.
 */
package CustomViews;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUpwards) {
        int scrollPosition = 0;

        if (scrollableView == null) {
            scrollPosition = 0;

        } else if (scrollableView instanceof ScrollView) {
            // Upwards the result is the scroll offset; downwards it is the content child's bottom
            // minus the visible bottom edge. For example, a bottom of 2000, a height of 800 and a
            // scrollY of 700 give 500.
            if (isSlidingUpwards) {
                scrollPosition = scrollableView.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) scrollableView;
                View view = scrollView.getChildAt(0);
                scrollPosition = view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
            }

        } else if (scrollableView instanceof ListView &&
                ((ListView) scrollableView).getChildCount() > 0) {
            final ListView listView = (ListView) scrollableView;
            if (listView.getAdapter() == null) {
                scrollPosition = 0;
            } else if (isSlidingUpwards) {
                final View listViewFirstViewItem = listView.getChildAt(0);
                // Every row above is taken to have the first visible row's height; for example,
                // position 3, height 100 and top -40 give 3*100+40 = 340.
                scrollPosition = listView.getFirstVisiblePosition() * listViewFirstViewItem.getHeight() - listViewFirstViewItem.getTop();
            } else {
                final View lastViewItem = listView.getChildAt(listView.getChildCount() - 1);
                // The rows after the last visible one are multiplied by its height, and its
                // overhang past the list's bottom is added. For example, 20 items, last visible
                // 15, height 100, child bottom 1050 and list bottom 1000 give 4*100+50 = 450.
                scrollPosition = (listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1) * lastViewItem.getHeight() + lastViewItem.getBottom() - listView.getBottom();
            }

        } else if (scrollableView instanceof RecyclerView &&
                ((RecyclerView) scrollableView).getChildCount() > 0) {
            final RecyclerView recyclerView = (RecyclerView) scrollableView;
            final RecyclerView.LayoutManager recyclerViewLayoutManager = recyclerView.getLayoutManager();
            if (recyclerView.getAdapter() == null) {
                scrollPosition = 0;
            } else if (isSlidingUpwards) {
                final View recyclerViewFirstViewItem = recyclerView.getChildAt(0);
                // This is the same estimate as the ListView branch, but it uses the decorated
                // height and top so item decorations count toward the offset.
                scrollPosition = recyclerView.getChildLayoutPosition(recyclerViewFirstViewItem) * recyclerViewLayoutManager.getDecoratedMeasuredHeight(recyclerViewFirstViewItem) - recyclerViewLayoutManager.getDecoratedTop(recyclerViewFirstViewItem);
            } else {
                final View lastViewItem = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                // Like the ListView branch, this multiplies by only the rows after the last
                // visible one.
                scrollPosition = (recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(lastViewItem) - 1) * recyclerViewLayoutManager.getDecoratedMeasuredHeight(lastViewItem) + recyclerViewLayoutManager.getDecoratedBottom(lastViewItem) - recyclerView.getBottom();
            }
        }

        return scrollPosition;
    }
}
