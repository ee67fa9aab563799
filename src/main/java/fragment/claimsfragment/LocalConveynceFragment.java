/*
 * Shows the user's local conveyance claims and drives their validation, draft upload, discard and
 * per-bill edits. onResume fetches reference data over Volley: eligible and approved amounts,
 * travel mode, purpose, state and month lists, plus the rule fields. A good reply then starts
 * SelectClaimAsynctask, whose onSuccess(List) builds the expandable list adapter. The adapter
 * calls back through the click methods below, and the add, copy and edit actions open
 * LocalConveyanceActivity with the reference lists as extras. The validate and draft buttons merge
 * the adapter's upload model with the reference data and send it. A validated claim opens
 * ClaimSummaryActivity, an accepted upload deletes the stored claim, and any HTTP 401 ends the
 * session and opens LoginActivity.
 */
package fragment.claimsfragment;

import Model.LoginPOJO;
import Model.SucessPOJO;
import Model.claimmodel.ClaimDetailsDTO;
import Model.claimmodel.ClaimUploadPOJO;
import Model.claimmodel.ExpenseGstPOJO;
import Model.claimmodel.LocalConveyanceDAO;
import Model.claimmodel.LocalConveyancePOJO;
import Model.claimmodel.UploadClaimResPOJO;
import Model.claimmodel.ValidateClaimResPOJO;

import adapter.claimadapter.LocalConveythirdLevelAdapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import asynctask.claim.DeleteBillClaimAsynctask;
import asynctask.claim.DeleteClaimAsyncTask;
import asynctask.claim.SelectClaimAsynctask;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.GsonBuilder;
import com.tcs.platform.tcschroma.ClaimActivity.ClaimSummaryActivity;
import com.tcs.platform.tcschroma.ClaimActivity.LocalConveyanceActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import listeners.claimlisteners.Successlistener;

import utils.CustomCliamSubmitPopup;
import utils.LAPrefences;
import utils.MaterialDialog;
import utils.MyVolley;
import utils.Utility;
import utils.Utils;

import volley.GsonRequest;
import volley.RequestBuilder;
import volley.RequestBuilderClaims;

/**
 * Serves as the click listener for its own buttons, the result listener for the claim loading and
 * delete tasks, and the callback target of the list adapter. All of these work on the shared
 * fields below, so the order of callbacks decides what each action sees.
 */
