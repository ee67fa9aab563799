package fragment;

import Model.LoginPOJO;
import Model.SucessPOJO;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.tcs.platform.tcschroma.CommonWebViewCallActivity;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.QuickTrendingActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.regex.Pattern;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.RequestBuilder;

/**
 * Change-password tab of the profile settings for the signed-in user: current, new and confirmed
 * password, checked as the change-password screen checks them and sent through the same
 * change-password call. After success the user goes where the set-MPIN tab sends them: the
 * SPECTRUM workspace for that header, home otherwise.
 */
public class ChangePasswordFragment extends Fragment {

    /**
     * 8 to 15 characters from letters, digits and $@!%*?&, with at least one lower case letter,
     * one upper case letter, one digit and one of those symbols.
     */
    private static final Pattern STRONG_PASSWORD = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)" + "(?=.*[$@$!%*?&])[A-Za-z\\d$@$!%*?&]{8,15}");

    View view;
    EditText etOldPwd, etNewPwd, etConfirmPwd;
    Button btnSubmit;
    ProgressDialog progressbar;
    String header;

    /** Used by the system when it rebuilds the page; the header comes back from the arguments. */
    public ChangePasswordFragment() {
    }

    public ChangePasswordFragment(String header) {
        this.header = header;
        Bundle args = new Bundle();
        args.putString("header", header);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        header = getArguments().getString("header");
        view = inflater.inflate(R.layout.act_change_password, container, false);
        etOldPwd = view.findViewById(R.id.et_old_password);
        etNewPwd = view.findViewById(R.id.et_new_password);
        etConfirmPwd = view.findViewById(R.id.et_confirm_password);
        btnSubmit = view.findViewById(R.id.btn_change_password);
        btnSubmit.setOnClickListener(v -> submit());
        return view;
    }

    /**
     * The password rules of the app, shared by every change-password form: all three fields are
     * checked in one pass and each failing field gets its error text. The current password needs
     * only 8 characters; the new one must be strong; the confirmation must equal it exactly.
     */
    public static boolean validate(EditText etOld, EditText etNew, EditText etConfirm) {
        String oldPwd = etOld.getText().toString();
        String newPwd = etNew.getText().toString();
        String confirmPwd = etConfirm.getText().toString();
        boolean valid = true;

        if (oldPwd.isEmpty() || oldPwd.length() < 8) {
            etOld.setError(etOld.getContext().getString(R.string.scr_pwd_min_length));
            valid = false;
        } else {
            etOld.setError(null);
        }
        if (newPwd.isEmpty() || !STRONG_PASSWORD.matcher(newPwd).matches()) {
            etNew.setError(etNew.getContext().getString(R.string.scr_pwd_invalid));
            valid = false;
        } else {
            etNew.setError(null);
        }
        if (!confirmPwd.equals(newPwd)) {
            etConfirm.setError(etConfirm.getContext().getString(R.string.scr_pwd_mismatch));
            valid = false;
        }
        return valid;
    }

    private void submit() {
        if (!Utility.checkNetwork(getActivity())) {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.no_network));
            return;
        }
        if (!validate(etOldPwd, etNewPwd, etConfirmPwd)) {
            return;
        }
        LoginPOJO loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        String loginId = loginPOJO.loginList.userObject.userName.toUpperCase(Locale.ROOT);
        try {
            // A signed-in user has no identification-number step, so both of its fields are empty.
            StringRequest request = RequestBuilder.SubmitPwdString("", loginId, loginPOJO, "",
                    etOldPwd.getText().toString(), etConfirmPwd.getText().toString(), SucessPOJO.class, null,
                    onSuccessListener(), onErrorListener());
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 4, 1.5f));
            progressbar = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait), true);
            MyVolley.getRequestQueue().add(request);
        } catch (UnsupportedEncodingException e) {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.something_wrong));
        }
    }

    private Response.Listener<String> onSuccessListener() {
        return response -> {
            progressbar.dismiss();
            SucessPOJO sucessPOJO = new Gson().fromJson(response, SucessPOJO.class);
            if (sucessPOJO == null) {
                Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.something_wrong));
            } else if (!sucessPOJO.isSucess()) {
                Utility.showAlert(getActivity(), sucessPOJO.getMessage());
            } else {
                Utility.showAlertAction(getActivity(), sucessPOJO.getMessage(), () -> {
                    Intent intent;
                    if (header.equalsIgnoreCase("SPECTRUM")) {
                        intent = new Intent(getActivity(), CommonWebViewCallActivity.class);
                        intent.putExtra("page_key", "socialWorkspacePage");
                        intent.putExtra("header_level", "Spectrum");
                    } else {
                        intent = new Intent(getActivity(), QuickTrendingActivity.class);
                    }
                    startActivity(intent);
                    getActivity().finish();
                });
            }
        };
    }

    /**
     * A 401 means the session ended: preferences are cleared and the user signs in again.
     */
    private Response.ErrorListener onErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();
                Constant.logger("change password error " + error);
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    LAPrefences.clearAll();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                } else {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.something_wrong));
                }
            }
        };
    }
}
