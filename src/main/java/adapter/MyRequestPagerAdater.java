/*
 * Keeps two parallel lists, fragments and titles, filled in step by addFragment, so index i of one
 * always matches index i of the other.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of the request lists (mine and my team's): one page per fragment added with its tab title,
 * in the order they were added. A state adapter, so pages left behind by a previous list on the
 * same fragment manager are not picked up again by tag.
 */
public class MyRequestPagerAdater extends FragmentStatePagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> fragmentTitleList = new ArrayList<>();

    public MyRequestPagerAdater(FragmentManager fm) {
        super(fm);
    }

    /**
     * Pages added after the adapter is set on a pager appear only once notifyDataSetChanged is
     * called, which this class does not do.
     */
    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        fragmentTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitleList.get(position);
    }
}
