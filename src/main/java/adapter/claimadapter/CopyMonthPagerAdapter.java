/*
 * Serves a ViewPager with one CopyFromPreviousMonthFrag per bill, each built with its position,
 * its bill, the shared state list, and the GST flag, telephone number, eligible amount and current
 * month strings. As a FragmentStatePagerAdapter, it creates pages on demand through getItem and
 * can drop off-screen pages while keeping their saved state.
 */
package adapter.claimadapter;

import Model.claimmodel.MobileRembHeaderPOJO;
import Model.mobileReimburseModel.MobileRembPOJO;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fragment.claimsfragment.CopyFromPreviousMonthFrag;

import java.util.List;

public class CopyMonthPagerAdapter extends FragmentStatePagerAdapter {

    private List<MobileRembPOJO.Bill> biiList;
    private Context context;
    /**
     * Static, so one value is shared by every instance of this adapter; the adapter's own code
     * touches it only in getPos and setPos.
     */
    public static int pos;
    String telephoneNum = "";
    String isGstConfig = "";
    String claimElibleAmt = "";
    private final String curMonth;

    List<MobileRembHeaderPOJO.States> stateList;

    public CopyMonthPagerAdapter(Context context, FragmentManager fm, List<MobileRembPOJO.Bill> biiList, List<MobileRembHeaderPOJO.States> stateList, String isGstConfig, String telephoneNum, String claimElibleAmt, String curMonth) {
        super(fm);
        this.biiList = biiList;
        this.context = context;
        this.stateList = stateList;
        this.isGstConfig = isGstConfig;
        this.telephoneNum = telephoneNum;
        this.claimElibleAmt = claimElibleAmt;
        this.curMonth = curMonth;
    }

    @Override
    public Fragment getItem(int position) {

        return new CopyFromPreviousMonthFrag(position, biiList.get(position), stateList, isGstConfig,telephoneNum,claimElibleAmt,curMonth);
    }

    @Override
    public int getCount() {
        // The page count follows biiList, which must not be null; getItem indexes it with the
        // position it is given.
        return biiList.size();
    }


    public static int getPos() {
        return pos;
    }

    public static void setPos(int pos) {
        CopyMonthPagerAdapter.pos = pos;
    }
}
