/*
 * Shows the saved draft claims for one claim id in an expandable list, and lets the user refresh
 * the list, discard or validate the selected claim, and edit or delete single bills. Each network
 * action builds a request through RequestBuilderClaims, gives it listeners picked by an int code
 * from onSuccessListener and onErrorListener, and adds it to the shared Volley queue: 8 fetches, 9
 * discards, 10 re-uploads a claim after a bill is deleted, and 7 validates. The adapter reports
 * the selected claim through currentSelectedClaim, and discard and validation then act on it.
 * onCreateView must run before onResume, because onResume and every listener use the views it
 * finds.
 */
package fragment.claimsfragment;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.ClaimDraftDTO;
import Model.claimmodel.ClaimUploadPOJO;
import Model.claimmodel.DraftBillModel;
import Model.claimmodel.DraftClaimModel;
import Model.claimmodel.UploadClaimResPOJO;
import Model.claimmodel.ValidateClaimResPOJO;

import adapter.claimadapter.ClaimRequestAdaptor;
import adapter.claimadapter.DraftConveyancethirdlevelAdaptor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimSummaryActivity;
import com.tcs.platform.tcschroma.ClaimActivity.DraftClaimEditActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import utils.LAPrefences;
import utils.MaterialDialog;
import utils.MyVolley;
import utils.Utility;
import utils.Utils;

import volley.GsonRequest;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

public class ClaimSavedDraftFrag extends Fragment implements View.OnClickListener, DraftConveyancethirdlevelAdaptor.OnClaimClickListener {
    /**
     * Because this field is static, every instance of the class shares the last inflated layout.
     */
    private static View view;
    SwipeRefreshLayout swipeRefreshLayout;
    ExpandableListView expandableListView;
    DraftConveyancethirdlevelAdaptor draftConveyancethirdlevelAdaptor;
    LottieAnimationView lottieProgressView;
    Utility commonFunction;
    View viewProgress, viewNoRec, viewRefresh, btnRefresh;
    /**
     * The drafts from the last successful fetch; the adapter's header positions index into this
     * list, and it is replaced on every fetch.
     */
    private List<DraftClaimModel> claimrequestlistdata;
    private RecyclerView listRecyclerView;
    private ClaimRequestAdaptor claimRequestAdaptor;
    private ProgressDialog progressbar;
    RadioButton rbfirstlbl;
    private LoginPOJO loginPOJO;
    /**
     * Set only by the adapter callback; discard reads its request id, and the validate response
     * reads its header id and converts it to the upload object.
     */
    private DraftClaimModel selectedClaimModel;
    Button btn_submit_validate, btn_discard_claim;
    ClaimUploadPOJO uploadPOJO;
    /**
     * Bill number the server names when validation fails; it is passed to the adapter so that bill
     * can be marked.
     */
    private String defectBillNo = "";
    boolean checked = false;
    String claimId;

    /** Used by the system when it rebuilds the page; the id comes back from the arguments. */
    public ClaimSavedDraftFrag() {
    }

