/*
 * Shows the user's draft claims grouped by claim type, fetched from the server with Volley and
 * listed in a RecyclerView. The same draft-type request is sent from three places: onResume, the
 * swipe-to-refresh handler through refreshList, and the retry button. All three share one success
 * listener and one error listener, each built fresh by a factory method. On success the progress,
 * retry and no-records views are switched and a new adapter is installed. A 401 error ends the
 * session and returns to the login screen, and tapping a row opens the draft screen that matches
 * that claim type's name.
 */
package fragment.claimsfragment;

import Model.AccessPOJO;
import Model.AttandanceRequestModel;
import Model.LeaveRequestModel;
import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.DraftDTO;

import adapter.claimadapter.DraftClaimTypeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tcs.platform.tcschroma.ClaimActivity.claimDraftActivity.BusExpDraftActivity;
import com.tcs.platform.tcschroma.ClaimActivity.claimDraftActivity.DomesticExpDraftActivity;
import com.tcs.platform.tcschroma.ClaimActivity.claimDraftActivity.LocalConveyanceDraftAcivity;
import com.tcs.platform.tcschroma.ClaimActivity.claimDraftActivity.MealDraftActivity;
import com.tcs.platform.tcschroma.ClaimActivity.claimDraftActivity.MobileDraftActivity;
import com.tcs.platform.tcschroma.ClaimActivity.claimDraftActivity.StaffDraftActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import holder.RecyclerView_OnClickListener;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

public class ClaimsDraftTypeFragment extends Fragment implements View.OnClickListener, RecyclerView_OnClickListener.OnClickListener {
    /**
     * The progress, retry and no-records views are shown or hidden in turn by the request paths
     * and listeners below, so any new loading path must reset them the same way.
     */
    View viewProgress;
    View viewRefresh;
    View viewNoRec;
    View btnRefresh;
    LottieAnimationView lottieProgressView;

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    Utility commonFunction;

    /**
     * Holds the list from the latest response, and the adapter is given this same list, so
     * OnItemClick can index it by row position; it is replaced on every successful response.
     */
    List<DraftDTO.ClaimsReqData> claimsReqDataList;
    DraftClaimTypeAdapter draftClaimTypeAdapter;
    private LoginPOJO loginPOJO;
    private AccessPOJO accessPOJO;

