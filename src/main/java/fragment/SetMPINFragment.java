/*
 * Collects a four-digit MPIN and its confirmation on one screen, hashes the PIN and posts it to
 * the save-PIN endpoint, then moves to the next screen once the server reports success. Each group
 * of four visible boxes only displays digits; typing goes into hidden fields, and one shared text
 * watcher copies each new character into the matching box by length. Focus and key listeners keep
 * the hidden confirm field focused and handle backspace. On submit, the click handler checks the
 * network and compares the two PINs, then calls the request builder. Its Volley listeners close
 * the progress dialog and either show the error or start the next activity.
 */
package fragment;

import Model.AccessPOJO;
import Model.LoginPOJO;
import Model.SetMpinPOJO;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tcs.platform.tcschroma.CommonWebViewCallActivity;
import com.tcs.platform.tcschroma.QuickTrendingActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import utils.LAPrefences;
import utils.MPinPreferences;
import utils.MyVolley;
import utils.Utility;

/**
 * A single instance is the text watcher, focus listener, key listener and click listener for every
 * box and the button, so each callback tells its sources apart by view id or by the length of the
 * text it receives.
 */
public class SetMPINFragment extends Fragment implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher, View.OnClickListener
{

    View view;
    /**
     * Four visible boxes show the PIN being set; the fifth, hidden field is where those digits are
     * actually typed.
     */
    EditText mPinFirstDigitEditText_SetPin, mPinSecondDigitEditText_SetPin, mPinThirdDigitEditText_SetPin, mPinForthDigitEditText_SetPin, mPinHiddenEditText_SetPin;
    /**
     * Same layout for the confirmation PIN: four visible boxes fed from one hidden field.
     */
    EditText pin_first_edittext_confirm_mpin, pin_second_edittext_confirm_mpin, pin_third_edittext_confirm_mpin, pin_forth_edittext_confirm_mpin, pin_hidden_edittext_confirm_mpin;

    ProgressDialog progressbar;
    SharedPreferences Apref;
    Button btn_submit_mpin;
    AccessPOJO accessPOJO;
    /**
     * Picks the screen opened after a successful save; it is compared to "SPECTRUM" ignoring case,
     * and any other value leads to the trending screen.
     */
    String header;

    /** Used by the system when it rebuilds the page; the header comes back from the arguments. */
    public SetMPINFragment() {
    }

