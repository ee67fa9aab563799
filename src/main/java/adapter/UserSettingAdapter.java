/*
 * Feeds a tabbed pager with user-setting pages: position 0 is ChangePasswordFragment and position
 * 1 is SetMPINFragment, each built with the same header text. The page count is whatever number
 * the constructor receives.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fragment.ChangePasswordFragment;
import fragment.SetMPINFragment;

public class UserSettingAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    String header;

    public UserSettingAdapter(FragmentManager fm, int NumOfTabs, String header) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.header = header;
    }

    @Override
    public Fragment getItem(int position) {

        // A fresh fragment is created on each request. Only positions 0 and 1 produce one, so a
        // tab count above 2 yields null pages.
        switch (position) {
            case 0:
                ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment(header);
                return changePasswordFragment;
            case 1:
                SetMPINFragment setMPINFragment = new SetMPINFragment(header);
                return setMPINFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
