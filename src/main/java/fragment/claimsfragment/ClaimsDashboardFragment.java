/*
 * Shows the claim menu entries it was given as a two-column grid. A tap passes the matching entry
 * to the hosting claims landing activity, which starts the screen for it; without a network, a
 * message is shown instead.
 */
package fragment.claimsfragment;

import Model.AttandanceRequestModel;
import Model.LeaveRequestModel;
import Model.LoginPOJO;
import Model.MenuPOJO;
import Model.claimmodel.ClaimDetailModel;

import adapter.claimadapter.ClaimDetailAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimsLandingActivity;
import com.tcs.platform.tcschroma.R;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.util.List;

import utils.LAPrefences;
import utils.Utility;

public class ClaimsDashboardFragment extends Fragment implements RecyclerView_OnClickListener.OnClickListener {
    List<ClaimDetailModel> claimsList;
    ClaimDetailAdapter adapter;
    LottieAnimationView lottieProgressView;
    private RecyclerView recycler_view;
    private View viewProgress, viewRefresh;
    private List<MenuPOJO> quickMenuList;
    private LoginPOJO loginPOJO;

    public ClaimsDashboardFragment() {
    }

    /**
     * This is the only place the menu list is set; it is not stored in the arguments, so the
     * no-argument constructor leaves it null.
     */
    public ClaimsDashboardFragment(List<MenuPOJO> quickMenuList) {
        this.quickMenuList = quickMenuList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_claims_dashboard, container, false);
        recycler_view = view.findViewById(R.id.linear_recyclerview);
        recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        viewProgress = view.findViewById(R.id.view_progress);
        lottieProgressView = view.findViewById(R.id.lottie_pogressbar);
        new Utility();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        // The adapter reports taps back through this fragment's OnItemClick.
        adapter = new ClaimDetailAdapter(getActivity(), quickMenuList, this);
        recycler_view.setAdapter(adapter);
        return view;
    }

    @Override
    public void OnItemClick(View view, int position) throws UnsupportedEncodingException {
        if (Utility.checkNetwork(getActivity()))
            ((ClaimsLandingActivity) getActivity()).startFragment(quickMenuList.get(position));
        else
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

    }

    /**
     * The attendance and leave overloads of the listener are not used on this screen and do
     * nothing.
     */
    @Override
    public void OnItemClick(View view, int position, String postion, AttandanceRequestModel attandanceRequestModel) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View view, int position, String postion, LeaveRequestModel leaveRequestModel) throws UnsupportedEncodingException {
    }
}
