/*
 * Shows a bottom-sheet dialog of claim-status radio buttons and reports the user's choice to the
 * hosting activity. newInstance stores the list type and the current filter in static fields,
 * because the fragment has no arguments to carry them. onCreateView then checks the button that
 * matches that filter and clears it. From then on, a button the user checks passes through
 * onCheckedChanged, which maps it to a status string, sends it through
 * ClaimFragListner.sendclaimsParams and dismisses the sheet. The host must implement
 * ClaimFragListner, or attaching fails.
 */
package fragment.claimsfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tcs.platform.tcschroma.R;

import listeners.claimlisteners.ClaimFragListner;

import utils.Utility;

/**
 * A simple {@link BottomSheetDialogFragment} subclass.
 */
public class ClaimRequestListFilterFrag extends BottomSheetDialogFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so it is shared by every instance and holds whatever the latest newInstance call
     * stored; each request passes it back unchanged, and 0 changes what "All" sends.
     */
    private static int LIST_TYPE;
    RadioButton rBtnApproved,rBtnPending,rBtnRejected,rBtnCancelled,rBtnDraft,rBtnAll;
    /**
     * Non-empty only while onCreateView pre-selects a button; any other non-empty value would make
     * onCheckedChanged ignore taps.
     */
    private static String checkFilter="";
    /**
     * Never reassigned in the shown code, so every request sends "" as its third argument.
     */
    String timefilter="",requestfilter="";

    private ClaimFragListner claimFragListner;
    Button submit;
    ImageView close_popup;
   private RadioGroup radioGroup;
    /**
     * The statics are written before the instance exists, and a later call overwrites them for all
     * instances.
     */
    public static ClaimRequestListFilterFrag newInstance(int type, String s) {
        LIST_TYPE = type;
        checkFilter=s;
        ClaimRequestListFilterFrag fragment = new ClaimRequestListFilterFrag();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is the only channel for results, so a host without ClaimFragListner
        // fails right away instead of on the first tap.
        if (context instanceof ClaimFragListner) {
            claimFragListner = (ClaimFragListner) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.filter_claim_request_list, container, false);
        rBtnApproved = (RadioButton) view.findViewById(R.id.Verified);
        rBtnPending = (RadioButton) view.findViewById(R.id.pending);
        rBtnRejected = (RadioButton)view.findViewById(R.id.Returned);
        rBtnCancelled =  (RadioButton)view.findViewById(R.id.Cancelled);
        rBtnDraft =  (RadioButton)view.findViewById(R.id.Draft);
        rBtnAll=  (RadioButton)view.findViewById(R.id.rbAll);
        submit = (Button) view.findViewById(R.id.submit);
        close_popup= view.findViewById(R.id.close_popup);

        rBtnApproved.setOnCheckedChangeListener(this);
        rBtnPending.setOnCheckedChangeListener(this);
        rBtnRejected.setOnCheckedChangeListener(this);
        rBtnCancelled.setOnCheckedChangeListener(this);
        rBtnDraft.setOnCheckedChangeListener(this);
        rBtnAll.setOnCheckedChangeListener(this);

        close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed first and the host is then told that it closed without a
                // selection.
                dismiss();
                claimFragListner.showPopupDismissFilter();
            }
        });

        // Pre-select the button for the current filter; checkFilter stays non-empty
        // while doing so, which keeps onCheckedChanged from sending a request
        int selectedId=-1 ;
        // Maps the incoming status to a button index; "Submitted" selects the pending button
        // (index 1), while an empty or unknown string gives -1 and falls to "All".
        switch(checkFilter){
            case "Verified":
                selectedId=0;
                break;
            case "Submitted":
                selectedId=1;
                break;
            case "Returned":
                selectedId=2;
                break;
            case "Cancelled":
                selectedId=3;
                break;
            case "Draft":
                selectedId=4;
                break;
            default:
                selectedId=-1;
                break;
        }
        switch (selectedId) {
            case 1:
                rBtnPending.setChecked(true);
                break;
            case 2:
                rBtnRejected.setChecked(true);
                break;
            case 3:
                rBtnCancelled.setChecked(true);
                break;
            case 4:
                rBtnDraft.setChecked(true);
                break;
            case 0:
                rBtnApproved.setChecked(true);
                break;

            default:
                // An empty incoming filter leaves checkFilter empty here, so checking "All" would
                // send a request; setting "all" keeps the guard active for this call.
                checkFilter="all";
                rBtnAll.setChecked(true);
                break;
        }
        // Cleared only after the pre-selection, so only later user taps reach the request path.
        checkFilter="";
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!checkFilter.equals(""))
            return;

        // Runs before the checked flag is tested, so going offline on either a check or an uncheck
        // event tells the host and closes the sheet.
        if (!Utility.checkNetwork(getActivity())){
            claimFragListner.onNetWorkGone();
            dismiss();
            return;}

        // The callback fires for unchecking too; only the newly checked button sends a request.
        if (b) {
            switch (compoundButton.getId()) {
                case R.id.Verified:
                    claimFragListner.sendclaimsParams(LIST_TYPE, "Verified",timefilter);
                    break;
                case R.id.pending:
                    claimFragListner.sendclaimsParams(LIST_TYPE, "Submitted",timefilter);
                    break;
                case R.id.Returned:
                    claimFragListner.sendclaimsParams(LIST_TYPE, "Returned",timefilter);
                    break;
                case R.id.Cancelled:
                    claimFragListner.sendclaimsParams(LIST_TYPE, "Cancelled",timefilter);
                    break;
                case R.id.Draft:
                    claimFragListner.sendclaimsParams(LIST_TYPE, "Draft",timefilter);
                    break;
                case R.id.rbAll:
                    // For list type 0, "All" sends an empty status; any other type sends the three
                    // statuses joined by commas.
                    if (LIST_TYPE==0)
                    claimFragListner.sendclaimsParams(LIST_TYPE, "",timefilter);
                    else
                        claimFragListner.sendclaimsParams(LIST_TYPE, "Submitted,Approved,Rejected",timefilter);
                    break;
                default:
                    break;
            }
            // Dismisses after any checked button, including an id that matched no case.
            dismiss();
        }
    }
}