    /**
     * Stores the header in the argument bundle as well as the field, so it can still be read after
     * the system recreates the fragment through the no-argument constructor.
     */
    public SetMPINFragment(String header) {
        this.header = header;
        Bundle args = new Bundle();
        args.putString("header", header);
        setArguments(args);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {

            // Asks for the keyboard to be shown when the window opens and for the layout to resize
            // around it, so the PIN boxes and button stay visible while typing.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Reads the header back from the arguments rather than trusting the field, which is
            // empty when the fragment was rebuilt through the no-argument constructor.
            header = getArguments().getString("header");
            view = inflater.inflate(R.layout.set_mpin_page, container, false);
            Apref = this.getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
            // init must run before setPINListeners, because the listeners are attached to the
            // views that init looks up.
            init();
            setPINListeners();

            return view;
    }


    /**
     * Redraws the boxes from the length of the hidden text each time it changes. Setting a box
     * also clears every later box in its group, so boxes after the last typed character stay
     * empty. For example, going from 3 to 2 characters rewrites the second set box and clears the
     * third and fourth. Both hidden fields call this watcher, so s is whichever field changed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Digits 1-4 fill the set-MPIN boxes, digits 5-8 fill the confirm boxes
        if (s.length() == 0)
        {
            // Only the first box needs clearing here, since reaching length 1 already cleared the
            // other three.
            mPinFirstDigitEditText_SetPin.setText("");
        }
        else if (s.length()==1)
        {
            mPinFirstDigitEditText_SetPin.setText(""+s.charAt(0));
            mPinSecondDigitEditText_SetPin.setText("");
            mPinThirdDigitEditText_SetPin.setText("");
            mPinForthDigitEditText_SetPin.setText("");
        }
        else if (s.length()==2)
        {
            mPinSecondDigitEditText_SetPin.setText(""+s.charAt(1));
            mPinThirdDigitEditText_SetPin.setText("");
            mPinForthDigitEditText_SetPin.setText("");
        }
        else if (s.length()==3)
        {
            mPinThirdDigitEditText_SetPin.setText(""+s.charAt(2));
            mPinForthDigitEditText_SetPin.setText("");
        }
        else if (s.length()==4)
        {
            // The fourth set digit completes the first PIN, so all four confirm boxes are cleared,
            // ready for characters 5 to 8.
            mPinForthDigitEditText_SetPin.setText(""+s.charAt(3));
            pin_first_edittext_confirm_mpin.setText("");
            pin_second_edittext_confirm_mpin.setText("");
            pin_third_edittext_confirm_mpin.setText("");
            pin_forth_edittext_confirm_mpin.setText("");
        }
        else if (s.length()==5)
        {
            pin_first_edittext_confirm_mpin.setText(""+s.charAt(4));
            pin_second_edittext_confirm_mpin.setText("");
            pin_third_edittext_confirm_mpin.setText("");
            pin_forth_edittext_confirm_mpin.setText("");
        }
        else if (s.length()==6)
        {
            pin_second_edittext_confirm_mpin.setText(""+s.charAt(5));
            pin_third_edittext_confirm_mpin.setText("");
            pin_forth_edittext_confirm_mpin.setText("");
        }

        else if (s.length()==7)
        {
            pin_third_edittext_confirm_mpin.setText(""+s.charAt(6));
            pin_forth_edittext_confirm_mpin.setText("");

        }
        else if (s.length()==8){

            // The eighth character finishes the confirmation, so the keyboard is closed so the
            // submit button can be seen.
            pin_forth_edittext_confirm_mpin.setText(""+s.charAt(7));

            hideSoftKeyboard(pin_hidden_edittext_confirm_mpin);

        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,int after) {

    }


    /**
     * Submitting requires a network connection, all four set boxes filled, and matching confirm
     * digits, in that order; only then is the save request sent. A mismatch clears all eight boxes
     * and the hidden confirm field, so both PINs must be entered again.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.btn_submit_mpin)
        {
            // The boolean from checkNetwork is boxed and compared to false; no connection shows
            // the no-network snackbar and skips every PIN check.
            if(Boolean.valueOf(Utility.checkNetwork(getActivity())).equals(false))
            {
                Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),getResources().getString(R.string.no_network));
            }
            else
            {
                // Only the set boxes are checked for content. An empty confirm box cannot pass the
                // comparison below, because it would have to equal a non-empty set digit.
                if  (mPinFirstDigitEditText_SetPin.getText().toString().length() >0 && mPinSecondDigitEditText_SetPin.getText().toString().length()>0 && mPinThirdDigitEditText_SetPin.getText().toString().length()>0 && mPinForthDigitEditText_SetPin.getText().toString().length()>0 )
                {
                    if  (CompareMpin(mPinFirstDigitEditText_SetPin, mPinSecondDigitEditText_SetPin, mPinThirdDigitEditText_SetPin, mPinForthDigitEditText_SetPin, pin_first_edittext_confirm_mpin, pin_second_edittext_confirm_mpin, pin_third_edittext_confirm_mpin, pin_forth_edittext_confirm_mpin))
                    {
                        Set_MPIN();
                    }
                    else
                    {
                        Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),"Set MPIN and Re-Enter MPIN are not same , please enter same value to proceed");
                        mPinFirstDigitEditText_SetPin.setText("");
                        mPinSecondDigitEditText_SetPin.setText("");
                        mPinThirdDigitEditText_SetPin.setText("");
                        mPinForthDigitEditText_SetPin.setText("");
                        pin_first_edittext_confirm_mpin.setText("");
                        pin_second_edittext_confirm_mpin.setText("");
                        pin_third_edittext_confirm_mpin.setText("");
                        pin_forth_edittext_confirm_mpin.setText("");
                        pin_hidden_edittext_confirm_mpin.setText("");
                    }
                }
                else
                {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),"Please enter all the MPINs to proceed");
                }

                // Runs whenever the network check passes, whether or not the PIN checks succeeded,
                // and before any reply to the save request arrives.
                MPinPreferences.getInstance(getContext()).setDomain(Constant.ACTION_URL);
            }
        }
    }

    /**
     * Handles backspace on key-down only. It clears the box that shows the last character, then
     * removes that character from the hidden confirm text, and the text watcher redraws the boxes.
     * For example, at length 6 it empties the second confirm box and cuts the text to 5
     * characters. The watcher then rewrites the first confirm box and clears the rest.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (view.getId()) {
                case R.id.pin_hidden_edittext:
                    if (keyCode == KeyEvent.KEYCODE_DEL) {

                        // The lengths 8 down to 1 match the boxes that onTextChanged fills: 5 to 8
                        // are the confirm boxes and 1 to 4 the set boxes.
                        if (pin_hidden_edittext_confirm_mpin.getText().length() == 8) {
                            pin_forth_edittext_confirm_mpin.setText("");
                        }
                        if (pin_hidden_edittext_confirm_mpin.getText().length() == 7) {
                            pin_third_edittext_confirm_mpin.setText("");
                        }
                        if (pin_hidden_edittext_confirm_mpin.getText().length() == 6) {
                            pin_second_edittext_confirm_mpin.setText("");
                        }
                        if (pin_hidden_edittext_confirm_mpin.getText().length() == 5) {
                            pin_first_edittext_confirm_mpin.setText("");
                        }
                        if (pin_hidden_edittext_confirm_mpin.getText().length() == 4) {
                            mPinForthDigitEditText_SetPin.setText("");
                        }
                        if (pin_hidden_edittext_confirm_mpin.getText().length() == 3) {
                            mPinThirdDigitEditText_SetPin.setText("");
                        }
                        if (pin_hidden_edittext_confirm_mpin.getText().length() == 2) {
                            mPinSecondDigitEditText_SetPin.setText("");
                        }
                        if (pin_hidden_edittext_confirm_mpin.getText().length() == 1) {
                            mPinFirstDigitEditText_SetPin.setText("");
                        }
                        // The length check keeps subSequence from running with a negative end when
                        // the field is already empty.
                        if (pin_hidden_edittext_confirm_mpin.length() > 0) {
                            pin_hidden_edittext_confirm_mpin.setText(pin_hidden_edittext_confirm_mpin.getText().subSequence(0, pin_hidden_edittext_confirm_mpin.length() - 1));
                        }
                        // Consuming the event stops the EditText from also deleting a character,
                        // which would remove two characters per press.
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        // Any other key, and key-up events, are left to the view's normal handling.
        return false;
    }

    /**
     * Whichever of the eight visible boxes gains focus, focus is sent to the hidden confirm field
     * and the keyboard is opened. The visible boxes therefore never keep focus and only display
     * digits.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        // Losing focus does nothing in any case, and views not listed here fall through the switch
        // unchanged.
        switch (view.getId())
        {
            case R.id.pin_first_edittext_confirm_mpin:
                if(hasFocus)
                {
                    setFocus(pin_hidden_edittext_confirm_mpin);
                    showSoftKeyboard(pin_hidden_edittext_confirm_mpin);
                }
                break;

            case R.id.pin_second_edittext_confirm_mpin:
                if(hasFocus)
                {
                    setFocus(pin_hidden_edittext_confirm_mpin);
                    showSoftKeyboard(pin_hidden_edittext_confirm_mpin);
                }
                break;
            case R.id.pin_third_edittext_confirm_mpin:
                if(hasFocus)
                {
                    setFocus(pin_hidden_edittext_confirm_mpin);
                    showSoftKeyboard(pin_hidden_edittext_confirm_mpin);
                }
                break;
            case R.id.pin_forth_edittext_confirm_mpin:
                if(hasFocus)
                {
                    setFocus(pin_hidden_edittext_confirm_mpin);
                    showSoftKeyboard(pin_hidden_edittext_confirm_mpin);

                }

                break;

            case R.id.pin_first_edittext_setmpin:
                if(hasFocus)
                {
                    setFocus(pin_hidden_edittext_confirm_mpin);
                    showSoftKeyboard(pin_hidden_edittext_confirm_mpin);
                }
                break;

            case R.id.pin_second_edittext_setmpin:
                if(hasFocus)
                {
                    setFocus(pin_hidden_edittext_confirm_mpin);
                    showSoftKeyboard(pin_hidden_edittext_confirm_mpin);
                }
                break;
            case R.id.pin_third_edittext_setmpin:
                if(hasFocus)
                {
                    setFocus(pin_hidden_edittext_confirm_mpin);
                    showSoftKeyboard(pin_hidden_edittext_confirm_mpin);
                }
                break;
            case R.id.pin_forth_edittext_setmpin:
                if(hasFocus)
                {
                    setFocus(pin_hidden_edittext_confirm_mpin);
                    showSoftKeyboard(pin_hidden_edittext_confirm_mpin);
                }
                break;
        }

    }

    /**
     * Looks up the five set-PIN fields, the five confirm fields and the submit button in the
     * inflated layout; view must already be inflated.
     */
    private void init()
    {
        mPinFirstDigitEditText_SetPin = (EditText) view.findViewById(R.id.pin_first_edittext_setmpin);
        mPinSecondDigitEditText_SetPin = (EditText) view.findViewById(R.id.pin_second_edittext_setmpin);
        mPinThirdDigitEditText_SetPin = (EditText) view.findViewById(R.id.pin_third_edittext_setmpin);
        mPinForthDigitEditText_SetPin = (EditText) view.findViewById(R.id.pin_forth_edittext_setmpin);
        mPinHiddenEditText_SetPin = (EditText) view.findViewById(R.id.pin_hidden_edittext_setmpin);

        pin_first_edittext_confirm_mpin = (EditText) view.findViewById(R.id.pin_first_edittext_confirm_mpin);
        pin_second_edittext_confirm_mpin = (EditText) view.findViewById(R.id.pin_second_edittext_confirm_mpin);
        pin_third_edittext_confirm_mpin = (EditText) view.findViewById(R.id.pin_third_edittext_confirm_mpin);
        pin_forth_edittext_confirm_mpin = (EditText) view.findViewById(R.id.pin_forth_edittext_confirm_mpin);
        pin_hidden_edittext_confirm_mpin = (EditText) view.findViewById(R.id.pin_hidden_edittext_confirm_mpin);

        btn_submit_mpin = (Button) view.findViewById(R.id.btn_submit_mpin);

    }

    /**
     * Both hidden fields share the text watcher, and every box and hidden field shares the key
     * listener. The eight visible boxes get the focus listener, which sends focus to the hidden
     * confirm field.
     */
    private void setPINListeners()
    {
        mPinHiddenEditText_SetPin.addTextChangedListener(this);

        mPinFirstDigitEditText_SetPin.setOnFocusChangeListener(this);
        mPinSecondDigitEditText_SetPin.setOnFocusChangeListener(this);
        mPinThirdDigitEditText_SetPin.setOnFocusChangeListener(this);
        mPinForthDigitEditText_SetPin.setOnFocusChangeListener(this);

        pin_first_edittext_confirm_mpin.setOnFocusChangeListener(this);
        pin_second_edittext_confirm_mpin.setOnFocusChangeListener(this);
        pin_third_edittext_confirm_mpin.setOnFocusChangeListener(this);
        pin_forth_edittext_confirm_mpin.setOnFocusChangeListener(this);

        mPinFirstDigitEditText_SetPin.setOnKeyListener(this);
        mPinSecondDigitEditText_SetPin.setOnKeyListener(this);
        mPinThirdDigitEditText_SetPin.setOnKeyListener(this);
        mPinForthDigitEditText_SetPin.setOnKeyListener(this);
        mPinHiddenEditText_SetPin.setOnKeyListener(this);

        pin_hidden_edittext_confirm_mpin.addTextChangedListener(this);

        pin_first_edittext_confirm_mpin.setOnKeyListener(this);
        pin_second_edittext_confirm_mpin.setOnKeyListener(this);
        pin_third_edittext_confirm_mpin.setOnKeyListener(this);
        pin_forth_edittext_confirm_mpin.setOnKeyListener(this);
        pin_hidden_edittext_confirm_mpin.setOnKeyListener(this);

        btn_submit_mpin.setOnClickListener(this);
    }

    /**
     * Closes the keyboard for the window that holds the given field; a null field is ignored.
     */
    public void hideSoftKeyboard(EditText editText) {

        if (editText == null)
            return;

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

    }

    /**
     * Turns on focusability in touch mode before asking for focus, so the request works when the
     * user taps instead of using a keyboard.
     */
    public static void setFocus(EditText editText) {
        if (editText == null)
            return;

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * Flag 0 asks for the keyboard without forcing it; a null field is ignored.
     */
    public void showSoftKeyboard(EditText editText) {
        if (editText == null)
            return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
    /**
     * Compares the set and confirm boxes in position order as strings and returns true only when
     * all four pairs are equal. Two empty boxes count as equal, which is why onClick checks the
     * set boxes for content first.
     */
    private boolean CompareMpin(EditText mPinFirstDigitEditText_SetLogin, EditText mPinSecondDigitEditText_SetLogin, EditText mPinThirdDigitEditText_SetLogin, EditText mPinForthDigitEditText_SetLogin, EditText pin_first_edittext_confirm_mpin, EditText pin_second_edittext_confirm_mpin, EditText pin_third_edittext_confirm_mpin, EditText pin_forth_edittext_confirm_mpin)
    {

        boolean isValid1 = mPinFirstDigitEditText_SetLogin.getText().toString().equals(pin_first_edittext_confirm_mpin.getText().toString());
        boolean isValid2 = mPinSecondDigitEditText_SetLogin.getText().toString().equals(pin_second_edittext_confirm_mpin.getText().toString());
        boolean isValid3 = mPinThirdDigitEditText_SetLogin.getText().toString().equals(pin_third_edittext_confirm_mpin.getText().toString());
        boolean isValid4 = mPinForthDigitEditText_SetLogin.getText().toString().equals(pin_forth_edittext_confirm_mpin.getText().toString());

        if(isValid1 && isValid2 && isValid3 && isValid4)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Writes each byte as two lowercase hex digits, so the result is twice as long as the input; a
     * 32-byte SHA-256 digest becomes 64 characters.
     */
    static String bin2hex(byte[] data) {
        // Masking with 0xFF turns a negative byte into its unsigned value first, so -1 prints as
        // "ff" and not as a sign-extended int.
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data)
            hex.append(String.format("%02x", b & 0xFF));
        return hex.toString();
    }

    /**
     * Builds and queues the POST that saves the PIN. The PIN is sent only as a SHA-256 hex digest,
     * together with the device id and the access token from the stored login data. A progress
     * dialog stays up until one of the two listeners dismisses it.
     */
    private void Set_MPIN()
    {
        String URL = Constant.BASE_URL + "api/v1/common/savePin";
        Map<String, String> params = new HashMap<>();
        String mpin = "";
        // The four set boxes are joined in order, so digits 1, 2, 3 and 4 give the string "1234",
        // which is then hashed.
        mpin = mPinFirstDigitEditText_SetPin.getText().toString().trim() +
                mPinSecondDigitEditText_SetPin.getText().toString().trim() +
                mPinThirdDigitEditText_SetPin.getText().toString().trim() +
                mPinForthDigitEditText_SetPin.getText().toString().trim();

        // An indeterminate dialog with no title that both response listeners dismiss; it is shown
        // before the request is queued.
        progressbar= ProgressDialog.show(getActivity(), "", "Please wait..",true);
        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        // Device id is read from the "ah_firebase" preferences under "regId", and is null when
        // that key was never saved.
        String device_id = sharedPreferences.getString("regId", null);

        SharedPreferences Apref = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        LoginPOJO loginPref = LAPrefences.getInstance(getActivity()).getLoginPref();
        String access_token = Apref.getString("access_token", "");
        try {
            // sent in the form body, so the token and PIN hash stay out of the URL and its logs
            params.put("deviceId", String.valueOf(device_id));
            // The PIN text is encoded as UTF-8 before hashing, so the same digits always give the
            // same digest.
            params.put("pin", bin2hex(MessageDigest.getInstance("SHA-256").digest(mpin.getBytes(StandardCharsets.UTF_8))));
            // Token comes from the nested login object held by LAPrefences.
            params.put("access_token", loginPref.loginList.oauthDtlsMap.accessToken);
            Constant.logger("mpinlog"+Constant.BASE_URL + "api/v1/common/savePin");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        Constant.logger(Constant.BASE_URL + "api/v1/common/savePin");
        RequestQueue requestQueue = MyVolley.getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, reqSuccessListener(), reqErrorListener())
                {
                    // Returns an empty map, so no extra headers are added to the request.
                    @Override
                    public Map<String, String> getHeaders()
                    {
                        Map<String, String>  params = new HashMap<>();
                        return params;
                    }
                    // Returns the outer params map captured above, which Volley encodes as the
                    // form body of the POST.
                    @Override
                    protected Map<String,String> getParams()
                    {
                        return params;
                    }
                };

                // Sets a 60-second timeout, zero retries and a backoff multiplier of 1, so a slow
                // save fails once and is never sent twice.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,0,1f));
                requestQueue.add(stringRequest);
    }

    /**
     * Any failure closes the dialog and shows the same generic message; the error subtype only
     * affects what is written to the log.
     */
    private Response.ErrorListener reqErrorListener()
    {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progressbar.dismiss();
                Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),getResources().getString(R.string.something_wrong));
                Constant.logger("response Errorhome"+error);
                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // first or it would be logged as a NetworkError.
                if (error instanceof NoConnectionError)
                {
                    Log.d("NoConnectionError>>","NoConnectionError.......");
                }
                else if (error instanceof AuthFailureError)
                {
                    Log.d("AuthFailureError>>","AuthFailureError.......");
                }
                else if (error instanceof ServerError)
                {
                    Log.d("ServerError>>>>>>>>>","ServerError.......");
                }
                else if (error instanceof NetworkError)
                {
                    Log.d("NetworkError>>>>>>>>>","NetworkError.......");
                }
                else if (error instanceof ParseError)
                {
                    Log.d("ParseError>>>>>>>>>","ParseError.......");
                }
                else if (error instanceof TimeoutError)
                {
                    Log.d("TimeoutError>>>>>>>>>","TimeoutError.......");
                }
            }
        };
    }


    /**
     * Parses the reply with Gson into SetMpinPOJO. A false success shows the server message in an
     * alert. Success with status "200" and the exact message "PIN set succssfully" (case ignored)
     * opens a confirmation dialog that leads to the next screen. Any other successful reply only
     * shows its message in a snackbar.
     */
    private Response.Listener<String> reqSuccessListener()
    {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                // Dismissed before parsing, so the dialog closes even if the body cannot be read.
                progressbar.dismiss();


               Log.d("Response SET MPIN ======== ", response.toString());
                Type SetMpinPOJO = new TypeToken<SetMpinPOJO>() {
                }.getType();
                // Gson returns null for an empty body, which leads to the branch that only logs.
                SetMpinPOJO SetMpinPOJO_object = new Gson().fromJson(response, SetMpinPOJO);
                if (SetMpinPOJO_object != null)
                {
                    Log.d("Inside 1 ", "1");
                    Log.d("SetMpinPOJO_object.success ", SetMpinPOJO_object.success.toString());
                    Log.d("SetMpinPOJO_object.message", SetMpinPOJO_object.message);

                    if(!SetMpinPOJO_object.success)
                    {
                        Utility.showAlert(getActivity(), SetMpinPOJO_object.message);
                    }
                    else if(SetMpinPOJO_object.success)
                    {
                        Log.d("SetMpinPOJO_object.statuscode", SetMpinPOJO_object.statuscode);

                        // All three conditions must hold, so a successful reply with any other
                        // status or message text never leaves this screen.
                        if (SetMpinPOJO_object.statuscode.equalsIgnoreCase("200") && SetMpinPOJO_object.success && SetMpinPOJO_object.message.equalsIgnoreCase("PIN set succssfully"))
                        {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(),R.style.AlertDialogTheme);
                            alertDialogBuilder.setMessage(SetMpinPOJO_object.message);
                            alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int arg1)
                                {
                                    Intent intent ;
                                    // "SPECTRUM" opens the web view with the socialWorkspacePage
                                    // key; any other header opens the trending screen, and both
                                    // paths finish the hosting activity so back does not return
                                    // here.
                                    if (header.equalsIgnoreCase("SPECTRUM")){
                                        intent = new Intent(getActivity(), CommonWebViewCallActivity.class);
                                        intent.putExtra("page_key","socialWorkspacePage");
                                        intent.putExtra("header_level","Spectrum");
                                        startActivity(intent);
                                        getActivity().finish();
                                    }else {
                                        intent = new Intent(getActivity(), QuickTrendingActivity.class);
                                        startActivity(intent);
                                        getActivity().finish();

                                    }

                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();

                            alertDialog.show();

                        }
                        else
                        {
                            // A successful reply that fails the status or message check shows the
                            // server message, and the user stays on this screen.
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content),SetMpinPOJO_object.message);
                        }
                    }
                }
                else
                {
                    Log.d("Inside 2", "2");
                }

            }
        };
    }

}
