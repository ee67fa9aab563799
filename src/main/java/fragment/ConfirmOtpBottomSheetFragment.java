/*
 * Bottom sheet that collects a six-digit one-time code in six single-character boxes, shows a
 * ten-minute countdown, and sends the code with the user name and type to the server through
 * Volley. The reply is parsed into LoginPOJO, and the outcome goes to the ConfirmOtpActions passed
 * to the constructor or, after recreation, to a host activity that implements it. type and
 * userName are saved in onSaveInstanceState and restored in onCreateView, so a rebuilt sheet keeps
 * them. The countdown runs on a Handler from view creation until onDestroy.
 */
package fragment;

import Model.LoginPOJO;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import utils.GenericKeyEvent;
import utils.GenericTextWatcher;
import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.RequestBuilder;

public class ConfirmOtpBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * The sheet's only way to report back: onOtpIncorrect covers a rejected code and any network
     * error, onOtpValidated a verified two-factor login.
     */
    public interface ConfirmOtpActions {
        void onOtpIncorrect();
        void onOtpValidated();
    }
    EditText num1, num2, num3, num4, num5, num6;
    Button confirmBtn;
    TextView cancelBtn;
    TextView otpExpiredText;
    /**
     * Built with the looper of the thread creating the fragment; the countdown reposts to it every
     * second.
     */
    Handler handler = new Handler();
    Runnable countDownRunnable;
    /**
     * 600 seconds, so the timer starts at 10:00 and drops once per second.
     */
    int secondsLeft = 600;
    String type;
    ConfirmOtpActions actions;
    String userName;
    ProgressDialog progressbar;
    /**
     * Used when the system recreates the sheet; type, userName and actions are then recovered in
     * onCreateView.
     */
    public ConfirmOtpBottomSheetFragment(){

    }

    /**
     * type picks the email or SMS wording and is sent with the OTP. The no-argument constructor
     * leaves type null until onCreateView restores it from the saved state.
     */
    public ConfirmOtpBottomSheetFragment(String userName,String type,ConfirmOtpActions actions){
        this.type=type;
        this.actions = actions;
        this.userName  = userName;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only a recreated sheet takes this path, since the three-argument constructor already set
        // type.
        if (type == null && savedInstanceState != null) {
            type = savedInstanceState.getString("type");
            userName = savedInstanceState.getString("userName");
        }
        // A rebuilt sheet reports to its host, which implements ConfirmOtpActions.
        if (actions == null && getActivity() instanceof ConfirmOtpActions) {
            actions = (ConfirmOtpActions) getActivity();
        }
        View view = inflater.inflate(R.layout.bottom_sheet_confirm_otp, container,false);
        // initializeView reads type, so it must be set by this point, and it binds the boxes the
        // listener setup below uses.
        initializeView(view);
        setUpOTPListeners();
        setUpClickListeners();
        return view;
    }

    private void initializeView(View view) {
        num1 = view.findViewById(R.id.num1);
        num2 = view.findViewById(R.id.num2);
        num3 = view.findViewById(R.id.num3);
        num4 = view.findViewById(R.id.num4);
        num5 = view.findViewById(R.id.num5);
        num6 = view.findViewById(R.id.num6);
        confirmBtn = view.findViewById(R.id.confirm);
        cancelBtn = view.findViewById(R.id.cancel);
        otpExpiredText = view.findViewById(R.id.otp_expire_text);
        TextView heading=view.findViewById(R.id.heading);
        TextView subheading=view.findViewById(R.id.subheading);
        // A case-insensitive match on this one value picks the email wording; any other type gets
        // the SMS wording.
        if(type.equalsIgnoreCase("MFA_EMAIL_OTP")){
            heading.setText("OTP has been sent via Email");
            subheading.setText("Please enter the OTP received on your registered email address");
        }
        else{
            heading.setText("OTP has been sent via SMS");
            subheading.setText("Please enter the OTP received on your registered mobile number");
        }
        countDownRunnable = getCountdownRunnable();
        // The countdown starts as soon as the view is built and runs until onDestroy removes it.
        handler.post(countDownRunnable);
    }

    private void setUpClickListeners(){
        confirmBtn.setOnClickListener(view -> {
            // receive otp and validate here
            validateOTP();
        });
        cancelBtn.setOnClickListener(view -> {
           dismiss();
        });
    }

    private void setUpOTPListeners() {
        // Text watchers pair each box with the one after it, the last with null; key listeners
        // pair each box with the one before it, the first with null.
        num1.addTextChangedListener(new GenericTextWatcher(num1, num2));
        num2.addTextChangedListener(new GenericTextWatcher(num2, num3));
        num3.addTextChangedListener(new GenericTextWatcher(num3, num4));
        num4.addTextChangedListener(new GenericTextWatcher(num4, num5));
        num5.addTextChangedListener(new GenericTextWatcher(num5, num6));
        num6.addTextChangedListener(new GenericTextWatcher(num6, null));
        num1.setOnKeyListener(new GenericKeyEvent(num1, null));
        num2.setOnKeyListener(new GenericKeyEvent(num2, num1));
        num3.setOnKeyListener(new GenericKeyEvent(num3, num2));
        num4.setOnKeyListener(new GenericKeyEvent(num4, num3));
        num5.setOnKeyListener(new GenericKeyEvent(num5, num4));
        num6.setOnKeyListener(new GenericKeyEvent(num6, num5));
    }
    private Runnable getCountdownRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Example: 125 seconds left gives 2 minutes and 5 seconds, shown as 02:05.
                int minutes = secondsLeft / 60;
                int seconds = secondsLeft % 60;

                String timerText = String.format("OTP Expires in %02d:%02d"+" Minutes", minutes, seconds);
                otpExpiredText.setText(timerText);

                // At zero the count stops falling but the runnable keeps reposting, so the text
                // stays at 00:00 until onDestroy.
                if (secondsLeft > 0) {
                    secondsLeft--;
                }

                // Repeat this runnable after 1000ms (1 second)
                handler.postDelayed(this, 1000);
            }
        };
    }
    private String getOtp() {
        // Empty boxes add nothing, so a code with a gap comes out shorter than six characters.
        return num1.getText().toString() + num2.getText().toString() + num3.getText().toString() + num4.getText().toString() + num5.getText().toString()
                + num6.getText().toString();
    }
    /**
     * Fills the boxes only from a string of exactly six characters; any other length changes
     * nothing.
     */
    private void setOTP(String otp) { char[] otpChars = otp.toCharArray(); if (otpChars.length == 6) { num1.setText(String.valueOf(otpChars[0]));
    num2.setText(String.valueOf(otpChars[1])); num3.setText(String.valueOf(otpChars[2]));
    num4.setText(String.valueOf(otpChars[3])); num5.setText(String.valueOf(otpChars[4])); num6.setText(String.valueOf(otpChars[5])); } }

    private void validateOTP() {
        String otp=getOtp();
        // The dialog is shown before the length check, so the short-code branch has to hide it
        // again.
        showProgressBar();

        // A code of fewer than six characters never reaches the server.
        if(otp.length()<6){
            hideProgressBar();
            showAlert("Invalid OTP");
        }
        else{
            // Sends the stored login details, userName, type and the code; the listeners below
            // handle the reply.
            StringRequest stringRequest= RequestBuilder.validateOtp(LAPrefences.getInstance(getContext()).getLoginPref(),userName,type,otp,getSuccessListener(),getErrorListener());
            // 60 s timeout and no retries, so the same OTP is never sent twice.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MyVolley.getRequestQueue().add(stringRequest);
        }
    }

    Response.Listener<String> getSuccessListener(){
        return response -> {
            // The sheet is dismissed before the reply is read, so the outcome arrives only through
            // actions or a toast.
            hideProgressBar();
            dismiss();
            TypeToken<LoginPOJO> typeToken=new TypeToken<LoginPOJO>() {
            };
            if(response.isEmpty()){
                // An empty body becomes null, and Gson then returns null rather than an object.
                response =null;
            }
            LoginPOJO loginPOJO=new Gson().fromJson(response, typeToken.getType());

           try{
               // The code counts as valid only when both flags are true; a null result or a
               // missing nested object throws while reading them and lands in the catch below.
               boolean Isverified=loginPOJO.loginList.mfaLoginDtls.isAuthVerified;
               boolean Is2faLogin=loginPOJO.loginList.mfaLoginDtls.isAuth2faLogin;
               if (loginPOJO==null || !Isverified || !Is2faLogin) {
                   actions.onOtpIncorrect();
               } else {
                   actions.onOtpValidated();
               }
           }
           catch(Exception e){
               // Shown instead of any callback, so actions hears nothing in this case.
               Toast.makeText(getContext(), "Unable to auth verified", Toast.LENGTH_SHORT).show();
           }
        };
    }

    Response.ErrorListener getErrorListener() {
        return error -> {
            try {
                // Logs the error body as UTF-8 text; when there is no network response, as on a
                // timeout, the exception path logs Err instead.
                Constant.logger(new String(error.networkResponse.data, "UTF-8"));

            } catch (Exception e) {
                Constant.logger("Err");
            }
            hideProgressBar();
            // Every error, timeouts included, is reported as an incorrect OTP.
            actions.onOtpIncorrect();
        };
    }

    private void showAlert(String s) {
        Utility.showAlert(getContext(),s);
    }


    private void showProgressBar(){
        // Creates a new indeterminate dialog on every attempt; hideProgressBar acts on the latest
        // one.
        progressbar = ProgressDialog.show(getContext(), "", "Please Wait..", true);
    }
    private void hideProgressBar(){
        progressbar.hide();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Runs once the dialog is showing, when the sheet view exists: it opens fully expanded,
        // skips the collapsed state when dragged down, and can still be hidden.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            BottomSheetBehavior.from(bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet))
                    .setState(BottomSheetBehavior.STATE_EXPANDED);
            BottomSheetBehavior.from(bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet))
                    .setSkipCollapsed(true);
            BottomSheetBehavior.from(bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet))
                    .setHideable(true);
        });
        return dialog;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreateView; actions is not saved and is recovered from the
        // host activity instead.
        outState.putString("type", type);
        outState.putString("userName", userName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown, which would otherwise keep reposting itself after the view is gone.
        handler.removeCallbacks(countDownRunnable);
    }
}
