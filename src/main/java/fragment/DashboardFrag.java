/*
 * Shows a dashboard made of a two-column grid of quick menu entries and a three-column grid of
 * leave-balance counts that can be expanded and collapsed. onCreateView sends the leave-balance
 * request when a network is available and wires the expand/collapse animators. The listener from
 * onSuccessListener(21) fills both grids and computes the full grid height that the toggle
 * animates to. onErrorListener hides the progress view and shows the retry view, except that on a
 * 401 it sends a logout request, clears stored preferences and opens the login screen. The expand
 * state is flipped by the AnimatorSet's end callback, not by the click itself.
 */
package fragment;

import Model.AttandanceRequestModel;
import Model.DashLeaveCountPOJO;
import Model.LeaveCountPOJO;
import Model.LeaveRequestModel;
import Model.LoginPOJO;
import Model.MenuPOJO;
import Model.SucessPOJO;

import adapter.DashLeaveCountAdaptor;
import adapter.Dash_leaveAdaptor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tcs.platform.tcschroma.LandingActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

public class DashboardFrag extends Fragment implements RecyclerView_OnClickListener.OnClickListener {
    Dash_leaveAdaptor adapter;
    DashLeaveCountAdaptor dashLeaveCountAdaptor;
    LottieAnimationView lottieProgressView;
    /**
     * Replaced by the response's list on success, so it can become null if the response carries
     * none.
     */
    List<LeaveCountPOJO> leaveCount = new ArrayList<>();
    /**
     * Stays 0 when the response list is null or empty, which hides the expand button and gives
     * zero rows.
     */
    int list_size;
    private RecyclerView recycler_view;
    private List<MenuPOJO> quickMenuList;
    private View viewProgress;
    private View viewRefresh;
    private LoginPOJO loginPOJO;
    GridView countGridView;
    /**
     * Full expanded height in pixels, set by the success listener; it is 0 until a response
     * arrives.
     */
    private int gridHeight;
    ImageButton exp_close_btn;
    /**
     * Flipped in the set's onAnimationEnd, so a click made while a toggle animation is still
     * running reads the state from before that toggle.
     */
    boolean isExpanded = false;
    /**
     * One set is reused for every toggle, so its end listener is registered once in onCreateView.
     */
    AnimatorSet set = new AnimatorSet();
    ValueAnimator anim;
    ObjectAnimator rotationAnimator;
    /**
     * Collapsed height of the leave grid in pixels, derived from 220dp.
     */
    private float initialGridHeight;

    public DashboardFrag() {

    }

    /**
     * quickMenuList is set by this constructor alone; the empty constructor leaves it null, and
     * that null is what the success listener later hands to the quick menu adapter.
     */
    public DashboardFrag(List<MenuPOJO> quickMenuList) {
        this.quickMenuList = quickMenuList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dashboard_leave_bal, container, false);
        countGridView = view.findViewById(R.id.country_grid);
        exp_close_btn = view.findViewById(R.id.exp_close_btn);
        viewRefresh = view.findViewById(R.id.view_retry);
        recycler_view = (RecyclerView) view.findViewById(R.id.linear_recyclerview);
        recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        viewProgress = view.findViewById(R.id.view_progress);
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        lottieProgressView = view.findViewById(R.id.lottie_pogressbar);
        boolean networkAvailable = Utility.checkNetwork(getActivity());
        if (networkAvailable) {
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
            // onSuccessListener returns a wildcard listener, hence the cast; id 21 selects the
            // leave-count handler.
            GsonRequest<DashLeaveCountPOJO> getLeaveCountRequest = RequestBuilder.getTotalLeaveBalance(loginPOJO, DashLeaveCountPOJO.class, null, (Response.Listener<DashLeaveCountPOJO>) onSuccessListener(21), onErrorListener());
            // The first attempt times out after 30 seconds, up to 4 retries follow, and the
            // backoff multiplier is 1.5.
            getLeaveCountRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(getLeaveCountRequest);
        } else {
            // Offline, no request is sent, so neither grid gets an adapter and only the retry view
            // shows.
            viewRefresh.setVisibility(View.VISIBLE);
        }

