/*
 * Shows a manager's team dashboard: three cards with counts of leave requests, cancellation
 * requests and attendance requests, each opening DashboardDetailAcivity for its kind. onCreateView
 * wires the views, reads the stored access and login data and checks the network. onResume, and
 * the refresh button, queue the same Volley dashboard request with the same listener factories. A
 * successful reply sets the card counts; a 401 clears preferences and returns to login, and any
 * other error shows the retry view. The host activity must implement FragmentListner, which is
 * told when this fragment becomes visible.
 */
package fragment;

import Model.AccessPOJO;
import Model.LoginPOJO;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tcs.platform.tcschroma.DashboardDetailAcivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import listeners.FragmentListner;

import org.json.JSONObject;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.RequestBuilder;

public class TeamDashboardFragment extends Fragment {

    CardView leave_request_card,leave_cancel_card,attendace_card;
    TextView  leave_request_count,cancle_count,attendace_count;

    LinearLayout main_layout;
    AccessPOJO accessPOJO;
    LoginPOJO loginPOJO;
    private FragmentListner listener;
    /**
     * Network state is read in onCreateView and again on each refresh. onResume uses the last value
     * read even if connectivity has since changed.
     */
    Boolean connected;
    View btnRefresh;
    View viewRefresh;
    Utility commonFunction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.frag_worklist, container, false);
        commonFunction=new Utility();
        leave_request_count = (TextView) view.findViewById(R.id.request_count);
        cancle_count = (TextView) view.findViewById(R.id.cancle_count);
        attendace_count = (TextView) view.findViewById(R.id.attendace_count);
        leave_request_card = (CardView) view.findViewById(R.id.leave_request_card);
        leave_cancel_card = (CardView) view.findViewById(R.id.leave_cancel_card);
        attendace_card = (CardView) view.findViewById(R.id.attendace_card);
        btnRefresh=view.findViewById(R.id.btn_refresh);
        viewRefresh=view.findViewById(R.id.view_retry);
        main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
        accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        // Read once here and updated only by the refresh button, so onResume acts on whichever
        // value was read last.
        connected = Utility.checkNetwork(getActivity());



        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();


        // For this tenant code the attendance card is hidden. The lookup returns the same view
        // already held in the field.
        if(loginPOJO.loginList.tenantObj.tenantCode.equalsIgnoreCase("WI"))
        {
            CardView attendace_card = (CardView) view.findViewById(R.id.attendace_card);
            attendace_card.setVisibility(View.GONE);
        }



        leave_request_card.setOnClickListener(new View.OnClickListener() {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(getActivity(), DashboardDetailAcivity.class);
                // The "Submitted" extra tells the detail screen which list to show: "Submitted"
                // here, "Cancellation Request" for cancellations and an empty string for
                // attendance. LABEL carries the screen title.
                intent.putExtra("Submitted","Submitted");
                intent.putExtra("LABEL",getResources().getString(R.string.leave_request));
                startActivity(intent);
                getActivity().overridePendingTransition(R.transition.left_to_right,R.transition.right_to_left);
            }
        });
        leave_cancel_card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent=new Intent(getActivity(), DashboardDetailAcivity.class);
                intent.putExtra("Submitted","Cancellation Request");
                intent.putExtra("LABEL",getResources().getString(R.string.team_canel_req));
                startActivity(intent);
                getActivity().overridePendingTransition(R.transition.left_to_right,R.transition.right_to_left);

            }
        });

        // For this tenant code the attendance card is hidden and the remaining layout fills its
        // parent. The 150 margins are in pixels, above and below, and the layout is centred
        // vertically.
        if(loginPOJO.loginList.tenantObj.tenantCode.equalsIgnoreCase("TATASONS")){
            attendace_card.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 150, 0, 150);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            main_layout.setLayoutParams(layoutParams);
        }

        attendace_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), DashboardDetailAcivity.class);
                intent.putExtra("Submitted","");
                intent.putExtra("LABEL",getResources().getString(R.string.team_reg_req));
                startActivity(intent);
                getActivity().overridePendingTransition(R.transition.left_to_right,R.transition.right_to_left);
            }
        });


        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                connected = Utility.checkNetwork(getActivity());
                if (connected) {

                    StringRequest job = RequestBuilder.getMgrDashboardData(
                            accessPOJO,
                            loginPOJO,
                            String.class,
                            null,
                            onSuccessListener(),
                            onErrorListener());

                    // Volley timeout of 30000 ms, up to 4 retries, with each timeout grown by 1.5
                    // times itself: 30000, then 75000, then 187500, and so on.
                    job.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
                    MyVolley.getRequestQueue().add(job);
                }else{
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }

            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();



        // Same request as the refresh button. It fires on every resume, so the counts refresh
        // whenever the user returns here.
        if(connected) {

            StringRequest job = RequestBuilder.getMgrDashboardData(
                    accessPOJO,
                    loginPOJO,
                    String.class,
                    null,
                    onSuccessListener(),
                    onErrorListener());

            job.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
            MyVolley.getRequestQueue().add(job);
        }else{
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A reply can arrive after the fragment has left its activity. Without an activity
                // there is nothing to start or update, so the reply is ignored.
                if(getActivity() == null)
                    return;
                // 401 means the session is no longer accepted: stored preferences are cleared,
                // login opens and the host activity finishes.
                if(error.networkResponse != null && error.networkResponse.statusCode == 401){
                    LAPrefences.clearAll();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    // Any other error, including one with no network response, reveals the retry
                    // view.
                    viewRefresh.setVisibility(View.VISIBLE);
                    Constant.logger("Error Revceived " + error.getMessage());
                }

            }
        };
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Constant.logger("DashBoard Fragment visible " + isVisibleToUser);
        // The listener is called with 3 only when the fragment is attached and actually shown.
        if (this.isAdded() && isVisibleToUser && isVisible()) {
            listener.onFragmentLoad(3);
        }
    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement FragmentListner throws, so listener is
        // never null once attached.
        if (context instanceof FragmentListner) {
             listener = (FragmentListner) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }



    private Response.Listener<String> onSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply has arrived, so the retry view is hidden before parsing.
                viewRefresh.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Each key is optional, and a missing key leaves that card's previous count.
                    // If getInt fails, the catch below skips the remaining keys, while counts
                    // already set stay.
                    if (jsonObject.has("LEAVECAN")) {
                        String count = (jsonObject.getInt("LEAVECAN")) + "";
                        cancle_count.setText(count);
                    }
                    if (jsonObject.has("LEAVEREQ")) {

                        String count = (jsonObject.getInt("LEAVEREQ")) + "";
                        leave_request_count.setText(count);
                    }

                    if (jsonObject.has("ATTREQ")) {
                        String count = (jsonObject.getInt("ATTREQ")) + "";
                        attendace_count.setText(count);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

}
