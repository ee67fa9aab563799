/*
 * Lets a signed-in user replace a four-digit MPIN by typing the old, new and confirm PINs into one
 * hidden text field, whose characters are mirrored into twelve single-digit boxes. onTextChanged
 * fills the boxes as the hidden text grows, onKey empties them on delete, and onFocusChange sends
 * focus from any box back to the hidden field so the keyboard always types there. On submit,
 * onClick checks for a network, for all twelve digits and for new matching confirm, then
 * Change_MPIN hashes the old and new PINs with SHA-256 and posts them with the device registration
 * id and access token. The two Volley listeners close the progress dialog that Change_MPIN opened
 * and either report the failure or move on to the next screen.
 */
package com.tcs.platform.tcschroma;

import Model.LoginPOJO;
import Model.SetMpinPOJO;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

import constants.Constant;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

public class ChangeMPINActivity extends BaseActivity implements
		View.OnFocusChangeListener, View.OnKeyListener, TextWatcher, View.OnClickListener

{

	// mPin variables
	EditText mPinHiddenEditText_Pin;
	/**
	 * Old-PIN boxes show characters 0 to 3 of the hidden field, new-PIN boxes 4 to 7 and confirm
	 * boxes 8 to 11, as onTextChanged maps them.
	 */
	EditText mPinFirstDigitEditText_old_Pin;
	EditText mPinSecondDigitEditText_old_Pin;
	EditText mPinThirdDigitEditText_old_Pin;
	EditText mPinForthDigitEditText_old_Pin,
			pin_forth_edittext_new_mpin, pin_third_edittext_new_mpin,
			pin_second_edittext_new_mpin, pin_first_edittext_new_mpin,
			pin_forth_edittext_confirm_mpin, pin_third_edittext_confirm_mpin,
			pin_second_edittext_confirm_mpin, pin_first_edittext_confirm_mpin;
	// ImageView
	ImageView imgBackButton;
	/**
	 * Assigned by each Change_MPIN call and dismissed by whichever listener answers, so the
	 * listeners rely on Change_MPIN having created it first.
	 */
	ProgressDialog progressbar;
	Button btn_submit_mpin;
	TextView tv_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Asks the window to resize, rather than pan, when the keyboard opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		setContentView(R.layout.activity_change_mpin);

		mPinFirstDigitEditText_old_Pin = (EditText) findViewById(R.id.pin_first_edittext_old_mpin);
		mPinSecondDigitEditText_old_Pin = (EditText) findViewById(R.id.pin_second_edittext_old_mpin);
		mPinThirdDigitEditText_old_Pin = (EditText) findViewById(R.id.pin_third_edittext_oldmpin);
		mPinForthDigitEditText_old_Pin = (EditText) findViewById(R.id.pin_forth_edittext_oldmpin);
		mPinHiddenEditText_Pin = (EditText) findViewById(R.id.pin_hidden_edittextmpinn);
		pin_first_edittext_new_mpin = (EditText) findViewById(R.id.pin_first_edittext_new_mpin);
		pin_second_edittext_new_mpin = (EditText) findViewById(R.id.pin_second_edittext_new_mpinn);
		pin_third_edittext_new_mpin = (EditText) findViewById(R.id.pin_third_edittext_new_mpinn);
		pin_forth_edittext_new_mpin = (EditText) findViewById(R.id.pin_forth_edittext_new_mpinn);
		pin_first_edittext_confirm_mpin = (EditText) findViewById(R.id.pin_first_edittext_confirm_mpinn);
		pin_second_edittext_confirm_mpin = (EditText) findViewById(R.id.pin_second_edittext_confirm_mpinn);
		pin_third_edittext_confirm_mpin = (EditText) findViewById(R.id.pin_third_edittext_confirm_mpinn);
		pin_forth_edittext_confirm_mpin = (EditText) findViewById(R.id.pin_forth_edittext_confirm_mpinn);
		btn_submit_mpin = (Button) findViewById(R.id.btn_submit_mpin);

		// Only the hidden field gets the text watcher; the twelve boxes are filled by code, so
		// onTextChanged is the one place that turns typed characters into box contents.
		mPinHiddenEditText_Pin.addTextChangedListener(this);

		// Set Focus Change listeners
		mPinFirstDigitEditText_old_Pin.setOnFocusChangeListener(this);
		// Each visible box sends a focus gain to onFocusChange, which moves focus to the hidden
		// field, so tapping any box resumes typing at the current position rather than in that
		// box.
		mPinSecondDigitEditText_old_Pin.setOnFocusChangeListener(this);
		mPinThirdDigitEditText_old_Pin.setOnFocusChangeListener(this);
		mPinForthDigitEditText_old_Pin.setOnFocusChangeListener(this);

		// The boxes get key listeners too, but onKey acts only on the hidden field's id; for a box
		// it returns false and the event takes its default path.
		mPinFirstDigitEditText_old_Pin.setOnKeyListener(this);
		mPinSecondDigitEditText_old_Pin.setOnKeyListener(this);
		mPinThirdDigitEditText_old_Pin.setOnKeyListener(this);
		mPinForthDigitEditText_old_Pin.setOnKeyListener(this);
		mPinHiddenEditText_Pin.setOnKeyListener(this);

		// new mpin & confirm mpin
		pin_first_edittext_new_mpin.setOnFocusChangeListener(this);
		pin_second_edittext_new_mpin.setOnFocusChangeListener(this);
		pin_third_edittext_new_mpin.setOnFocusChangeListener(this);
		pin_forth_edittext_new_mpin.setOnFocusChangeListener(this);

		pin_first_edittext_new_mpin.setOnKeyListener(this);
		pin_second_edittext_new_mpin.setOnKeyListener(this);
		pin_third_edittext_new_mpin.setOnKeyListener(this);
		pin_forth_edittext_new_mpin.setOnKeyListener(this);

		pin_first_edittext_confirm_mpin.setOnFocusChangeListener(this);
		pin_second_edittext_confirm_mpin.setOnFocusChangeListener(this);
		pin_third_edittext_confirm_mpin.setOnFocusChangeListener(this);
		pin_forth_edittext_confirm_mpin.setOnFocusChangeListener(this);

		// click listener
		btn_submit_mpin.setOnClickListener(this);

		pin_first_edittext_confirm_mpin.setOnKeyListener(this);
		pin_second_edittext_confirm_mpin.setOnKeyListener(this);
		pin_third_edittext_confirm_mpin.setOnKeyListener(this);
		pin_forth_edittext_confirm_mpin.setOnKeyListener(this);

		imgBackButton = (ImageView) findViewById(R.id.imgBackButton);
		imgBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});


	}
	/**
	 * Check if device is connected to Internet over Wifi/2G/3G/4G
	 */
	public final boolean isInternetOn() {
		// get Connectivity Manager object to check connection
		ConnectivityManager connect = null;
		connect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connect.getActiveNetworkInfo();
		// Gives true only when the active network is Wi-Fi or mobile data; with no active network,
		// or with any other network type, the result is false.
		if (activeNetwork != null) {
			// connected to wifi
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
			// connected to mobile data
			else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
				return true;

			}
		}
		return false;
	}
	private void Change_MPIN() {
		String serviceURL = Constant.BASE_URL + "/api/v1/common/changePin";
		HashMap<String, String> params = new HashMap<>();

		// Each box holds at most one character written by onTextChanged, so joining the four gives
		// the PIN; boxes holding 1, 2, 3 and 4 give "1234".
		String MpinToSet = pin_first_edittext_new_mpin.getText().toString().trim()
				+ pin_second_edittext_new_mpin.getText().toString().trim()
				+ pin_third_edittext_new_mpin.getText().toString().trim()
				+ pin_forth_edittext_new_mpin.getText().toString().trim();

		String OldMpinToSet = mPinFirstDigitEditText_old_Pin.getText().toString().trim()
				+ mPinSecondDigitEditText_old_Pin.getText().toString().trim()
				+ mPinThirdDigitEditText_old_Pin.getText().toString().trim()
				+ mPinForthDigitEditText_old_Pin.getText().toString().trim();


		// Shown modal and indeterminate before the request is queued; only the success and error
		// listeners dismiss it.
		progressbar = ProgressDialog.show(ChangeMPINActivity.this, "",
		"Please wait..", true);


		// If no registration id was saved, regId is null and String.valueOf below sends the text
		// "null" as deviceId.
		String regId = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE)
				.getString("regId", null);

		SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		// The token placed in the form comes from this stored login object, whose loginList and
		// oauthDtlsMap must be non-null when params are built.
		LoginPOJO loginPreferences = LAPrefences.getInstance(this).getLoginPref();
		sp.getString("access_token", "");

		try {
			// digest() resets the MessageDigest after each call, so one instance hashes the new
			// PIN and then the old PIN independently. If SHA-256 is unavailable, the trace is
			// printed and the request is still sent, with an empty parameter map.
			MessageDigest md = MessageDigest.getInstance("SHA-256");

			// A SHA-256 hash is 32 bytes, so bin2hex yields 64 lowercase hex characters for each
			// PIN; the plain digits are not put into params.
			String finalmpinStr = bin2hex(md.digest(MpinToSet.getBytes(StandardCharsets.UTF_8)));
			String oldmpinStr = bin2hex(md.digest(OldMpinToSet.getBytes(StandardCharsets.UTF_8)));

			// sent in the form body, so the token and PIN hashes stay out of the URL and its logs
			params.put("deviceId", String.valueOf(regId));
			params.put("pin", finalmpinStr);
			params.put("oldPin", oldmpinStr);
			params.put("access_token", loginPreferences.loginList.oauthDtlsMap.accessToken);

		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}

		RequestQueue queue;
		queue = MyVolley.getRequestQueue();

		// Volley builds the POST body from getParams as form fields; the anonymous subclass
		// captures params, which is filled above before the request is queued.
		StringRequest req = new StringRequest(Request.Method.POST, serviceURL,
				reqSuccessListener(), reqErrorListener()) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// No extra headers are added; the token travels only in the form body.
				HashMap<String, String> headers = new HashMap<>();

				return headers;
			}

			@Override
			protected Map<String, String> getParams()  throws AuthFailureError{
				return params;
			}
		};


		// A 60-second timeout with zero retries, so a slow server produces one TimeoutError and
		// the change request is not sent again; the backoff multiplier has no effect when there
		// are no retries.
		req.setRetryPolicy(new DefaultRetryPolicy(
				60 * 1000, 0,
				1f));
		queue.add(req);
	}

	/**
	 * Builds the failure handler. It dismisses the dialog and shows one generic message for every
	 * error; the instanceof chain only chooses a log tag, and NoConnectionError is tested before
	 * NetworkError because it is a subclass of it.
	 */
	private Response.ErrorListener reqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				progressbar.dismiss();

				Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
				Constant.logger("response Errorhome" + error);
				if (error instanceof NoConnectionError) {
					Log.d("NoConnectionError>>", "NoConnectionError.......");
				}
				else if (error instanceof AuthFailureError) {
					Log.d("AuthFailureError>>", "AuthFailureError.......");
				} else if (error instanceof ServerError) {
					Log.d("ServerError>>>>>>>>>", "ServerError.......");
				} else if (error instanceof NetworkError) {
					Log.d("NetworkError>>>>>>>>>", "NetworkError.......");
				} else if (error instanceof ParseError) {
					Log.d("ParseError>>>>>>>>>", "ParseError.......");
				}
				else if (error instanceof TimeoutError) {
					Log.d("TimeoutError>>>>>>>>>", "TimeoutError.......");
				}
			}
		};
	}

	/**
	 * Builds the success handler, which parses the body into SetMpinPOJO with Gson; Gson returns
	 * null for an empty body, and that case is only logged.
	 */
	private Response.Listener <String> reqSuccessListener() {
		return new Response.Listener <String>() {

			@Override
			public void onResponse(String response) {
				progressbar.dismiss();
				Log.d("Change pin response----",response);
                TypeToken<SetMpinPOJO> token = new TypeToken<SetMpinPOJO>() {};
                SetMpinPOJO SetMpinPOJO_object = (SetMpinPOJO) new Gson().fromJson(response, token.getType());
                if(SetMpinPOJO_object!=null)
                {
                    Log.d("Inside 1 ","1");
					// success must be non-null here, since toString is called on it before any
					// check.
					Log.d("SetMpinPOJO_object.success ", SetMpinPOJO_object.success.toString());
                    Log.d("SetMpinPOJO_object.message", SetMpinPOJO_object.message);
                    // When the success flag is false, the server's message is shown in an alert
                    // and the entered digits are left in place.
                    if (!SetMpinPOJO_object.success)
                    {
                         Utility.showAlert(ChangeMPINActivity.this, SetMpinPOJO_object.message);
                    }
                    else
                    {
						Log.d("SetMpinPOJO_object.statuscode", SetMpinPOJO_object.statuscode);

						// Only status code "200" with success true leaves this screen: it shows
						// the message, opens QuickTrendingActivity and finishes. Any other code
						// keeps the user here and shows the message in a snackbar.
						if (SetMpinPOJO_object.statuscode.equalsIgnoreCase("200") && SetMpinPOJO_object.success)
						{
							Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content), SetMpinPOJO_object.message);

							Intent i=new Intent(ChangeMPINActivity.this,QuickTrendingActivity.class);
							startActivity(i);
							finish();

						}
						else {

							Utility.showSnack(getWindow().getDecorView().findViewById(android.R.id.content),SetMpinPOJO_object.message);
						}
                    }
                }
				else
				{
					Log.d("Inside 2","2");
				}

			}


        };

    }


	private void init() {
	}

	private void setPINListeners() {

	}

	/**
	 * Maps the hidden text's length to one box. Length n writes character n-1 into box n and
	 * clears the later boxes of the same group. For example, typing the fifth digit gives length
	 * 5, so the first new box gets s.charAt(4) and the other three new boxes are cleared. Lengths
	 * 4 and 8 also clear the whole next group, and length 0 clears only the first old box.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() == 0)
			mPinFirstDigitEditText_old_Pin.setText("");
		else if (s.length() == 1) {
			mPinFirstDigitEditText_old_Pin.setText("" + s.charAt(0));

			mPinSecondDigitEditText_old_Pin.setText("");
			mPinThirdDigitEditText_old_Pin.setText("");
			mPinForthDigitEditText_old_Pin.setText("");

		} else if (s.length() == 2) {

			mPinSecondDigitEditText_old_Pin.setText("" + s.charAt(1));

			mPinThirdDigitEditText_old_Pin.setText("");
			mPinForthDigitEditText_old_Pin.setText("");

		} else if (s.length() == 3) {

			mPinThirdDigitEditText_old_Pin.setText("" + s.charAt(2));

			mPinForthDigitEditText_old_Pin.setText("");

		} else if (s.length() == 4) {

			mPinForthDigitEditText_old_Pin.setText("" + s.charAt(3));

			pin_first_edittext_new_mpin.setText("");
			pin_second_edittext_new_mpin.setText("");
			pin_third_edittext_new_mpin.setText("");
			pin_forth_edittext_new_mpin.setText("");

		} else if (s.length() == 5) {

			pin_first_edittext_new_mpin.setText("" + s.charAt(4));

			pin_second_edittext_new_mpin.setText("");
			pin_third_edittext_new_mpin.setText("");
			pin_forth_edittext_new_mpin.setText("");

		} else if (s.length() == 6) {

			pin_second_edittext_new_mpin.setText("" + s.charAt(5));

			pin_third_edittext_new_mpin.setText("");
			pin_forth_edittext_new_mpin.setText("");

		} else if (s.length() == 7) {

			pin_third_edittext_new_mpin.setText("" + s.charAt(6));

			pin_forth_edittext_new_mpin.setText("");

		} else if (s.length() == 8) {

			pin_forth_edittext_new_mpin.setText("" + s.charAt(7));

			pin_first_edittext_confirm_mpin.setText("");
			pin_second_edittext_confirm_mpin.setText("");
			pin_third_edittext_confirm_mpin.setText("");
			pin_forth_edittext_confirm_mpin.setText("");

		} else if (s.length() == 9) {

			pin_first_edittext_confirm_mpin.setText("" + s.charAt(8));

			pin_second_edittext_confirm_mpin.setText("");
			pin_third_edittext_confirm_mpin.setText("");
			pin_forth_edittext_confirm_mpin.setText("");

		} else if (s.length() == 10) {

			pin_second_edittext_confirm_mpin.setText("" + s.charAt(9));

			pin_third_edittext_confirm_mpin.setText("");
			pin_forth_edittext_confirm_mpin.setText("");

		} else if (s.length() == 11) {

			pin_third_edittext_confirm_mpin.setText("" + s.charAt(10));

			pin_forth_edittext_confirm_mpin.setText("");

		} else if (s.length() == 12) {

			pin_forth_edittext_confirm_mpin.setText("" + s.charAt(11));

			// Twelve characters complete all three PINs, so the keyboard is closed; any longer
			// text matches no branch and changes no box.
			hideSoftKeyboard(mPinHiddenEditText_Pin);

		}

	}




	/**
	 * Required by TextWatcher; all mirroring happens in onTextChanged.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	/**
	 * Each of the twelve box ids does the same thing on gaining focus: move focus to the hidden
	 * field and open the keyboard for it. Losing focus, or any other id such as the hidden field
	 * itself, does nothing.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		final int id = v.getId();
		switch (id) {
			case R.id.pin_first_edittext_old_mpin:
				if (hasFocus) {
					setFocus(mPinHiddenEditText_Pin);
					showSoftKeyboard(mPinHiddenEditText_Pin);
				}
				break;

			case R.id.pin_second_edittext_old_mpin:
				if (hasFocus) {
					setFocus(mPinHiddenEditText_Pin);
					showSoftKeyboard(mPinHiddenEditText_Pin);
				}
				break;

			case R.id.pin_third_edittext_oldmpin:
				if (hasFocus) {
					setFocus(mPinHiddenEditText_Pin);
					showSoftKeyboard(mPinHiddenEditText_Pin);
				}
				break;

			case R.id.pin_forth_edittext_oldmpin:
				if (hasFocus) {
					setFocus(mPinHiddenEditText_Pin);
					showSoftKeyboard(mPinHiddenEditText_Pin);
				}
				break;

			case R.id.pin_forth_edittext_new_mpinn:
				if (hasFocus) {
					setFocus(mPinHiddenEditText_Pin);
					showSoftKeyboard(mPinHiddenEditText_Pin);
				}
				break;

			case R.id.pin_third_edittext_new_mpinn:
				if (hasFocus) {
					setFocus(mPinHiddenEditText_Pin);
					showSoftKeyboard(mPinHiddenEditText_Pin);
				}
				break;

			case R.id.pin_first_edittext_new_mpin:
				if (hasFocus) {
					setFocus(mPinHiddenEditText_Pin);
					showSoftKeyboard(mPinHiddenEditText_Pin);
				}
				break;

			case R.id.pin_second_edittext_new_mpinn:
				if (hasFocus) {
					setFocus(mPinHiddenEditText_Pin);
					showSoftKeyboard(mPinHiddenEditText_Pin);
				}
				break;

			case R.id.pin_forth_edittext_confirm_mpinn:
				if (hasFocus) {
					setFocus(mPinHiddenEditText_Pin);
					showSoftKeyboard(mPinHiddenEditText_Pin);
				}
				break;

			case R.id.pin_third_edittext_confirm_mpinn:
				if (hasFocus) {
					setFocus(mPinHiddenEditText_Pin);
					showSoftKeyboard(mPinHiddenEditText_Pin);
				}
				break;

			case R.id.pin_first_edittext_confirm_mpinn:
				if (hasFocus) {
					setFocus(mPinHiddenEditText_Pin);
					showSoftKeyboard(mPinHiddenEditText_Pin);
				}
				break;

			case R.id.pin_second_edittext_confirm_mpinn:
				if (hasFocus) {
					setFocus(mPinHiddenEditText_Pin);
					showSoftKeyboard(mPinHiddenEditText_Pin);
				}
				break;

			default:
				break;
		}

	}

	/**
	 * Acts only on key-down of delete in the hidden field. The box to clear is chosen from the
	 * length before deletion; at length 6 the second new box is cleared. The last character is
	 * then cut off, and that setText runs onTextChanged with length 5, which rewrites the first
	 * new box and clears the rest. Returning true consumes the delete, so the field's own deletion
	 * does not remove a second character, even when the field is already empty.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {


		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			final int id = v.getId();
			switch (id) {

				case R.id.pin_hidden_edittextmpinn: {
					// on delete, clear the box of the last entered digit and drop it from the hidden field
					if (keyCode == KeyEvent.KEYCODE_DEL) {

						if (mPinHiddenEditText_Pin.getText().length() == 12)
							pin_forth_edittext_confirm_mpin.setText("");

						if (mPinHiddenEditText_Pin.getText().length() == 11)
							pin_third_edittext_confirm_mpin.setText("");

						if (mPinHiddenEditText_Pin.getText().length() == 10)
							pin_second_edittext_confirm_mpin.setText("");

						if (mPinHiddenEditText_Pin.getText().length() == 9)
							pin_first_edittext_confirm_mpin.setText("");

						if (mPinHiddenEditText_Pin.getText().length() == 8)
							pin_forth_edittext_new_mpin.setText("");

						if (mPinHiddenEditText_Pin.getText().length() == 7)
							pin_third_edittext_new_mpin.setText("");

						if (mPinHiddenEditText_Pin.getText().length() == 6)
							pin_second_edittext_new_mpin.setText("");

						if (mPinHiddenEditText_Pin.getText().length() == 5)
							pin_first_edittext_new_mpin.setText("");

						if (mPinHiddenEditText_Pin.getText().length() == 4)
							mPinForthDigitEditText_old_Pin.setText("");

						if (mPinHiddenEditText_Pin.getText().length() == 3)
							mPinThirdDigitEditText_old_Pin.setText("");

						if (mPinHiddenEditText_Pin.getText().length() == 2)
							mPinSecondDigitEditText_old_Pin.setText("");

						if (mPinHiddenEditText_Pin.getText().length() == 1)
							mPinFirstDigitEditText_old_Pin.setText("");

						if (mPinHiddenEditText_Pin.length() > 0)
							mPinHiddenEditText_Pin.setText(mPinHiddenEditText_Pin
									.getText().subSequence(
											0,
											mPinHiddenEditText_Pin.length() - 1));
						return true;
					}

					break;
				}

				default:
					break;
			}
		}
		// Key-up events, other keys and the twelve boxes fall through to default handling.
		return false;
	}

	/**
	 * Closes the keyboard attached to the window that holds editText; a null argument is ignored.
	 */
	public void hideSoftKeyboard(EditText editText) {
		if (editText == null) {
			return;
		}

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * Makes the field focusable in both touch and non-touch modes before asking for focus, since
	 * requestFocus has no effect on a view that cannot take focus; a null argument is ignored.
	 */
	public static void setFocus(EditText editText) {
		if (editText == null) {
			return;
		}

		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);

		editText.requestFocus();
	}

	/**
	 * Flag 0 requests the keyboard without the implicit or forced flags; a null argument is
	 * ignored.
	 */
	public void showSoftKeyboard(EditText editText) {
		if (editText == null) {
			return;
		}

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	// for backward compatibility as Jelly bean deprecates this method for newer
	// SDK
	public void setViewBackground(View view, Drawable background) {
		// A null view or a null drawable makes this a no-op.
		if (view == null || background == null) {
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(background);
		} else {
			view.setBackgroundDrawable(background);
		}
	}

	@Override
	public void onClick(View v) {
		// The checks run in order: network, then all twelve boxes non-empty, then new matching
		// confirm. Change_MPIN is called only when all three pass; the old PIN is sent as typed
		// and is not compared here.
		final int id = v.getId();
		switch (id) {
			case R.id.btn_submit_mpin:

				if (Utility.checkNetwork(this) != true) {

					Utility.showSnack( getWindow().getDecorView().findViewById(android.R.id.content),getResources().getString(R.string.no_network));

				} else if (mPinFirstDigitEditText_old_Pin.getText().toString().length() > 0 && mPinSecondDigitEditText_old_Pin.getText().toString().length() > 0 && mPinThirdDigitEditText_old_Pin.getText().toString().length() > 0 && mPinForthDigitEditText_old_Pin.getText().toString().length() > 0 && pin_first_edittext_new_mpin.getText().toString().length() > 0 && pin_second_edittext_new_mpin.getText().toString().length() > 0 && pin_third_edittext_new_mpin.getText().toString().length() > 0 && pin_forth_edittext_new_mpin.getText().toString().length() > 0 && pin_first_edittext_confirm_mpin.getText().toString().length() > 0 && pin_second_edittext_confirm_mpin.getText().toString().length() > 0 && pin_third_edittext_confirm_mpin.getText().toString().length() > 0 && pin_forth_edittext_confirm_mpin.getText().toString().length() > 0) {

					boolean tf = CompareMpin(pin_first_edittext_new_mpin, pin_second_edittext_new_mpin, pin_third_edittext_new_mpin, pin_forth_edittext_new_mpin,
							pin_first_edittext_confirm_mpin, pin_second_edittext_confirm_mpin, pin_third_edittext_confirm_mpin, pin_forth_edittext_confirm_mpin);
					if (tf) {
						Change_MPIN();
					} else {


						Utility.showSnack( getWindow().getDecorView().findViewById(android.R.id.content),"New MPIN and Confirm MPIN are not same , please enter same value to proceed");
						// On a mismatch every box and the hidden field are emptied, so typing
						// restarts at the first old-PIN digit; clearing the hidden field also
						// fires onTextChanged with length 0.
						mPinHiddenEditText_Pin.setText("");
						mPinFirstDigitEditText_old_Pin.setText("");
						mPinSecondDigitEditText_old_Pin.setText("");
						mPinThirdDigitEditText_old_Pin.setText("");
						mPinForthDigitEditText_old_Pin.setText("");
						pin_first_edittext_new_mpin.setText("");
						pin_second_edittext_new_mpin.setText("");
						pin_third_edittext_new_mpin.setText("");
						pin_forth_edittext_new_mpin.setText("");
						pin_first_edittext_confirm_mpin.setText("");
						pin_second_edittext_confirm_mpin.setText("");
						pin_third_edittext_confirm_mpin.setText("");
						pin_forth_edittext_confirm_mpin.setText("");
					}
				} else {
					Utility.showSnack( getWindow().getDecorView().findViewById(android.R.id.content),"Please enter all the MPINs to proceed");

				}

				break;
		}
	}

	/**
	 * Compares the new and confirm boxes pair by pair as strings; the parameters reuse the field
	 * names, and the only caller passes those same fields. New 1, 2, 3, 4 against confirm 1, 2, 3,
	 * 5 fails on the fourth pair.
	 */
	private boolean CompareMpin(EditText pin_first_edittext_new_mpin, EditText pin_second_edittext_new_mpin, EditText pin_third_edittext_new_mpin, EditText pin_forth_edittext_new_mpin,
								EditText pin_first_edittext_confirm_mpin, EditText pin_second_edittext_confirm_mpin, EditText pin_third_edittext_confirm_mpin, EditText pin_forth_edittext_confirm_mpin) {


		if (pin_first_edittext_new_mpin.getText().toString().equals(pin_first_edittext_confirm_mpin.getText().toString())
				&& pin_second_edittext_new_mpin.getText()
				.toString()
				.equals(pin_second_edittext_confirm_mpin
								.getText().toString())
				&& pin_third_edittext_new_mpin
				.getText()
				.toString()
				.equals(pin_third_edittext_confirm_mpin
						.getText().toString())
				&& pin_forth_edittext_new_mpin.getText()
				.toString()
				.equals(pin_forth_edittext_confirm_mpin
						.getText().toString())) {
			return true;
		} else {

			return false;

		}
	}

	/**
	 * Turns bytes into lowercase hex, two characters per byte. b & 0xFF widens the signed byte to
	 * an int from 0 to 255 first, so byte -1 becomes 255 and prints "ff", while 10 prints "0a"
	 * because of the zero pad.
	 */
	static String bin2hex(byte[] data) {
		StringBuilder hex = new StringBuilder(data.length * 2);
		for (byte b : data) hex.append(String.format("%02x", b & 0xFF));
		return hex.toString();
	}
}