    /** The id also goes into the arguments, so a framework re-creation restores it. */
    public ClaimSavedDraftFrag(String pk_uid) {
        this.claimId = pk_uid;
        Bundle args = new Bundle();
        args.putString("claimId", pk_uid);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        claimId = getArguments().getString("claimId");
        view = layoutInflater.inflate(R.layout.calim_draft_frag, viewGroup, false);
        commonFunction = new Utility();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_lyt);
        Utility.checkNetwork(getActivity());
        viewProgress = view.findViewById(R.id.view_progress);
        viewRefresh = view.findViewById(R.id.view_retry);
        btnRefresh = view.findViewById(R.id.btn_refresh);
        viewNoRec = view.findViewById(R.id.view_no_records);
        expandableListView = view.findViewById(R.id.expandible_listview);
        lottieProgressView = view.findViewById(R.id.lottie_pogressbar);
        btn_discard_claim = view.findViewById(R.id.btn_discard_claim);
        btn_submit_validate = view.findViewById(R.id.btn_submit_validate);
        btnRefresh.setOnClickListener(this);
        btn_discard_claim.setOnClickListener(this);
        btn_submit_validate.setOnClickListener(this);
        // One dialog is shared by the discard, delete and validate requests; the code 7, 9 and 10
        // listeners dismiss it.
        progressbar = new ProgressDialog(getActivity());
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        // Pull-to-refresh sends the same fetch as fetchClaimList but keeps only the swipe spinner,
        // not the full progress view; without a network the spinner stops at once.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!Utility.checkNetwork(getActivity())) {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setRefreshing(true);
                    GsonRequest<ClaimDraftDTO> requestobj = RequestBuilderClaims.getClaimDraftData(loginPOJO, claimId, ClaimDraftDTO.class, null, (Response.Listener<ClaimDraftDTO>) onSuccessListener(8), onErrorListener(8));
                    // Volley starts with a 30000 ms timeout and allows 4 retries; each retry adds
                    // 1.5 times the current timeout, so the timeouts run 30 s, 75 s, 187.5 s and
                    // 468.75 s.
                    requestobj.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
                    MyVolley.getRequestQueue().add(requestobj);
                }
            }
        });
        return view;
    }

    /**
     * Maps a request code to an error handler: 7, 9 and 10 share a handler that dismisses the
     * dialog and shows a generic message, and 8 handles fetch errors. Any other code, such as the
     * 20 used for logout, returns null.
     */
    private Response.ErrorListener onErrorListener(final int i) {
        Response.ErrorListener errorListener = null;
        switch (i) {
            case 7:
            case 9:
            case 10:
                errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (progressbar != null && progressbar.isShowing())
                            progressbar.dismiss();
                        Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                    }
                };
                break;
            case 8:
                errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A 401 on the fetch means the session has ended: a logout request is
                        // queued, stored preferences are cleared, and the login screen replaces
                        // this activity. Any other fetch error only stops the progress indicators
                        // and shows the retry view.
                        if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401 && getActivity() != null) {
                            GsonRequest<SucessPOJO> sucessPOJOGsonRequest = null;
                            try {
                                sucessPOJOGsonRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, (Response.Listener<SucessPOJO>) onSuccessListener(20), onErrorListener(20));
                                // The logout request gets one retry and no backoff; the code does
                                // not wait for its answer before leaving the screen.
                                sucessPOJOGsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));

                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }
                            MyVolley.getRequestQueue().add(sucessPOJOGsonRequest);
                            LAPrefences.clearAll();
                            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(loginIntent);
                            getActivity().finish();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            viewProgress.setVisibility(View.GONE);
                            lottieProgressView.cancelAnimation();
                            viewRefresh.setVisibility(View.VISIBLE);
                            Constant.logger("Error Revceived leaVE" + volleyError.getMessage());
                        }
                    }
                };
                break;
        }
        return errorListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a pressed discard state that may remain from before the user left the screen.
        resetButtons();
        // Fetches again on every resume, so the list shows changes made while an edit or summary
        // screen was open.
        if (Utility.checkNetwork(getActivity()))
            fetchClaimList();
        else {
            viewRefresh.setVisibility(View.VISIBLE);
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    /**
     * Maps a request code to a success listener. The caller casts the result to the listener type
     * its request needs, so the code and the request type must match: 8 takes ClaimDraftDTO, 9
     * takes SucessPOJO, 10 takes UploadClaimResPOJO and 7 takes ValidateClaimResPOJO. Any other
     * code returns null.
     */
    private Response.Listener<?> onSuccessListener(int i) {
        Response.Listener<?> listener = null;
        switch (i) {
            case 8:
                listener = new Response.Listener<ClaimDraftDTO>() {
                    @Override
                    public void onResponse(ClaimDraftDTO claimDTO) {
                        // Every status view is hidden first, so once a branch below has run, only
                        // the list or the no-records view is left showing.
                        viewProgress.setVisibility(View.GONE);
                        lottieProgressView.cancelAnimation();
                        viewRefresh.setVisibility(View.GONE);
                        viewNoRec.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        if (progressbar != null && progressbar.isShowing())
                            progressbar.dismiss();
                        Constant.logger("repsponse receidved leaveFragment");
                        try {
                            // The adapter is rebuilt on every fetch; an empty or null list shows
                            // the no-records view instead.
                            claimrequestlistdata = claimDTO.getLocalConveyList();
                            if (claimrequestlistdata != null && claimrequestlistdata.size() > 0) {
                                draftConveyancethirdlevelAdaptor = new DraftConveyancethirdlevelAdaptor(getActivity(), claimrequestlistdata, "jdt", ClaimSavedDraftFrag.this);
                                expandableListView.setAdapter(draftConveyancethirdlevelAdaptor);
                            } else {
                                draftConveyancethirdlevelAdaptor = null;
                                expandableListView.setAdapter((ExpandableListAdapter) null);
                                viewNoRec.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                break;

            // After a successful discard the list is fetched again with the code 8 listeners; the
            // full progress view is not shown for this refetch.
            case 9:
                listener = new Response.Listener<SucessPOJO>() {
                    @Override
                    public void onResponse(SucessPOJO sucessPOJO) {
                        resetButtons();
                        if (sucessPOJO.isSucess()) {
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.claim_discarded));
                            GsonRequest<ClaimDraftDTO> requestobj = RequestBuilderClaims.getClaimDraftData(loginPOJO, claimId, ClaimDraftDTO.class, null, (Response.Listener<ClaimDraftDTO>) onSuccessListener(8), onErrorListener(8));
                            requestobj.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
                            MyVolley.getRequestQueue().add(requestobj);
                        } else
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                    }
                };
                break;
            case 10:
                listener = new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(UploadClaimResPOJO uploadClaimResPOJO) {
                        if (progressbar != null && progressbar.isShowing())
                            progressbar.dismiss();
                        // A non-empty request id counts as a saved upload; a missing one reads as
                        // "" and shows the error message.
                        if (!uploadClaimResPOJO.getRequestId().equalsIgnoreCase("")) {
                            // The bill was removed from the local model before the upload, so the
                            // fresh fetch shows the saved state from the server.
                            fetchClaimList();
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.trip_deleted));
                        } else {
                            resetButtons();
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
                        }

                    }
                };
                break;
            // On success the selected claim becomes the upload object, and the summary screen gets
            // it together with its bill list. On failure the server message is shown and the
            // adapter marks the bill the server named, keyed by the claim header id as a string.
            case 7:
                listener = new Response.Listener<ValidateClaimResPOJO>() {
                    @Override
                    public void onResponse(ValidateClaimResPOJO validateCallResPooj) {
                        if (progressbar != null && progressbar.isShowing())
                            progressbar.dismiss();
                        if (validateCallResPooj.isSuccess()) {
                            uploadPOJO = Utility.getUploadClaimPOJO(selectedClaimModel);
                            Intent claimSummary = new Intent(getActivity(), ClaimSummaryActivity.class);
                            claimSummary.putExtra("vlidated_pojo", uploadPOJO);
                            claimSummary.putParcelableArrayListExtra("bill_list", (ArrayList) uploadPOJO.billList);
                            startActivity(claimSummary);
                        } else {
                            resetButtons();
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), validateCallResPooj.getMessaage());
                            defectBillNo = validateCallResPooj.getBillNo();
                            // Appending "" turns the header id into the String key that
                            // setDefectedBill takes.
                            draftConveyancethirdlevelAdaptor.setDefectedBill(selectedClaimModel.getClaimHeaderId() + "", defectBillNo);
                        }
                    }
                };
                break;
        }
        return listener;
    }

    /**
     * Restores the default pressed states, discard off and submit on. It runs on resume, after a
     * discard response, and after failed delete or validate responses.
     */
    private void resetButtons() {
        btn_discard_claim.setSelected(false);
        btn_submit_validate.setSelected(true);
    }

    private void fetchClaimList() {
        // The full progress view and its animation stay visible until the code 8 success or error
        // listener hides them.
        viewProgress.setVisibility(View.VISIBLE);
        lottieProgressView.playAnimation();
        GsonRequest<ClaimDraftDTO> requestobj = RequestBuilderClaims.getClaimDraftData(loginPOJO, claimId, ClaimDraftDTO.class, null, (Response.Listener<ClaimDraftDTO>) onSuccessListener(8), onErrorListener(8));
        requestobj.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
        MyVolley.getRequestQueue().add(requestobj);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                if (Utility.checkNetwork(getActivity()))
                    fetchClaimList();
                else
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                break;
            // Discard asks for confirmation first. After OK it sends the request only when the
            // adapter exists and reports a selected claim; otherwise nothing happens.
            case R.id.btn_discard_claim:
                final MaterialDialog dialog = new MaterialDialog(getActivity());
                dialog.setTitle(getActivity().getString(R.string.discard))
                        .setMessage(getActivity().getString(R.string.discard_claim))
                        .dismissOnTouchOutside(false)
                        .setupPositiveButton(getActivity().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                if (Utility.checkNetwork(getActivity())) {
                                    if (draftConveyancethirdlevelAdaptor != null && draftConveyancethirdlevelAdaptor.isClaimSelected()) {
                                        // Stays pressed until the code 9 response calls
                                        // resetButtons.
                                        btn_discard_claim.setSelected(true);
                                        GsonRequest<SucessPOJO> requestobj = RequestBuilderClaims.discardDraftClaim(loginPOJO, selectedClaimModel.getRequestId(), SucessPOJO.class, null, (Response.Listener<SucessPOJO>) onSuccessListener(9), onErrorListener(9));
                                        requestobj.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
                                        MyVolley.getRequestQueue().add(requestobj);
                                        progressbar.show();
                                    }
                                } else
                                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                            }
                        });
                dialog.setupNegativeButton(getActivity().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            // Submit validates only when the adapter exists and a claim is selected; otherwise the
            // tap does nothing.
            case R.id.btn_submit_validate:
                if (Utility.checkNetwork(getActivity())) {
                    if (draftConveyancethirdlevelAdaptor != null && draftConveyancethirdlevelAdaptor.isClaimSelected())
                        validateClaim();
                } else
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

                break;
        }
    }

    @Override
    public void onAddTripClick(View view, int i) {
        DraftClaimModel draftClaimModel = claimrequestlistdata.get(i);
        Intent editClaim = new Intent(getActivity(), DraftClaimEditActivity.class);
        editClaim.putExtra("draft_cliam_model", draftClaimModel);
        editClaim.putExtra("status_", "Draft");
        editClaim.putParcelableArrayListExtra("bill_list", (ArrayList) draftClaimModel.getDraftBillModelList());
        editClaim.putExtra("draft_pojo_edit", 4);
        startActivity(editClaim);
    }

    @Override
    public void onchildClick(View view, int headerPostion, int chidPostion) {
        switch (view.getId()) {
            case R.id.img_delete:
                // A claim must keep at least one bill. For example, with bills of 200 and 300 and
                // a total of 500, deleting child 0 leaves a total of 300 and one bill, and the
                // whole claim is then uploaded as JSON with status "Draft".
                if (claimrequestlistdata.get(headerPostion).getDraftBillModelList().size() > 1) {
                    String requestobj;
                    DraftClaimModel draftClaimModel = claimrequestlistdata.get(headerPostion);
                    // The amount is read before the bill is removed; after removal, the bill at
                    // chidPostion would be a different one or out of range.
                    draftClaimModel.setTotalClaimAmt(draftClaimModel.getTotalClaimAmt() - ((DraftBillModel) draftClaimModel.getDraftBillModelList().get(chidPostion)).getClaimAmount());
                    draftClaimModel.getDraftBillModelList().remove(chidPostion);
                    if (Utility.checkNetwork(getActivity())) {
                        requestobj = new Gson().toJson(draftClaimModel);
                        Constant.logger("data sending delete " + requestobj);
                        GsonRequest<UploadClaimResPOJO> requestobj1 = RequestBuilderClaims.uploadClaim(loginPOJO, "Draft", UploadClaimResPOJO.class, requestobj, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(10), onErrorListener(10));
                        requestobj1.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
                        MyVolley.getRequestQueue().add(requestobj1);
                        progressbar.show();
                    } else
                        Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                } else {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.one_bill_error));
                }
                break;
            case R.id.img_edit:
                // Opens the editor at the chosen bill, passing its child position, with edit mode
                // 6.
                DraftClaimModel draftClaimModel = claimrequestlistdata.get(headerPostion);
                Intent editClaim = new Intent(getActivity(), DraftClaimEditActivity.class);
                editClaim.putExtra("draft_cliam_model", draftClaimModel);
                editClaim.putExtra("postion", chidPostion);
                editClaim.putExtra("status_", "Draft");
                editClaim.putExtra("draft_pojo_edit", 6);
                editClaim.putParcelableArrayListExtra("bill_list", (ArrayList) draftClaimModel.getDraftBillModelList());
                startActivity(editClaim);
                break;

            case R.id.img_clicked:
                Constant.logger("image clicked");
                Utils utils = new Utils();
                // The tapped view is cast to ImageView, so only an image view may carry the
                // img_clicked id.
                utils.show(getActivity(), (ImageView) view);
                break;
        }
    }

    @Override
    public void currentSelectedClaim(DraftClaimModel draftClaimModel) {
        this.selectedClaimModel = draftClaimModel;
    }

    private void validateClaim() {
        // Marks submit as pressed before the network check, so it stays pressed even when no
        // request is sent.
        btn_submit_validate.setSelected(true);
        // The request body is the adapter's upload model, while the success listener builds the
        // summary from selectedClaimModel.
        String requestobj = new Gson().toJson(draftConveyancethirdlevelAdaptor.getUploadModel());
        if (Utility.checkNetwork(getActivity())) {
            GsonRequest<ValidateClaimResPOJO> requestobj1 = RequestBuilderClaims.validateClaim(loginPOJO, ValidateClaimResPOJO.class, requestobj, (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7), onErrorListener(7));
            requestobj1.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
            MyVolley.getRequestQueue().add(requestobj1);
            progressbar.show();
        } else
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));

    }

}
