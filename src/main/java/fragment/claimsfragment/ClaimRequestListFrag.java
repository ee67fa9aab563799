/*
 * Lists the signed-in user's claim requests in a RecyclerView and lets the user cancel one or open
 * its details. Every load is a Volley GsonRequest from RequestBuilderClaims, and its response goes
 * to the listener that onSuccessListener returns for request code 22. stausRecevies holds the
 * status filter last received through setParams. Swipe refresh, the retry button and the reload
 * after a cancel reuse it, while onResume always loads with an empty status. A cancel is confirmed
 * in a dialog and sent with code 21, and a successful cancel triggers a reload. The shared error
 * listener logs the user out on HTTP 401 and shows the retry view on any other error.
 */
package fragment.claimsfragment;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.ClaimRequestListDTO;
import Model.claimmodel.ClaimRequestListPOJO;

import adapter.claimadapter.ClaimRequestAdaptor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimRequestListDetailActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.util.List;

import listeners.LeaveAttendaceListener;
import listeners.claimlisteners.ClaimFragListner;
import listeners.claimlisteners.Claim_RecyclerView_OnClickListener;

import utils.LAPrefences;
import utils.MyVolley;
import utils.SwipeToDeleteCallback;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

public class ClaimRequestListFrag extends Fragment implements View.OnClickListener, LeaveAttendaceListener, Claim_RecyclerView_OnClickListener.OnClickListener {
    View viewProgress, viewRefresh, viewNoRec;
    LottieAnimationView lottieProgressView;
    View btnRefresh;
    private ProgressDialog progressbar;
    /**
     * Static field that init() reads, so onCreateView must assign it before init() runs.
     */
    private static View view;
    private RecyclerView listRecyclerView;
    /**
     * Replaced by each list response; the swipe handler looks up the item to cancel here by
     * adapter position.
     */
    private List<ClaimRequestListPOJO> claimrequestlistdata;
    private ClaimRequestAdaptor claimRequestAdaptor;
    private LoginPOJO loginPOJO;
    Utility commonFunction;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Empty until setParams stores a status; it is then sent on every reload except the one in
     * onResume.
     */
    String stausRecevies="";
    ClaimFragListner claimFragListner;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host receives this fragment through onCalimFramgmentLoad, so it must implement
        // ClaimFragListner.
        if (context instanceof ClaimFragListner) {
            claimFragListner = (ClaimFragListner) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Constant.logger("Leave Fragment visible "+isVisibleToUser);
        // isVisible() limits this to a fragment that is already added and shown, so the host hears
        // of it again each time it becomes visible to the user.
        if (isVisibleToUser && isVisible()) {
            claimFragListner.onCalimFramgmentLoad(0,this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.request_leave_fragment, container, false);

        commonFunction = new Utility();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_lyt);
        Boolean status = commonFunction.checkNetwork(getActivity());

        viewProgress = view.findViewById(R.id.view_progress);
        viewRefresh = view.findViewById(R.id.view_retry);
        btnRefresh = view.findViewById(R.id.btn_refresh);
        viewNoRec = view.findViewById(R.id.view_no_records);
        // Modal progress for cancel requests; touches outside it do not close it, so it stays up
        // until the response or error listener dismisses it.
        progressbar = new ProgressDialog(getActivity());
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        lottieProgressView = view.findViewById(R.id.lottie_pogressbar);
        btnRefresh.setOnClickListener(this);
        init();
       // Hands this fragment to the host as index 0 once its views exist, so calls back into
       // setParams can update them.
       claimFragListner.onCalimFramgmentLoad(0,this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the spinner is stopped at once because no request will ever end
                // it.
                if (!Utility.checkNetwork(getActivity())){

                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    swipeRefreshLayout.setRefreshing(false);
                    return;}

               swipeRefreshLayout.setRefreshing(true);
                // Reloads with the current filter, unlike onResume, which sends an empty status.
                GsonRequest<ClaimRequestListDTO> claimListdata = RequestBuilderClaims.getClaimListdata(loginPOJO, stausRecevies, ClaimRequestListDTO.class, null,
                        onSuccessListener(22), onErrorListener());
                // Volley grows the timeout by 1.5 times its current value on each of up to four
                // retries, so 30 s becomes 75 s on the first retry.
                claimListdata.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                MyVolley.getRequestQueue().add(claimListdata);
            }
        });

        return view;
    }


    private void init() {
        listRecyclerView = view.findViewById(R.id.linear_recyclerview);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Attaches a swipe handler to the list; a swipe asks for confirmation, and "Yes" sends a
     * cancel (code 21) for the swiped claim and shows the progress dialog until the listener
     * dismisses it.
     */
    private void enableSwipeToDeleteAndUndo() {
        SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback(getActivity()) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Read when the swipe happens, then used later when "Yes" is pressed to pick the
                // claim from claimrequestlistdata.
                final int position = viewHolder.getAdapterPosition();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Do you want to Cancel the claim");
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                GsonRequest<SucessPOJO> request = RequestBuilderClaims.cancelClaimRequest(loginPOJO,claimrequestlistdata.get(position).getRequestId(), SucessPOJO.class, null,
                                        ClaimRequestListFrag.this.<SucessPOJO>onSuccessListener(21), onErrorListener());
                                request.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                                MyVolley.getRequestQueue().add(request);
                                progressbar.show();

                            }
                        });

                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder.create();
                alert11.show();

            }
        };

        // ItemTouchHelper delivers swipes on listRecyclerView to the callback above.
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeToDeleteCallback);
        itemTouchhelper.attachToRecyclerView(listRecyclerView);
    }

    /**
     * One factory serves list, cancel and retry requests, so every failure takes the same path.
     */
    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An expired session logs the user out and returns to the login screen
                if (error.networkResponse != null && error.networkResponse.statusCode == 401 && getActivity() != null) {
                    // The logout request gets no error listener and a single retry; the local
                    // session is cleared right after queueing it, without waiting for its result.
                    GsonRequest<SucessPOJO> request = null;
                    try {
                        request = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null,
                                onSuccessListener(20), null);
                        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(request);
                    // Stored preferences are wiped and the login screen replaces this activity;
                    // the return skips the retry-view update below.
                    LAPrefences.clearAll();
                    Intent loginActivity = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginActivity);
                    getActivity().finish();
                    return;
                }
                // Any other error hides the progress dialog, the pull-to-refresh spinner and the
                // animation, then shows the retry view that holds btnRefresh.
                if (progressbar != null && progressbar.isShowing()) {
                    progressbar.dismiss();
                }
                swipeRefreshLayout.setRefreshing(false);
                viewProgress.setVisibility(View.GONE);
                lottieProgressView.cancelAnimation();
                viewRefresh.setVisibility(View.VISIBLE);
                Constant.logger("Error Revceived leaVE" + error.getMessage());
            }
        };
    }


    /**
     * Chooses the listener by request code: 22 handles a ClaimRequestListDTO list and 21 handles a
     * cancel result; any other code returns null. The unchecked cast means the caller's T must
     * match the code, such as ClaimRequestListDTO with 22.
     */
    @SuppressWarnings("unchecked")
    private <T> Response.Listener<T> onSuccessListener(final int requestCode) {
        switch (requestCode) {
            case 22: {
                return (Response.Listener<T>) new Response.Listener<ClaimRequestListDTO>() {
                    @Override
                    public void onResponse(ClaimRequestListDTO claimRequestListDTO) {
                        // All state views are reset first, so only the data below decides whether
                        // the list or the no-records view shows.
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.GONE);
                        viewNoRec.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        Constant.logger("repsponse receidved leaveFragment");
                        try {
                            claimrequestlistdata = claimRequestListDTO.getClaimdataList();
                            // A non-empty list gets a new adapter with this fragment as its click
                            // listener, so item taps arrive at OnItemClick.
                            if (claimrequestlistdata != null && claimrequestlistdata.size()>0) {
                                claimRequestAdaptor = new ClaimRequestAdaptor(getActivity(), claimrequestlistdata, ClaimRequestListFrag.this);
                                listRecyclerView.setAdapter(claimRequestAdaptor);
                                claimRequestAdaptor.notifyDataSetChanged();
                            }

                            // A null or empty list shows the no-records view.
                            if(claimrequestlistdata == null || claimrequestlistdata.size()==0) {
                                viewNoRec.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }
            case 21:
                return (Response.Listener<T>) new Response.Listener<SucessPOJO>() {
                    @Override
                    public void onResponse(SucessPOJO pojo) {
                        // The progress dialog was shown when the cancel was queued, so it is
                        // dismissed here whatever the outcome.
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // After a successful cancel, the list is reloaded with the current filter
                        // so the cancelled claim shows its new state.
                        if (pojo.isSucess()) {
                            Utility.showAlert(getActivity(), pojo.getMessage());
                            GsonRequest<ClaimRequestListDTO> claimListdata = RequestBuilderClaims.getClaimListdata(loginPOJO, stausRecevies, ClaimRequestListDTO.class, null,
                                    onSuccessListener(22), onErrorListener());
                            claimListdata.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                            MyVolley.getRequestQueue().add(claimListdata);
                        } else {
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                        }
                    }
                };
        }
        return null;
    }

    /**
     * Runs on every resume, including the first, and reloads the full list with an empty status,
     * not stausRecevies.
     */
    @Override
    public void onResume() {
        super.onResume();

        Boolean status = Utility.checkNetwork(getActivity());
        if (status){
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
            GsonRequest<ClaimRequestListDTO> claimListdata = RequestBuilderClaims.getClaimListdata(loginPOJO, "", ClaimRequestListDTO.class, null,
                    this.<ClaimRequestListDTO>onSuccessListener(22), onErrorListener());
            claimListdata.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(claimListdata);
        }
      else{
            // Offline on resume shows the retry view, so the refresh button gives the user a way
            // to load later.
            viewRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The retry button reloads with the current filter; offline, it shows a snackbar and sends
        // nothing.
        if(v.getId()== R.id.btn_refresh){
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
            Boolean status = commonFunction.checkNetwork(getActivity());
            if (status) {
                GsonRequest<ClaimRequestListDTO> claimListdata = RequestBuilderClaims.getClaimListdata(loginPOJO, stausRecevies, ClaimRequestListDTO.class, null,
                        this.<ClaimRequestListDTO>onSuccessListener(22), onErrorListener());
                claimListdata.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                MyVolley.getRequestQueue().add(claimListdata);
            } else {
                Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),getResources().getString(R.string.no_network));
            }
        }

    }

    /**
     * Stores s as the status filter and loads with it; later refreshes and post-cancel reloads
     * reuse the same value, for example "Verified".
     */
    @Override
    public void setParams(String s, String s1) {
        Constant.logger("param recived"+s);
        viewProgress.setVisibility(View.VISIBLE);
        lottieProgressView.playAnimation();

        stausRecevies=s;
        Boolean status = commonFunction.checkNetwork(getActivity());
        if (status) {
            GsonRequest<ClaimRequestListDTO> claimListdata = RequestBuilderClaims.getClaimListdata(loginPOJO, stausRecevies, ClaimRequestListDTO.class, null,
                    this.<ClaimRequestListDTO>onSuccessListener(22), onErrorListener());
            claimListdata.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            MyVolley.getRequestQueue().add(claimListdata);
        } else {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),getResources().getString(R.string.no_network));
        }
    }

    /**
     * Position-only clicks are ignored; this list acts on the overload that receives the model.
     */
    @Override
    public void OnItemClick(View view, int position) throws UnsupportedEncodingException {

    }

    @Override
    public void OnItemClick(View view, int position, final ClaimRequestListPOJO model) throws UnsupportedEncodingException {
        // Both branches act on the tapped model directly, not on a position in
        // claimrequestlistdata.
        switch (view.getId()) {
            case R.id.txt_cancel_req:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Do you want to Cancel the claim");
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                // Same cancel flow as a swipe: code 21 dismisses the dialog and
                                // reloads the list on success.
                                GsonRequest<SucessPOJO> request = RequestBuilderClaims.cancelClaimRequest(loginPOJO,model.getRequestId(), SucessPOJO.class, null,
                                        ClaimRequestListFrag.this.<SucessPOJO>onSuccessListener(21), onErrorListener());
                                request.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
                                MyVolley.getRequestQueue().add(request);
                                progressbar.show();

                            }
                        });

                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder.create();
                alert11.show();

                break;
            case R.id.container_main:
                // Details open only when online; the model travels as the "requestPOJO" extra, so
                // it must be a type an Intent extra can hold.
                if (Utility.checkNetwork(getActivity())){
                    Intent intent = new Intent(getActivity(), ClaimRequestListDetailActivity.class);
                    intent.putExtra("requestPOJO",model);
                    startActivity(intent);
                }
                else{
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                }
                break;
        }

    }
}
