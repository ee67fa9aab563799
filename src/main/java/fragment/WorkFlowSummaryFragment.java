/*
 * Shows a bottom sheet listing the workflow entries for one request. requestId, type and Role
 * travel in the fragment arguments and are read back in onCreate. onCreateView finds the views,
 * loads stored login and access data, samples network state, and sends one Volley request. A Role
 * equal to "EMP" in any case picks the employee endpoint, and every other value picks the manager
 * one. The success listener either fills the RecyclerView or shows the no-data text; when offline
 * or on error, the sheet keeps its inflated layout.
 */
package fragment;

import Model.AccessPOJO;
import Model.LoginPOJO;
import Model.WorkFlowListModel;
import Model.WorkFlowSummaryDTO;

import adapter.WorkFlowListAdapter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tcs.platform.tcschroma.R;

import java.util.List;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 */
public class WorkFlowSummaryFragment extends BottomSheetDialogFragment {

    /**
     * Sampled once in initiaLizeView; when false, no request is sent at all.
     */
    Boolean connected;
    int schId;
    int tenantId;
    int userId;
    BottomSheetDialog bottomSheetDialog;
    Utility commonFunction;
    int courseId;
    String schDate;
    String courseName;

    private LoginPOJO loginPOJO;
    WorkFlowListAdapter workFlowListAdapter;
    private List<WorkFlowListModel> workFlowListData;
    private AccessPOJO accessPOJO;

    RecyclerView workflow_recyclerView;
    TextView txt_no_data;
    /**
     * Set by the three-argument constructor and then overwritten from the arguments in onCreate,
     * so the arguments decide the values used.
     */
    String requestId, type, Role;

    /** Used by the system when it rebuilds the sheet; the values come back from the arguments. */
    public WorkFlowSummaryFragment() {
    }

    /**
     * The values also go into the arguments, so a recreated instance has them. Role decides which
     * API is called.
     */
    public WorkFlowSummaryFragment(String requestId, String type, String ROLE) {
        this.requestId = requestId;
        this.type = type;
        this.Role = ROLE;
        Bundle args = new Bundle();
        args.putString("requestId", requestId);
        args.putString("type", type);
        args.putString("Role", ROLE);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestId = getArguments().getString("requestId");
        type = getArguments().getString("type");
        Role = getArguments().getString("Role");
        // setStyle must come before the dialog is built, and onCreateDialog runs after onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // On show, the sheet opens fully expanded. With skipCollapsed and hideable both set,
        // dragging it down hides it instead of stopping at the peek height.
        bottomSheetDialog.setOnShowListener(dialog -> {

            BottomSheetDialog d = (BottomSheetDialog) dialog;

            // The Material library's container id for the sheet content.
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
            BottomSheetBehavior.from(bottomSheet).setHideable(true);
        });
        return bottomSheetDialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_work_flow_summary, container, false);
        initiaLizeView(view);
        // initiaLizeView must run first because it sets connected, loginPOJO and the views the
        // response handler uses.
        viewWorkFLowSummary();
        return view;
    }

    private void initiaLizeView(View view) {
        workflow_recyclerView = view.findViewById(R.id.workflow_recycler_view);
        accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        txt_no_data = view.findViewById(R.id.txtNoData);
        commonFunction = new Utility();
        connected = Utility.checkNetwork(getActivity());

    }

    private void viewWorkFLowSummary() {
        GsonRequest<WorkFlowSummaryDTO> jsonRequest;
        if (connected) {

            // Case is ignored, so "emp" or "Emp" take the employee path. Any other value, "MGR"
            // included, takes the manager path.
            if (Role.equalsIgnoreCase("EMP")) {
                jsonRequest = RequestBuilder.viewWorkFlowSummaryApiEmp(
                        loginPOJO,
                        requestId,
                        type,
                        (Response.Listener<WorkFlowSummaryDTO>) onSuccessListener(35),
                        onErrorListener()
                );
            } else {
                jsonRequest = RequestBuilder.viewWorkFlowSummaryApiMGR(
                        loginPOJO,
                        requestId,
                        type,
                        (Response.Listener<WorkFlowSummaryDTO>) onSuccessListener(35),
                        onErrorListener()
                );
            }
            // Each attempt waits up to 30000 ms, with Volley's default retry count and backoff
            // multiplier.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adds the request to the shared queue from MyVolley; Volley delivers the response to
            // the listener on the main thread.
            MyVolley.getRequestQueue().add(jsonRequest);
        }
    }

    //Success Response
    private Response.Listener<?> onSuccessListener(final int mRequestCode) {
        // Returns a listener only for request code 35; any other code falls through to null.
        switch (mRequestCode) {

            case 35:
                return (Response.Listener<WorkFlowSummaryDTO>) workFlowSummaryDTO -> {
                    try {
                        workFlowListData = workFlowSummaryDTO.getWorkFlwList();
                        // An empty list hides the RecyclerView and shows the no-data text. A
                        // non-empty list gets a new adapter each time a response arrives.
                        if (workFlowListData.size() == 0) {
                            workflow_recyclerView.setVisibility(View.GONE);
                            txt_no_data.setVisibility(View.VISIBLE);

                        } else {
                            workflow_recyclerView.setHasFixedSize(true);
                            workflow_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            workFlowListAdapter = new WorkFlowListAdapter(getActivity(), workFlowListData);
                            workflow_recyclerView.setAdapter(workFlowListAdapter);
                            workFlowListAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };


        }

        return null;
    }

    private Response.ErrorListener onErrorListener() {
        // Errors are swallowed, so a failed request leaves the sheet showing its initial layout.
        return error -> {};
    }

}