    /**
     * Set only by the swipe handler just before refreshList and cleared by both listeners; while
     * it is true refreshList skips the full-screen progress, because the swipe spinner is already
     * showing.
     */
    boolean isSwipeViewRefreshing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_claim_type_list, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_lyt);

        commonFunction = new Utility();
        viewProgress = view.findViewById(R.id.view_progress);
        viewRefresh = view.findViewById(R.id.view_retry);
        btnRefresh = view.findViewById(R.id.btn_refresh);
        lottieProgressView = view.findViewById(R.id.lottie_pogressbar);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_lyt);
        viewNoRec = view.findViewById(R.id.view_no_records);

        btnRefresh.setOnClickListener(this);


        // loginPOJO is read once here and sent with every draft-type request and with the logout
        // call on a 401.
        accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();

        recyclerView = view.findViewById(R.id.linear_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // When offline no request is queued, so no listener will ever stop the
                        // spinner; it has to be stopped here.
                        if (!Utility.checkNetwork(getActivity())) {
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content)
                                    , getResources().getString(R.string.no_network));
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            // The flag must be set before refreshList runs, or that method hides
                            // the list and shows the full-screen progress on top of the swipe
                            // spinner.
                            isSwipeViewRefreshing = true;
                            refreshList();
                        }
                    }
                }
        );


        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the counts reload when the user comes back from a draft screen;
        // when offline only the retry view is shown and the retry button sends the request.
        if (commonFunction.checkNetwork(getActivity())) {
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
            // The cast is needed because onSuccessListener returns a wildcard listener; for type 2
            // it is a Listener<DraftDTO>.
            GsonRequest jsonObjectRequest = RequestBuilderClaims.getClaimDrafTypeData(loginPOJO, DraftDTO.class,
                    null, (Response.Listener<DraftDTO>) onSuccessListener(2), onErrorListener());
            // Volley's DefaultRetryPolicy adds timeout × backoff to the timeout on each retry, so
            // the waits grow from 40 000 ms to 140 000 ms to 490 000 ms, across up to 5 retries.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 40,
                    5, 2.5f));
            MyVolley.getRequestQueue().add(jsonObjectRequest);
        } else {
            viewRefresh.setVisibility(View.VISIBLE);

        }
    }

    public ClaimsDraftTypeFragment() {
    }

    public void refreshList() {
        // Without a swipe, the list is hidden behind the full-screen progress; during a swipe it
        // stays visible under the spinner.
        if (!isSwipeViewRefreshing) {
            viewProgress.setVisibility(View.VISIBLE);
            lottieProgressView.playAnimation();
            recyclerView.setVisibility(View.GONE);
        }
        GsonRequest jsonObjectRequest = RequestBuilderClaims.getClaimDrafTypeData(loginPOJO, DraftDTO.class,
                null, (Response.Listener<DraftDTO>) onSuccessListener(2), onErrorListener());

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 40,
                5, 2.5f));

        MyVolley.getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * Builds the shared error handler: a 401 ends the session, and any other failure resets the
     * loading state and shows a message.
     */
    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Once the fragment is detached, getActivity and the views are no longer usable,
                // so late responses are dropped.
                if (getActivity() == null)
                    return;
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    GsonRequest jsonObjectRequest = null;
                    try {
                        // onSuccessListener(20) matches no case and returns null, so nothing here
                        // handles the logout response; the request has a 30 s timeout and 1 retry.
                        jsonObjectRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class,
                                null, onSuccessListener(20), null);
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(jsonObjectRequest);
                    // Stored preferences are cleared before the login screen starts, and the host
                    // activity is finished so Back cannot return to this screen.
                    LAPrefences.clearAll();
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                    getActivity().finish();
                } else {
                    // For all other errors, every loading state is reset and the retry view is
                    // shown so the user can send the request again.
                    swipeRefreshLayout.setRefreshing(false);
                    isSwipeViewRefreshing = false;
                    viewProgress.setVisibility(View.GONE);
                    lottieProgressView.cancelAnimation();
                    viewRefresh.setVisibility(View.VISIBLE);
                    JSONObject obj = null;
                    // If the error body parses as JSON with a "message" field, that text is shown
                    // in an alert and the method returns; a body that is not JSON or has no
                    // "message" falls through to the generic snackbar.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        try {
                            String responseBody = new String(error.networkResponse.data, "UTF-8");
                            obj = new JSONObject(responseBody);
                            Utility.showAlert(getActivity(), obj.getString("message"));
                            return;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content)
                            , getResources().getString(R.string.something_wrong));
                }
            }
        };
    }

    /**
     * Builds a success listener by request type; only type 2 (draft types) is handled, and any
     * other value returns null.
     */
    private Response.Listener<?> onSuccessListener(int reqType) {
        switch (reqType) {

            case 2:
                return new Response.Listener<DraftDTO>() {
                    @Override
                    public void onResponse(DraftDTO sucessPOJO) {
                        if (getActivity() == null)
                            return;
                        // All loading indicators are cleared before the data is checked, so each
                        // branch below only has to show the no-records view or hide the list.
                        swipeRefreshLayout.setRefreshing(false);
                        isSwipeViewRefreshing = false;

                        recyclerView.setVisibility(View.VISIBLE);
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.GONE);
                        viewNoRec.setVisibility(View.GONE);
                        try {

                            claimsReqDataList = sucessPOJO.getClaimsReqData();

                            if (claimsReqDataList != null) {
                                // For an empty list the no-records view is shown, but a new
                                // adapter is still set, which clears any rows from an earlier
                                // load.
                                if (claimsReqDataList.size() == 0) {
                                    viewNoRec.setVisibility(View.VISIBLE);
                                    draftClaimTypeAdapter = new DraftClaimTypeAdapter(getActivity(),
                                            claimsReqDataList, ClaimsDraftTypeFragment.this);
                                    recyclerView.setAdapter(draftClaimTypeAdapter);
                                } else {
                                    draftClaimTypeAdapter = new DraftClaimTypeAdapter(getActivity(),
                                            claimsReqDataList, ClaimsDraftTypeFragment.this);
                                    recyclerView.setAdapter(draftClaimTypeAdapter);

                                }
                            } else {
                                // When the list is null the recycler is hidden instead, and the
                                // earlier adapter stays attached.
                                viewNoRec.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }


                        } catch (Exception e) {
                            // An exception thrown while the response is read is only printed, and
                            // the indicators stay as set above.
                            e.printStackTrace();
                        }
                    }
                };
        }
        return null;
    }


    @Override
    public void onClick(View v) {
        // Only the retry button is wired to this listener.
        switch (v.getId()) {
            case R.id.btn_refresh:
                // Sends the same request as onResume; the retry view stays visible until the
                // success listener hides it, or the error listener shows it again.
                if (commonFunction.checkNetwork(getActivity())) {
                    viewProgress.setVisibility(View.VISIBLE);
                    lottieProgressView.playAnimation();
                    GsonRequest jsonObjectRequest = RequestBuilderClaims.getClaimDrafTypeData(loginPOJO, DraftDTO.class,
                            null, (Response.Listener<DraftDTO>) onSuccessListener(2), onErrorListener());

                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 40,
                            5, 2.5f));

                    MyVolley.getRequestQueue().add(jsonObjectRequest);
                } else {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content)
                            , getResources().getString(R.string.no_network));
                }
                break;
        }
    }


    @Override
    public void OnItemClick(View view, int position) throws UnsupportedEncodingException {
        // A type with a count of zero only shows a toast and opens nothing.
        if (claimsReqDataList.get(position).getCount() == 0) {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_drafts_avail), Toast.LENGTH_SHORT).show();
            return;
        }
        // The row's claim name must exactly match, case included, an entry of draft_claim_list:
        // index 0 opens local conveyance, 4 mobile, 3 bus, 5 meal, 6 staff and 2 domestic; index 1
        // and any other name open nothing.
        if (claimsReqDataList.get(position).getClaimName()
                .equals(getResources().getStringArray(R.array.draft_claim_list)[0])) {
            Intent intent = new Intent(getActivity(), LocalConveyanceDraftAcivity.class);
            // Every branch passes the claim id under the same extra key, "CLAIM_ID_DRAFT".
            intent.putExtra("CLAIM_ID_DRAFT", claimsReqDataList.get(position).getClaimId());
            startActivity(intent);
        } else if (claimsReqDataList.get(position).getClaimName()
                .equals(getResources().getStringArray(R.array.draft_claim_list)[4])) {
            Intent intent = new Intent(getActivity(), MobileDraftActivity.class);
            intent.putExtra("CLAIM_ID_DRAFT", claimsReqDataList.get(position).getClaimId());
            startActivity(intent);
        } else if (claimsReqDataList.get(position).getClaimName()
                .equals(getResources().getStringArray(R.array.draft_claim_list)[3])) {
            Intent intent = new Intent(getActivity(), BusExpDraftActivity.class);
            intent.putExtra("CLAIM_ID_DRAFT", claimsReqDataList.get(position).getClaimId());
            startActivity(intent);
        } else if (claimsReqDataList.get(position).getClaimName()
                .equals(getResources().getStringArray(R.array.draft_claim_list)[5])) {
            Intent intent = new Intent(getActivity(), MealDraftActivity.class);
            intent.putExtra("CLAIM_ID_DRAFT", claimsReqDataList.get(position).getClaimId());
            startActivity(intent);
        } else if (claimsReqDataList.get(position).getClaimName()
                .equals(getResources().getStringArray(R.array.draft_claim_list)[6])) {
            Intent intent = new Intent(getActivity(), StaffDraftActivity.class);
            intent.putExtra("CLAIM_ID_DRAFT", claimsReqDataList.get(position).getClaimId());
            startActivity(intent);
        } else if (claimsReqDataList.get(position).getClaimName()
                .equals(getResources().getStringArray(R.array.draft_claim_list)[2])) {
            Intent intent = new Intent(getActivity(), DomesticExpDraftActivity.class);
            intent.putExtra("CLAIM_ID_DRAFT", claimsReqDataList.get(position).getClaimId());
            startActivity(intent);
        }
    }

    /**
     * Required by the click interface; nothing happens here for attendance clicks.
     */
    @Override
    public void OnItemClick(View view, int i, String s, AttandanceRequestModel attandanceModel) throws UnsupportedEncodingException {

    }

    /**
     * Required by the click interface; nothing happens here for leave clicks.
     */
    @Override
    public void OnItemClick(View view, int i, String s, LeaveRequestModel leaveModel) throws UnsupportedEncodingException {

    }
}
