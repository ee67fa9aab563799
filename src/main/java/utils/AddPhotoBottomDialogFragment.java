/*
 * Shows a bottom sheet of request-status choices and reports the picked status to the host, which
 * must implement FragmentListner. newInstance stores the list type and current status in static
 * fields. onCreateView hides two choices for list type 1 and re-checks the current status, and
 * onCheckedChanged turns a checked button into a status string for sendLeaveAttenanceParams before
 * dismissing. checkFilter doubles as a guard: while it holds text, check callbacks are ignored, so
 * restoring the old choice sends nothing.
 */
package utils;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tcs.platform.tcschroma.R;

import listeners.FragmentListner;

public class AddPhotoBottomDialogFragment extends BottomSheetDialogFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so every instance shares whatever the last newInstance call stored; it is sent back
     * with every chosen status.
     */
    private static int LIST_TYPE;
    private FragmentListner listener;
    private RadioGroup radioGroup;
    RadioButton rBtnApproved, rBtnPending, rBtnRejected, rBtnCancelled,rBtnCancelReq, rBtnAll;
    Button submit;
    /**
     * Holds the status passed to newInstance until onCreateView has restored it, then is emptied;
     * any non-empty value makes onCheckedChanged return at once.
     */
    private static String checkFilter = "";
    /**
     * timefilter starts empty and is not reassigned in this class, so each
     * sendLeaveAttenanceParams call here passes an empty string.
     */
    String timefilter = "", requestfilter = "";
    ImageView close_popup;

    public static AddPhotoBottomDialogFragment newInstance(int list_type, String string_box) {
        LIST_TYPE = list_type;
        checkFilter = string_box;
        return new AddPhotoBottomDialogFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host receives every result, the close event and the no-network event, so attaching
        // to any other context throws at once.
        if (context instanceof FragmentListner) {
            listener = (FragmentListner) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_filter_myrequest, container, false);
        rBtnApproved = view.findViewById(R.id.approved);
        rBtnPending = view.findViewById(R.id.pending);
        rBtnRejected = view.findViewById(R.id.rejected);
        rBtnCancelled = view.findViewById(R.id.Cancelled);
        rBtnCancelReq = view.findViewById(R.id.cancellation_request);
        rBtnAll = view.findViewById(R.id.rbAll);
        close_popup = view.findViewById(R.id.close_popup);

        // For list type 1 the two cancellation choices are hidden, matching the three-status list
        // that All sends for that type.
        if (LIST_TYPE == 1) {
            rBtnCancelReq.setVisibility(View.GONE);
            rBtnCancelled.setVisibility(View.GONE);
        }

        rBtnApproved.setOnCheckedChangeListener(this);
        rBtnPending.setOnCheckedChangeListener(this);
        rBtnRejected.setOnCheckedChangeListener(this);
        rBtnCancelled.setOnCheckedChangeListener(this);
        rBtnCancelReq.setOnCheckedChangeListener(this);
        rBtnAll.setOnCheckedChangeListener(this);

        close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.showPopupDismissFilter();
            }
        });

        // checkFilter stays non-empty while restoring the selection, so the
        // resulting onCheckedChanged callbacks are ignored
        switch (checkFilter) {
            case "Approved":
                rBtnApproved.setChecked(true);
                break;
            case "Rejected":
                rBtnRejected.setChecked(true);
                break;
            case "Submitted":
                rBtnPending.setChecked(true);
                break;
            case "Cancelled":
                rBtnCancelled.setChecked(true);
                break;
            case "Cancellation Request":
                rBtnCancelReq.setChecked(true);
                break;
            default:
                // An empty or unknown status selects All; checkFilter is set to "all" first,
                // because an empty value would let the resulting callback through and send a
                // request.
                checkFilter = "all";
                rBtnAll.setChecked(true);
        }
        // Cleared only after the restoring setChecked call, so each later tap is handled.
        checkFilter = "";

        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

          if (!checkFilter.equals("")) {
            return;
        }
          // The network check comes before the isChecked test, so an unchecked callback can also
          // dismiss the sheet when there is no connection, though it never sends a status.
          if (!Utility.checkNetwork(getActivity())) {
            listener.onNetWorkGone();
            dismiss();
            return;
        }


          if (isChecked) {
               switch (compoundButton.getId()) {
                case R.id.approved:
                    listener.sendLeaveAttenanceParams(LIST_TYPE, "Approved", timefilter);
                    break;
                case R.id.pending:
                    listener.sendLeaveAttenanceParams(LIST_TYPE, "Submitted", timefilter);
                    break;
                case R.id.rejected:
                    listener.sendLeaveAttenanceParams(LIST_TYPE, "Rejected", timefilter);
                    break;
                case R.id.Cancelled:
                    listener.sendLeaveAttenanceParams(LIST_TYPE, "Cancelled", timefilter);
                    break;
                case R.id.cancellation_request:
                    listener.sendLeaveAttenanceParams(LIST_TYPE, "Cancellation Request", timefilter);
                    break;
                // All sends a comma-joined list: five statuses for list type 0, and three
                // (Submitted, Approved, Rejected) for any other type.
                case R.id.rbAll:
                    if (LIST_TYPE == 0) {
                        listener.sendLeaveAttenanceParams(LIST_TYPE, "Approved,Submitted,Cancelled,Rejected,Cancellation Request", timefilter);
                    } else {
                        listener.sendLeaveAttenanceParams(LIST_TYPE, "Submitted,Approved,Rejected", timefilter);
                    }
                    break;
            }
            dismiss();
        }
    }
}