        // Toggling the flag here, after the height animation finishes, keeps the click handler's
        // choice of direction in step with what is on screen.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isExpanded) {
                    isExpanded = false;
                } else {
                    isExpanded = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // 220dp is two 110dp rows, the same row height the success listener uses; at a density of
        // 3 it becomes 660 px.
        initialGridHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                220,
                getResources().getDisplayMetrics()
        );
        ViewGroup.LayoutParams initialParams = countGridView.getLayoutParams();
        // The grid starts collapsed, whatever the layout file declares.
        initialParams.height = (int) initialGridHeight; // Initial height
        countGridView.setLayoutParams(initialParams);


        exp_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // anim and rotationAnimator are assigned further down in onCreateView, but that
                // has happened before any click can arrive.
                exp_close_btn.clearAnimation();
                if (!isExpanded) {
                    // Expanding: the height runs from the collapsed height up to gridHeight and
                    // the button turns to 180 degrees.
                    anim.setIntValues((int) initialGridHeight, gridHeight);
                    rotationAnimator.setFloatValues(180);
                } else {
                    // Collapsing: the height runs back down, the quick menu list returns to its
                    // first item and the button rotation returns to 0.
                    anim.setIntValues(gridHeight, (int) initialGridHeight);
                    recycler_view.scrollToPosition(0);
                    rotationAnimator.setFloatValues(0);
                }
                anim.setInterpolator(new DecelerateInterpolator());
                anim.setDuration(400);
                rotationAnimator.setDuration(800);
                // The rotation runs outside the set for 800 ms, while the set holds only the 400
                // ms height animation, so isExpanded flips before the rotation ends.
                rotationAnimator.start();
                set.play(anim);
                set.start();
            }
        });
        // The start values here are placeholders, because gridHeight is still 0 at this point;
        // each click sets the real range.
        anim = ValueAnimator.ofInt((int) initialGridHeight, gridHeight);
        rotationAnimator = ObjectAnimator.ofFloat(exp_close_btn, "rotation", 0);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Each frame writes the animated height into the grid's layout params, and
                // setLayoutParams makes the new height take effect.
                int animatedValue = (Integer) animator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = countGridView.getLayoutParams();
                layoutParams.height = animatedValue;
                countGridView.setLayoutParams(layoutParams);
            }
        });


        return view;
    }


    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A 401 ends the session; any other error falls through to the retry view.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    GsonRequest<SucessPOJO> sucessPOJOGsonRequest = null;
                    try {
                        // Action id 20 has no case in onSuccessListener, so the logout request is
                        // built with a null success listener, and its failures are only logged.
                        sucessPOJOGsonRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError logoutError) {
                                Constant.logger("Logout error " + logoutError.getMessage());
                            }
                        });
                        // The logout request has a 30-second timeout, one retry and a backoff
                        // multiplier of 1.
                        sucessPOJOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(sucessPOJOGsonRequest);
                    // Stored preferences are cleared before the login screen opens, so the login
                    // screen starts without the old login data.
                    LAPrefences.clearAll();
                    // When attached, the fragment opens login, finishes the host and returns
                    // early. When detached, it falls through and only resets the progress and
                    // retry views.
                    if (getActivity() != null) {
                        Intent intent_login = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent_login);
                        Objects.requireNonNull(getActivity()).finish();
                        return;
                    }
                }
                // Stops the loading indicator and offers a retry for every error that did not lead
                // to login.
                viewProgress.setVisibility(View.GONE);
                lottieProgressView.cancelAnimation();
                viewRefresh.setVisibility(View.VISIBLE);
                Constant.logger("Error Revceived leaVE" + error.getMessage());
            }
        };
    }

    /**
     * Maps an action id to a response handler; 21 is the only case, and any other id yields null.
     */
    private Response.Listener<?> onSuccessListener(int action_id) {
        switch (action_id) {
            case 21:
                return new Response.Listener<DashLeaveCountPOJO>() {
                    @Override
                    public void onResponse(DashLeaveCountPOJO pojo) {
                        // A response arriving after the fragment has detached is dropped, since
                        // the handler below needs the activity and its resources.
                        if (getActivity() == null) {
                            return;
                        }
                        viewProgress.setVisibility(View.GONE);
                        leaveCount = pojo.getLeaveCountList();
                        // The quick menu grid gets its adapter here, so it stays empty until the
                        // leave-balance request succeeds.
                        adapter = new Dash_leaveAdaptor(getActivity(), quickMenuList, DashboardFrag.this);
                        recycler_view.setAdapter(adapter);
                        if (leaveCount != null && leaveCount.size() > 0) {
                            list_size = leaveCount.size();
                            dashLeaveCountAdaptor = new DashLeaveCountAdaptor(getActivity(), leaveCount, list_size);
                            countGridView.setAdapter(dashLeaveCountAdaptor);
                        }
                        // The collapsed 220dp shows two rows of three, so 6 or fewer counts need
                        // no expand button.
                        if (list_size <= 6) {
                            exp_close_btn.setVisibility(View.GONE);
                        }
                        int numRows;
                        // This rounds the row count up: 7 items give 7/3 = 2 with a remainder, so
                        // 3 rows, which is 330dp expanded.
                        if (list_size % 3 == 0) {
                            numRows = (list_size / 3);
                        } else {
                            numRows = (list_size / 3) + 1;
                        }
                        int itemHeight = 110;
                        Constant.logger("num rows  " + numRows);
                        // The row total in dp is converted to pixels; for example, 3 rows at a
                        // density of 2 give 660 px.
                        gridHeight = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                numRows * itemHeight,
                                getResources().getDisplayMetrics()
                        );

                    }
                };
        }
        return null;
    }

    @Override
    public void OnItemClick(View view, int position) throws UnsupportedEncodingException {
        Constant.logger("onItem click lsit");
        // The tapped menu entry opens through the host, which must be a LandingActivity for the
        // cast to hold. Offline, a snackbar is shown instead.
        if (Utility.checkNetwork(getActivity())) {
            ((LandingActivity) getActivity()).startFragment(quickMenuList.get(position));
        } else {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    /**
     * The listener's other callback variants do nothing in this fragment.
     */
    @Override
    public void OnItemClick(View view, int position, String monthStartDate, AttandanceRequestModel model) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View view, int position, String monthStartDate, String modelclass) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View view, int positonModel, String monthStartDate, LeaveRequestModel modelclass) throws UnsupportedEncodingException {

    }

    @Override
    public void OnImgCalendar(View view, int position) throws UnsupportedEncodingException {

    }
}