public class LocalConveynceFragment extends Fragment implements View.OnClickListener,
        SelectClaimAsynctask.ClaimListener,
        LocalConveythirdLevelAdapter.OnClaimClickListener,
        Successlistener {
    ExpandableListView expandableListView;
    private LoginPOJO loginPOJO;
    Button btnProceed;
    Button btnSaveDraft;
    private Button btnDiscard;
    private View btnRefresh;
    /**
     * Tracks whether the guideline text is expanded. Only the img_guidline handler flips it, and
     * each tap switches between the two layouts.
     */
    boolean isInfoShown=false;
    private ProgressDialog progressbar;
    Utility commonFunction;
    LinearLayout lay_button,lay_norecord,lay_withred,add_lay,add_lay1;
    private View viewProgress;
    private View viewRefresh;
    LocalConveythirdLevelAdapter threeLevelListAdapter;
    LottieAnimationView lottieProgressView;
    /**
     * Set in onSuccess(List) and handed to the adapter. onAddTripClick and onchildClick index it
     * with the adapter's positions, so the adapter must be built from this same list.
     */
    private List<ClaimDetailsDTO> claimDetailList;
    /**
     * Set only through currentSelectedClaim by the adapter. It is read when a validate reply
     * succeeds, when an upload is accepted and when a discard is confirmed, so it must be non-null
     * by then.
     */
    private ClaimDetailsDTO selectedClaim;
    private TextView claim_eligble_amt;
    private TextView txt_welcome;
    private TextView claim_approved_amt;
    ImageView img_claim,img_guidline;
    LinearLayout lay_policy_guide_line;
    /**
     * Copy of the eligible amount from the last successful fetch. It is passed to each new
     * adapter, and because the fetch handler sets it before starting the claim load, that adapter
     * sees the current value.
     */
    String claimElibleAmt;
    /**
     * Null until a fetch succeeds. Every path that opens LocalConveyanceActivity checks it and
     * shows serverMsg instead. A later failed fetch does not clear it, so earlier data stays
     * usable.
     */
    private LocalConveyancePOJO localConveyancedata;
    /**
     * Rebuilt by every validate or upload. The reply handlers read it for the bill list and the
     * total amount, so it describes the request most recently sent.
     */
    ClaimUploadPOJO uploadPOJO;
    /**
     * Bill number named by a failed validation. It is passed to the adapter so that bill can be
     * marked.
     */
    private String defectBillNo="";
    /**
     * Message from the last fetch the server rejected. It stays null after network errors or while
     * no reply has come, and it is what the add and edit paths show when localConveyancedata is
     * missing.
     */
    private String serverMsg;
    TextView guileline_text;
    public LocalConveynceFragment() {
        // Required empty public constructor
    }
    /**
     * Only inflates, binds views and wires listeners. No data is requested here, because loading
     * happens in onResume on every return to the fragment.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_local_conveyanc, container, false);
        commonFunction = new Utility();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        expandableListView=(ExpandableListView)view.findViewById(R.id.expandible_listview);
        viewProgress = view.findViewById(R.id.view_progress);
        viewRefresh = view.findViewById(R.id.view_retry);
        btnRefresh = view.findViewById(R.id.btn_refresh);
        btnProceed = (Button) view.findViewById(R.id.btn_submit_validate);
        btnDiscard = (Button) view.findViewById(R.id.btn_discard_claim);
        btnSaveDraft = (Button) view.findViewById(R.id.btn_submit_draft);
        lay_policy_guide_line=(LinearLayout)view.findViewById(R.id.lay_policy_guide_line);
        img_guidline=(ImageView)view.findViewById(R.id.img_guidline);
        lottieProgressView = view.findViewById(R.id.lottie_pogressbar);
        claim_eligble_amt=(TextView)view.findViewById(R.id.claim_eligble_amt);
        claim_approved_amt=(TextView)view.findViewById(R.id.claim_approved_amt);
        guileline_text=(TextView)view.findViewById(R.id.guileline_text);
         lay_button = (LinearLayout) view.findViewById(R.id.lay_button);
         lay_norecord = (LinearLayout) view.findViewById(R.id.lay_norecord);
         lay_withred = (LinearLayout) view.findViewById(R.id.lay_withred);
        add_lay1 = (LinearLayout) view.findViewById(R.id.add_lay1);
        txt_welcome = (TextView) view.findViewById(R.id.txt_welcome);
        // INVISIBLE keeps the space but hides the row. It becomes VISIBLE only when
        // onSuccess(List) builds an adapter from a non-empty list.
        lay_button.setVisibility(View.INVISIBLE);
        btnProceed.setOnClickListener(this);
        btnSaveDraft.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
        btnDiscard.setOnClickListener(this);
        // Modal spinner for validate and upload requests. Taps outside cannot close it while a
        // request is running.
        progressbar = new ProgressDialog(getActivity());
        progressbar.setMessage(getResources().getString(R.string.please_wait));
        progressbar.setCanceledOnTouchOutside(false);
        add_lay=(LinearLayout)view.findViewById(R.id.add_lay);


        // add_lay and add_lay1 open the same add screen with mode 4 and no CLAIM_ID extra, unlike
        // onAddTripClick, which names the claim to add to.
        add_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localConveyancedata != null) {
                    Intent intent = new Intent(getActivity(), LocalConveyanceActivity.class);
                    // In this file, mode 4 is sent from the add actions, 5 from the copy icon and
                    // 6 from the edit icon.
                    intent.putExtra("exp_pojo_edit", 4);
                    // putParcelableArrayListExtra needs an ArrayList of Parcelable items, so each
                    // getter must return an ArrayList instance or this cast throws
                    // ClassCastException.
                    intent.putParcelableArrayListExtra("MODE_OF_TRAVEL", (ArrayList<? extends Parcelable>) localConveyancedata.getModeOfTravelList());
                    intent.putParcelableArrayListExtra("PURPOSE_LIST", (ArrayList<? extends Parcelable>) localConveyancedata.getPurposeList());
                    intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) localConveyancedata.getStateList());
                    intent.putParcelableArrayListExtra("MONTH_LIST", (ArrayList<? extends Parcelable>) localConveyancedata.getSortedMonthMapList());
                    intent.putExtra("eligibile_amt",localConveyancedata.getEligilbleAmt());
                    startActivity(intent);
                } else {
                    // serverMsg may still be null here, for example after a network error.
                    Utility.showAlert(getActivity(), serverMsg);
                }
            }
        });
        add_lay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localConveyancedata != null) {
                    Intent intent = new Intent(getActivity(), LocalConveyanceActivity.class);
                    intent.putExtra("exp_pojo_edit", 4);
                    intent.putParcelableArrayListExtra("MODE_OF_TRAVEL", (ArrayList<? extends Parcelable>) localConveyancedata.getModeOfTravelList());
                    intent.putParcelableArrayListExtra("PURPOSE_LIST", (ArrayList<? extends Parcelable>) localConveyancedata.getPurposeList());
                    intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) localConveyancedata.getStateList());
                    intent.putParcelableArrayListExtra("MONTH_LIST", (ArrayList<? extends Parcelable>) localConveyancedata.getSortedMonthMapList());
                    intent.putExtra("eligibile_amt",localConveyancedata.getEligilbleAmt());
                    startActivity(intent);
                } else {
                    Utility.showAlert(getActivity(), serverMsg);
                }
            }
        });
        // The first tap shows the text and sets a 50 px left margin, and the next tap sets -50 px
        // and hides it again. The cast requires the parent of lay_policy_guide_line to be a
        // RelativeLayout.
        img_guidline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isInfoShown)
                {
                    guileline_text.setVisibility(View.VISIBLE);
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                            lay_policy_guide_line.getLayoutParams();
                    layoutParams.setMargins(50, 0, 0, 0);
                    lay_policy_guide_line.setLayoutParams(layoutParams);
                    isInfoShown=true;
                }
                else
                {
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                            lay_policy_guide_line.getLayoutParams();
                    layoutParams.setMargins(-50, 0, 0, 0);
                    lay_policy_guide_line.setLayoutParams(layoutParams);
                    guileline_text.setVisibility(View.GONE);
                    isInfoShown=false;

                }

            }
        });

        return view;
    }



    /**
     * Runs on every return, including back from LocalConveyanceActivity or ClaimSummaryActivity,
     * so added or edited trips and uploaded claims show up without a manual refresh.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (commonFunction.checkNetwork(getActivity())) {
            // The fetch handler hides this progress view only if it is still shown, and the error
            // listener hides it unconditionally.
            viewProgress.setVisibility(View.VISIBLE);
            lay_policy_guide_line.setVisibility(View.GONE);
            guileline_text.setVisibility(View.GONE);
            lottieProgressView.playAnimation();
            // onSuccessListener returns a wildcard listener, so this cast is unchecked. Selector 2
            // must stay paired with LocalConveyanceDAO, or the mismatch fails only when the reply
            // is delivered.
            GsonRequest<LocalConveyanceDAO> localConveyanData = RequestBuilderClaims.getLocalConveyanData(loginPOJO, LocalConveyanceDAO.class, null, (Response.Listener<LocalConveyanceDAO>) onSuccessListener(2), onErrorListener());
            // Volley grows the timeout by itself times 1.5 after each failure: 30000 ms, 75000,
            // 187500, 468750 and 1171875 ms, across five attempts in all.
            localConveyanData.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
            MyVolley.getRequestQueue().add(localConveyanData);
        } else {
            // With no network, only the retry view appears, and btn_refresh repeats the request.
            viewRefresh.setVisibility(View.VISIBLE);
        }
      
    }

    /**
     * Shared by the fetch, validate and upload requests. It returns the screen to its idle state
     * and, on HTTP 401 only, ends the session.
     */
    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewProgress.setVisibility(View.GONE);
                lay_policy_guide_line.setVisibility(View.GONE);
                lottieProgressView.cancelAnimation();
                viewRefresh.setVisibility(View.VISIBLE);
                if (progressbar != null && progressbar.isShowing()) {
                    progressbar.dismiss();
                }
                // Puts Proceed back as the selected button so the highlight does not stay on the
                // action that failed.
                resetButtons();
                NetworkResponse networkResponse = error.networkResponse;
                // networkResponse is null for timeouts and lost connections, and then only the UI
                // reset above happens.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    GsonRequest<SucessPOJO> request = null;
                    try {
                        // The logout call gets selector 20, which has no success listener, and no
                        // error listener, so a 401 on it does not log out again.
                        request = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, onSuccessListener(20), null);
                        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MyVolley.getRequestQueue().add(request);

                    // The logout request was built from loginPOJO before this point, and clearing
                    // the stored preferences does not change that object.
                    LAPrefences.clearAll();

                    try {
                        // Logs the body of the 401 reply, decoded with the charset from its
                        // headers or UTF-8 when none is given.
                        Constant.logger("resposne " + new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8")));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // LoginActivity is started on top, and the hosting activity is not finished
                    // here.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * Maps a selector to a reply handler: 2 for the reference fetch, 7 for validation and 3 for
     * upload. Selector 20 and any unknown value yield null. Callers cast the result to a concrete
     * listener type, so a selector paired with the wrong response type compiles but fails with
     * ClassCastException when Volley delivers the reply.
     */
    private Response.Listener<?> onSuccessListener(final int userId) {
        switch (userId) {
            case 20:
                // Breaks out to the shared return null, used by the logout request, which needs no
                // reply handling.
                break;
            case 2:
                return new Response.Listener<LocalConveyanceDAO>() {
                    @Override
                    public void onResponse(final LocalConveyanceDAO localConveyanceDAO) {
                        // isShown is true only while the view and all its ancestors are visible
                        // and attached, so the reset runs only when this reply ends a visible
                        // load.
                        if (viewProgress.isShown()) {
                            viewProgress.setVisibility(View.GONE);
                            lay_policy_guide_line.setVisibility(View.GONE);
                            lottieProgressView.cancelAnimation();
                            viewRefresh.setVisibility(View.GONE);
                            resetButtons();
                        }
                        try {
                            // On a rejected fetch, the message is kept for later alerts and the
                            // previous localConveyancedata stays in place.
                            if (localConveyanceDAO.success) {
                                localConveyancedata = localConveyanceDAO.getLocalConveyancePOJO();
                                Constant.logger("total side mode of travel " + localConveyancedata.getModeOfTravelList().size());

                                if (localConveyancedata != null) {
                                    claim_eligble_amt.setText(localConveyancedata.getEligilbleAmt());
                                    claimElibleAmt = localConveyancedata.getEligilbleAmt();
                                    claim_approved_amt.setText(localConveyancedata.getTotalAprrovedAmt());
                                    // The reply can arrive after the fragment has left its
                                    // activity, and the task needs a live activity.
                                    if (getActivity() != null && isAdded()) {
                                        // Chains the two loads: reference data first, then the
                                        // stored claims, so the adapter built in onSuccess(List)
                                        // gets the claimElibleAmt set just above.
                                        new SelectClaimAsynctask(getActivity(), LocalConveynceFragment.this).execute();
                                    }
                                }
                            } else {
                                serverMsg = localConveyanceDAO.message;
                                Utility.showAlert(getActivity(), localConveyanceDAO.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            // On success, opens the summary with the validated model, the selected claim id and
            // its bill list. On failure, it shows the server message and, when a bill number comes
            // back, asks the adapter to mark that bill.
            case 7:
                return new Response.Listener<ValidateClaimResPOJO>() {
                    @Override
                    public void onResponse(ValidateClaimResPOJO confirmReportPOJO) {
                        if (progressbar != null) {
                            if (progressbar.isShowing()) {
                                progressbar.dismiss();
                            }
                        }

                        // selectedClaim is dereferenced here, so a claim must have been reported
                        // through currentSelectedClaim before validation was sent.
                        if (confirmReportPOJO.isSuccess()) {
                            Constant.logger(selectedClaim.getClaimId() + "    eglargrkhew");
                            Intent intent = new Intent(getActivity(), ClaimSummaryActivity.class);
                            intent.putExtra("vlidated_pojo", uploadPOJO);
                            intent.putExtra("slected_claim", selectedClaim.getClaimId());
                            intent.putParcelableArrayListExtra("bill_list", (ArrayList<? extends Parcelable>) uploadPOJO.billList);
                            startActivity(intent);
                        } else {
                            resetButtons();
                            String message = confirmReportPOJO.getMessaage();
                            Utility.showAlert(getActivity(), message);
                            defectBillNo = confirmReportPOJO.getBillNo();
                            // A null bill number means the server named no single bill, so nothing
                            // is marked.
                            if (defectBillNo != null) {
                                threeLevelListAdapter.setDefectedBill(defectBillNo);
                            }
                        }
                    }
                };
            // Handles the draft upload reply. This branch shows a popup on acceptance, and the
            // progress dialog is closed by onSuccess(List) or onClaimError rather than here.
            case 3:
                return new Response.Listener<UploadClaimResPOJO>() {
                    @Override
                    public void onResponse(final UploadClaimResPOJO confirmReportPOJO) {
                        // Nothing is done if the fragment has already left its activity.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }

                         // Any non-empty request id counts as acceptance, and an empty string
                         // takes the failure branch.
                         if (!confirmReportPOJO.getRequestId().equalsIgnoreCase("")) {
                            // Deletes the stored copy of the claim that was just uploaded, with
                            // this fragment as the task's listener for the follow-up.
                            new DeleteClaimAsyncTask(getActivity(), selectedClaim.getClaimId(), LocalConveynceFragment.this).execute();
                             Constant.logger("claim id  before "+selectedClaim.getClaimId());
                              CustomCliamSubmitPopup customCliamSubmitPopup=new CustomCliamSubmitPopup(getActivity());
                            // The popup title is the total of the model built for this upload,
                            // since uploadPOJO is replaced only by the next validate or upload.
                            customCliamSubmitPopup.setTitle(uploadPOJO.totalClaimAmt);
                            customCliamSubmitPopup.setMessage(getResources().getString(R.string.request_sunmitted));
                            customCliamSubmitPopup.dismissOnTouchOutside(false);
                            // The positive button only closes the popup, and the claim list is
                            // refreshed through the delete callbacks.
                            customCliamSubmitPopup.setupPositiveButton("Draft saved", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    customCliamSubmitPopup.dismiss();
                                    Constant.logger("claim id  after "+selectedClaim.getClaimId());
                                }
                            });

                            customCliamSubmitPopup.show();




                        } else {
                             resetButtons();
                             // The failure branch shows a generic message, not text from the
                             // server.
                             Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                                     getResources().getString(R.string.something_wrong));
                             if (progressbar != null) {
                                 if (progressbar.isShowing()) {
                                     progressbar.dismiss();
                                 }
                             }

                        }

                    }
                };
        }
        return null;

    }


    /**
     * Dispatches the refresh, validate, draft and discard buttons by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                viewProgress.setVisibility(View.VISIBLE);
                lay_policy_guide_line.setVisibility(View.GONE);
                lottieProgressView.playAnimation();
                // On refresh the progress view is shown before the network check; with no
                // network it is hidden again.
                if (commonFunction.checkNetwork(getActivity())) {
                    // Sends the same request as onResume with the same retry policy, so its reply
                    // goes through the same handlers.
                    GsonRequest<LocalConveyanceDAO> localConveyanData = RequestBuilderClaims.getLocalConveyanData(loginPOJO, LocalConveyanceDAO.class, null, (Response.Listener<LocalConveyanceDAO>) onSuccessListener(2), onErrorListener());
                    localConveyanData.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
                    MyVolley.getRequestQueue().add(localConveyanData);
                } else {
                    viewProgress.setVisibility(View.GONE);
                    lottieProgressView.cancelAnimation();
                    // Without network, the snackbar reports it and the screen keeps what it showed
                    // before.
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                            getResources().getString(R.string.no_network));
                }
                break;
            case R.id.btn_submit_validate:
                // Asks the adapter built in onSuccess(List) whether a claim is selected; without
                // one, only a snackbar appears.
                if (threeLevelListAdapter.isClaimSelected()) {
                    // Selected states mark the last action taken, and resetButtons later returns
                    // the highlight to Proceed.
                    btnProceed.setSelected(true);
                    btnDiscard.setSelected(false);
                    btnSaveDraft.setSelected(false);
                    btnRefresh.setSelected(false);
                    validateClaim();
                } else {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                            getResources().getString(R.string.select_claim));
                }

                break;
            case R.id.btn_submit_draft:
                if (threeLevelListAdapter.isClaimSelected()) {
                    // Always sends the draft status, and the upload starts before the highlight
                    // changes.
                    uploadClaim(true);
                    btnSaveDraft.setSelected(true);
                    btnDiscard.setSelected(false);
                    btnRefresh.setSelected(false);
                    btnProceed.setSelected(false);
                } else {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                            getResources().getString(R.string.select_claim));
                }
                break;
            case R.id.btn_discard_claim:
                if (threeLevelListAdapter.isClaimSelected()) {

                    btnProceed.setSelected(false);
                    btnDiscard.setSelected(true);
                    btnSaveDraft.setSelected(false);
                    btnRefresh.setSelected(false);
                    // Asks for confirmation first. OK deletes the stored selected claim and Cancel
                    // just closes the dialog.
                    final MaterialDialog dialog = new MaterialDialog(getActivity());
                    dialog.setTitle(getActivity().getString(R.string.discard))
                            .setMessage(getActivity().getString(R.string.discard_claim))
                            .dismissOnTouchOutside(false)
                            .setupPositiveButton(getActivity().getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.cancel();
                                    // The delete task reports back to this fragment, which reloads
                                    // the list in onDeleteSuccess.
                                    new DeleteClaimAsyncTask(getActivity(), selectedClaim.getClaimId(), LocalConveynceFragment.this).execute();
                                }
                            });
                    dialog.setupNegativeButton(getActivity().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();


                } else {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                            getResources().getString(R.string.select_claim));
                }


                break;
        }

    }

    /**
     * Builds the upload body from the adapter's model, then overwrites the claim id, team flag,
     * message content id, month and GST rules from the fetched reference data. It also sets the
     * fixed request id, the status and the user id. localConveyancedata must already be loaded.
     */
    private void uploadClaim(boolean isDraft) {

        uploadPOJO = threeLevelListAdapter.getUploadModel();
        uploadPOJO.claimId = localConveyancedata.getClaimId();
        uploadPOJO.isSDTeam = localConveyancedata.getIsSDTeam();
        uploadPOJO.msgContentId = localConveyancedata.getMsgContentId();
        uploadPOJO.monthValRule = localConveyancedata.getMonthValRule();
        uploadPOJO.gstConfigRule = localConveyancedata.getGstConfigRule();
        uploadPOJO.requestId = "newReq";
        if (isDraft)

            uploadPOJO.status = "Draft";
        else
            uploadPOJO.status = "Submitted";

        uploadPOJO.userId = loginPOJO.loginList.getUserId();
        // Only fields marked @Expose are written, and serializeNulls keeps null ones as JSON null
        // instead of dropping them; for example, an exposed null claimId is sent as "claimId":
        // null. Pretty printing adds only whitespace.
        String jsonString = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().setPrettyPrinting().create().toJson(uploadPOJO);


        if (commonFunction.checkNetwork(getActivity())) {
            // The status is passed to the request builder as well as inside the JSON body.
            GsonRequest<UploadClaimResPOJO> request = RequestBuilderClaims.uploadClaim(loginPOJO, uploadPOJO.status, UploadClaimResPOJO.class, jsonString, (Response.Listener<UploadClaimResPOJO>) onSuccessListener(3), onErrorListener());
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
            MyVolley.getRequestQueue().add(request);
            // The progress dialog is dismissed by the reply handlers, the error listener or
            // onClaimError.
            progressbar.show();
        } else {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                    getResources().getString(R.string.no_network));
        }
    }

    /**
     * Fills the same fields as uploadClaim except status, which is not assigned here, so the body
     * carries whatever status the adapter's model already holds.
     */
    private void validateClaim() {

        uploadPOJO = threeLevelListAdapter.getUploadModel();
        uploadPOJO.claimId = localConveyancedata.getClaimId();
        uploadPOJO.isSDTeam = localConveyancedata.getIsSDTeam();
        uploadPOJO.msgContentId = localConveyancedata.getMsgContentId();
        uploadPOJO.monthValRule = localConveyancedata.getMonthValRule();
        uploadPOJO.gstConfigRule = localConveyancedata.getGstConfigRule();
        uploadPOJO.requestId = "newReq";
        uploadPOJO.userId = loginPOJO.loginList.getUserId();
        // Serialized with the same Gson settings as the upload, so both endpoints receive the same
        // shape.
        String jsonString = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().setPrettyPrinting().create().toJson(uploadPOJO);
        if (commonFunction.checkNetwork(getActivity())) {
            // The reply goes to selector 7, which opens the summary on success.
            GsonRequest<ValidateClaimResPOJO> request = RequestBuilderClaims.validateClaim(loginPOJO, ValidateClaimResPOJO.class, jsonString, (Response.Listener<ValidateClaimResPOJO>) onSuccessListener(7), onErrorListener());
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5F));
            MyVolley.getRequestQueue().add(request);
            progressbar.show();
        } else {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                    getResources().getString(R.string.no_network));
        }
    }
    /**
     * Result of SelectClaimAsynctask. It closes every progress indicator, then shows either the
     * claims or the empty state.
     */
    @Override
    public void onSuccess(List<ClaimDetailsDTO> claimDetailList) {

        if (viewProgress.isShown()) {
            viewProgress.setVisibility(View.GONE);
            lay_policy_guide_line.setVisibility(View.GONE);
            lottieProgressView.cancelAnimation();
            viewRefresh.setVisibility(View.GONE);

        }
        if (progressbar != null) {
            if (progressbar.isShowing()) {
                progressbar.dismiss();
            }
        }

        this.claimDetailList = claimDetailList;
        // A null list and an empty list both lead to the no-record layout with the buttons hidden.
        if (claimDetailList != null && claimDetailList.size() > 0) {

            lay_norecord.setVisibility(View.GONE);
            lay_button.setVisibility(View.VISIBLE);
            lay_withred.setVisibility(View.VISIBLE);
            // A new adapter is created on every load and replaces the previous instance. The
            // selectedClaim field is not cleared here.
            threeLevelListAdapter = new LocalConveythirdLevelAdapter(getActivity(), this.claimDetailList,claimElibleAmt,this);
            expandableListView.setAdapter(threeLevelListAdapter);

        } else {

            lay_norecord.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the button row's space in the layout.
            lay_button.setVisibility(View.INVISIBLE);
            lay_withred.setVisibility(View.GONE);
        }


    }

    /**
     * Task failure shows a generic message and closes the progress dialog, which otherwise would
     * stay up after an upload or validation.
     */
    @Override
    public void onClaimError() {
        Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                getResources().getString(R.string.something_wrong));
        if (progressbar != null) {
            if (progressbar.isShowing()) {
                progressbar.dismiss();
            }
        }

    }

    /**
     * Reloads the stored claims whenever a task reports success, but only while the fragment is
     * attached.
     */
    @Override
    public void onSuccess() {
        if (getActivity() != null && isAdded()) {
            new SelectClaimAsynctask(getActivity(), LocalConveynceFragment.this).execute();
        }
    }

    /**
     * After a delete, reloads the list and returns the button highlight to Proceed, again only
     * while attached.
     */
    @Override
    public void onDeleteSuccess() {
        if (getActivity() != null && isAdded()) {
            new SelectClaimAsynctask(getActivity(), LocalConveynceFragment.this).execute();
            resetButtons();
        }
    }

    /**
     * Proceed is the default selected button, and the other three are cleared.
     */
    private void resetButtons() {
        btnRefresh.setSelected(false);
        btnDiscard.setSelected(false);
        btnProceed.setSelected(true);
        btnSaveDraft.setSelected(false);
    }

    /**
     * Only btn_add_trip is handled. The position indexes claimDetailList, and the claim id string
     * must be numeric or Integer.parseInt throws NumberFormatException.
     */
    @Override
    public void onAddTripClick(View view, int position) {
        switch (view.getId()) {
            case R.id.btn_add_trip:
                if (localConveyancedata != null) {
                    Intent intent = new Intent(getActivity(), LocalConveyanceActivity.class);
                    // CLAIM_ID tells the add screen which existing claim the new trip joins,
                    // unlike the mode 4 launch from add_lay.
                    intent.putExtra("CLAIM_ID", Integer.parseInt(claimDetailList.get(position).getClaimId()));
                    intent.putExtra("exp_pojo_edit", 4);
                    intent.putParcelableArrayListExtra("MODE_OF_TRAVEL", (ArrayList<? extends Parcelable>) localConveyancedata.getModeOfTravelList());
                    intent.putParcelableArrayListExtra("PURPOSE_LIST", (ArrayList<? extends Parcelable>) localConveyancedata.getPurposeList());
                    intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) localConveyancedata.getStateList());
                    intent.putParcelableArrayListExtra("MONTH_LIST", (ArrayList<? extends Parcelable>) localConveyancedata.getSortedMonthMapList());
                    intent.putExtra("eligibile_amt",localConveyancedata.getEligilbleAmt());
                    startActivity(intent);
                } else {
                    Utility.showAlert(getActivity(), serverMsg);
                }
                break;
        }

    }

    @Override
    public void onError() {

    }



    /**
     * Both positions index the same list the adapter was built from, and each expense entry is
     * cast to ExpenseGstPOJO for the actions below.
     */
    @Override
    public void onchildClick(View view, int groupPosition, int childPosition) {
        final ExpenseGstPOJO expenseGstPOJO = (ExpenseGstPOJO) claimDetailList.get(groupPosition).getExpenseList().get(childPosition);
        switch (view.getId()) {
            case R.id.img_copy:
                if (localConveyancedata != null) {
                    Intent intent = new Intent(getActivity(), LocalConveyanceActivity.class);
                    // String.valueOf before parseInt accepts the claim id whether the getter
                    // returns a number or a string, as long as it reads as an int.
                    intent.putExtra("CLAIM_ID", Integer.parseInt(String.valueOf(expenseGstPOJO.getClaimId())));
                    intent.putExtra("exp_pojo", expenseGstPOJO);
                    intent.putParcelableArrayListExtra("MODE_OF_TRAVEL", (ArrayList<? extends Parcelable>) localConveyancedata.getModeOfTravelList());
                    intent.putParcelableArrayListExtra("PURPOSE_LIST", (ArrayList<? extends Parcelable>) localConveyancedata.getPurposeList());
                    intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) localConveyancedata.getStateList());
                    // Copy sends mode 5 with the expense, and edit below sends the same extras
                    // with mode 6.
                    intent.putExtra("exp_pojo_edit", 5);
                    intent.putExtra("eligibile_amt",localConveyancedata.getEligilbleAmt());
                    intent.putParcelableArrayListExtra("MONTH_LIST", (ArrayList<? extends Parcelable>) localConveyancedata.getSortedMonthMapList());
                    startActivity(intent);
                } else {

                    Utility.showAlert(getActivity(), serverMsg);

                }
                Constant.logger("img_copy");

                break;
            case R.id.img_edit:

                Constant.logger("img_edit");
                if (localConveyancedata != null) {
                    Intent intent = new Intent(getActivity(), LocalConveyanceActivity.class);
                    intent.putExtra("exp_pojo", expenseGstPOJO);
                    intent.putExtra("CLAIM_ID", Integer.parseInt(String.valueOf(expenseGstPOJO.getClaimId())));
                    intent.putExtra("exp_pojo_edit", 6);
                    intent.putParcelableArrayListExtra("MODE_OF_TRAVEL", (ArrayList<? extends Parcelable>) localConveyancedata.getModeOfTravelList());
                    intent.putParcelableArrayListExtra("PURPOSE_LIST", (ArrayList<? extends Parcelable>) localConveyancedata.getPurposeList());
                    intent.putParcelableArrayListExtra("STATE_LIST", (ArrayList<? extends Parcelable>) localConveyancedata.getStateList());
                    intent.putParcelableArrayListExtra("MONTH_LIST", (ArrayList<? extends Parcelable>) localConveyancedata.getSortedMonthMapList());
                    intent.putExtra("eligibile_amt",localConveyancedata.getEligilbleAmt());
                    startActivity(intent);
                } else {
                    Utility.showAlert(getActivity(), serverMsg);

                }
                break;
            case R.id.img_delete:
                // Deletion of a single bill is confirmed first, and OK hands the expense to
                // DeleteBillClaimAsynctask with this fragment as listener.
                final MaterialDialog dialog = new MaterialDialog(getActivity());
                dialog.setTitle(getActivity().getString(R.string.delete))
                        .setMessage(getActivity().getString(R.string.delete_bill))
                        .dismissOnTouchOutside(false)
                        .setupPositiveButton(getActivity().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                                new DeleteBillClaimAsynctask(getActivity(), LocalConveynceFragment.this, expenseGstPOJO).execute();
                            }
                        });
                dialog.setupNegativeButton(getActivity().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();


                Constant.logger("img_delete");

                break;
            // Hands the tapped ImageView itself to Utils.show.
            case R.id.img_clicked:
                Utils utils = new Utils();
                utils.show(getActivity(), (ImageView) view);

                break;
        }

    }

    /**
     * The adapter reports the current claim here, and validate, upload and discard all read the
     * stored value.
     */
    @Override
    public void currentSelectedClaim(ClaimDetailsDTO selectedClaim) {
        Constant.logger("claim selected dsd" + selectedClaim.getClaimId());
        this.selectedClaim = selectedClaim;
    }

    /**
     * Scrolls so the item sits 50 px below the top of the list. The value is a flat list position
     * that counts expanded children, so it equals groupPosition only while no group above it is
     * expanded.
     */
    @Override
    public void scrollList(int groupPosition) {
        expandableListView.smoothScrollToPositionFromTop(groupPosition, 50);
        Constant.logger("scroll pos " + groupPosition);
    }
}
