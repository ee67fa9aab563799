/*
 * A pager adapter whose page 0 is a CheckInFragment. It keeps a reference to that fragment so that
 * setLocation can pass location updates to it. The page count is fixed by the constructor
 * argument.
 */
package adapter;

import android.location.Location;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import fragment.CheckInFragment;
import fragment.TeamDashboardFragment;

public class LandingFragmentAdapter extends FragmentPagerAdapter {

    CheckInFragment checkInFragment;
    TeamDashboardFragment teamDashBoardFragment;
    int noOfPageCount;

    public LandingFragmentAdapter(FragmentManager fm, int nbPages) {
        super(fm);
        noOfPageCount = nbPages;

    }

    /**
     * Creates the check-in fragment on first request and reuses it after that. Every other
     * position returns null.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                if (checkInFragment == null)
                    checkInFragment = new CheckInFragment();
                return checkInFragment;
            }
            default:
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (position == 0 && item instanceof CheckInFragment)
            checkInFragment = (CheckInFragment) item;
        return item;
    }

    /**
     * The location is passed on only while the fragment exists and is visible; otherwise the
     * update is dropped rather than kept for later.
     */
    public void setLocation(Location location) {
        if (checkInFragment != null && checkInFragment.isVisible())
            checkInFragment.setLocation(location);
    }

    @Override
    public int getCount() {
        return noOfPageCount;
    }
}
