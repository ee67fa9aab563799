/*
 * Lets the user choose email or SMS delivery of a one-time password in a bottom sheet headed with
 * the user ID, and hides whichever option its constructor flag disables. Tapping an option records
 * its type, shows a progress dialog and queues a Volley request built from the stored login
 * preferences. The success listener and the error listener both hide the progress dialog, close
 * the sheet and only then report through OtpOptionsActions. The caller therefore learns the
 * outcome only after the sheet is gone.
 */
package fragment;

import Model.GenerateOTPSuccessPOJO;
import Model.LoginPOJO;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tcs.platform.tcschroma.R;

import utils.LAPrefences;
import utils.MyVolley;

import volley.GsonRequest;
import volley.RequestBuilder;

public class OTPOptionsBottomSheetFragment extends BottomSheetDialogFragment {
    View emailOtpBtn, smsOtpBtn;
    String type;
    ProgressDialog progressbar;
    String userId;
    boolean isEmailEnabled;
    boolean isSMSEnabled;
    OtpOptionsActions actions;

    /**
     * The no-argument form leaves userId and actions unset and both flags false, so both buttons
     * are hidden.
     */
    public OTPOptionsBottomSheetFragment(){}
    public OTPOptionsBottomSheetFragment(String userId, boolean isEmailEnabled, boolean isSMSEnabled, OtpOptionsActions actions) {
        this.userId = userId;
        this.isEmailEnabled = isEmailEnabled;
        this.isSMSEnabled = isSMSEnabled;
        this.actions = actions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bottom_sheet_otp_options, container, false);
        TextView heading = root.findViewById(R.id.heading);
        emailOtpBtn = root.findViewById(R.id.email_otp_btn);
        smsOtpBtn = root.findViewById(R.id.sms_otp_btn);

        heading.setText(userId);

        if(!isEmailEnabled) emailOtpBtn.setVisibility(View.GONE);
        if(!isSMSEnabled) smsOtpBtn.setVisibility(View.GONE);


        emailOtpBtn.setOnClickListener(view -> {
            // type is kept so that the success listener can report which option produced the
            // password.
            type = "MFA_EMAIL_OTP";
            generateOTP("MFA_EMAIL_OTP ");
        });

        smsOtpBtn.setOnClickListener(view -> {
            type = "MFA_SMS_OTP";
            generateOTP("MFA_SMS_OTP ");
        });

        return root;
    }

    private void showProgressBar(){
        // Each call creates a new indeterminate dialog; progressbar holds only the latest one,
        // which is the one hideProgressBar hides.
        progressbar = ProgressDialog.show(getContext(), "", "Please Wait..", true);
    }

    private void hideProgressBar(){
        progressbar.hide();
    }

    private void generateOTP(String auth_type){
        showProgressBar();
        LoginPOJO loginPOJO = LAPrefences.getInstance(getContext()).getLoginPref();
        GsonRequest<GenerateOTPSuccessPOJO> req = RequestBuilder.generateMFAOTP(loginPOJO, auth_type, getSuccessListener(), getErrorListener());
        // 60 s timeout and no retries, so a slow answer does not generate a second OTP.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyVolley.getRequestQueue().add(req);
    }

    private Response.Listener<GenerateOTPSuccessPOJO> getSuccessListener(){
        return generateOTPSuccessPOJO -> {
            hideProgressBar();
            dismiss();

            // A response can arrive and still report failure; only isSuccess decides which
            // callback runs.
            if(generateOTPSuccessPOJO.isSuccess()) {
                actions.onOTPGenerated(type);
            }

            else {
                actions.onOTPNotGenerated();
            }

        };
    }

    private Response.ErrorListener getErrorListener(){
        return error -> {
            hideProgressBar();
            dismiss();
            actions.onOTPNotGenerated();
        };
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialog2 -> {
            BottomSheetDialog bd = (BottomSheetDialog) dialog2;
            FrameLayout bottomSheet = bd.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            // The sheet opens fully expanded, and skipCollapsed makes a downward drag hide it
            // instead of stopping at the peek height.
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
            BottomSheetBehavior.from(bottomSheet).setHideable(true);
        });
        return dialog;
    }

    public interface OtpOptionsActions {
        void onOTPGenerated(String type);
        void onOTPNotGenerated();
    }
}
