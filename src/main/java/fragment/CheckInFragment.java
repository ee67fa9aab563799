/*
 * Shows today's date and lets the user record an attendance check-in or check-out against the
 * server. The host calls setLocation, which requests the current status (listener id 26). That
 * response sets isCheckedIn, isCheckedOut, isCheckInOutRestricted and indicator, and when
 * geo-tagging is off it resolves an address and requests the office list (id 7), which compares
 * the distance to each office's range to enable the button. A button tap checks restriction, the
 * enable flag and the network, then runs a biometric or device-credential prompt or goes straight
 * to makeCheckInOut, whose response (id 8) shows the approval outcome and reloads the status. The
 * flags are written only by these response listeners and read by the click handler, and a 401 on
 * any request ends the session and opens the login screen.
 */
package fragment;

import Model.AccessPOJO;
import Model.CheckInCheckOutPOJO;
import Model.CheckInDTO;
import Model.CheckInStatusPOJO;
import Model.LoginPOJO;
import Model.OfficeAdressPOJO;
import Model.SucessPOJO;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tcs.platform.tcschroma.LoginActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import listeners.FragmentListner;

import utils.LAPrefences;
import utils.MyVolley;
import utils.Utility;

import volley.GsonRequest;
import volley.RequestBuilder;

/**
 * Registers itself as the Volley error listener for its status, office-list and submission
 * requests, so their failures all reach onErrorResponse.
 */
public class CheckInFragment extends Fragment implements Response.ErrorListener {
    ImageView checkin;
    private Executor executor;
    private BiometricManager biometricManager;
    Utility commonFunction;
    TextView tvaddress, txt_checkin_date, txt_checkout_date;
    Date currentDate;
    String cTime;
    /**
     * indicator holds "IN" or "OUT" and is set by the status and office-list listeners;
     * makeCheckInOut sends it as the action, so it stays null until a response has set it.
     * curLocStr is the resolved address text sent with the submission.
     */
    private String indicator, curLocStr = "";
    String address;
    /**
     * Holds "Yes" or "No" only after the office loop runs in the outside-range branch; until then
     * it is sent as the empty string.
     */
    private String checkInCheckOutWithinRange = "";
    String formattedDate = "";
    private ProgressDialog progressbar;
    /**
     * isCheckedIn and isCheckedOut are not independent: the status listener always sets them as a
     * pair, and restriction sets both true so the button is drawn disabled.
     */
    boolean isCheckedIn;
    private boolean isCheckedOut;
    public double lat = 0.0, lon = 0.0;
    /**
     * isCheckInOutEnabled starts false, so taps are refused until a status or office-list response
     * turns it on.
     */
    boolean isCheckInOutEnabled, isCheckInOutRestricted = false;
    LottieAnimationView lottieCheckInView;
    private FragmentListner listener;
    Location location;
    String checkedIn_Out_stat;
    TextView txt_checkin, txt_checkout, tvsystime;
    List<OfficeAdressPOJO> officeAdressList;
    String dayOfTheWeek, day, monthString,
            monthNumber, year, currentHr, strlastChecInDate,
            currentMin;
    /**
     * Supplied by setLocation; makeCheckInOut, the address lookup and the distance checks all read
     * it, so they depend on setLocation having run first.
     */
    Location curLocation;
    int AddressId;
    LoginPOJO loginPOJO;
    AccessPOJO accessPOJO;
    boolean isBiometricAvailable;
    ImageView refresh;
    /**
     * One Location object is reused for every office in the distance loops; only its latitude and
     * longitude are overwritten on each pass.
     */
    Location loc = new Location("");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_check_in, container, false);
        checkin = view.findViewById(R.id.visit_btn);
        lottieCheckInView = view.findViewById(R.id.address);
        lottieCheckInView.playAnimation();
        tvaddress = view.findViewById(R.id.address_tv);
        txt_checkin = view.findViewById(R.id.txt_checkin);
        txt_checkout = view.findViewById(R.id.txt_checkout);
        tvsystime = view.findViewById(R.id.currtime);
        refresh = view.findViewById(R.id.refresh);
        txt_checkin_date = view.findViewById(R.id.txt_checkin_date);
        txt_checkout_date = view.findViewById(R.id.txt_checkin_out);
        refresh.setVisibility(View.GONE);
        commonFunction = new Utility();
        // A single dialog is shared by every request: getStaus and makeCheckInOut show it, and the
        // response listeners or the error handler dismiss it.
        progressbar=new ProgressDialog(getActivity());
        progressbar.setTitle("Please Wait..");
        progressbar.setCanceledOnTouchOutside(false);
        // The day, month and year are captured once when the view is created; makeCheckInOut
        // builds the request date from these fields, while the time is read fresh on each
        // submission.
        currentDate = Calendar.getInstance().getTime();
        dayOfTheWeek = (String) DateFormat.format("EEEE", currentDate);
        day = (String) DateFormat.format("dd",
                currentDate);
        monthString = (String) DateFormat.format("MMM",
                currentDate);
        monthNumber = (String) DateFormat.format("MM",
                currentDate);
        year = (String) DateFormat.format("yyyy",
                currentDate);
        accessPOJO = LAPrefences.getInstance(getActivity()).getAccessPref();
        loginPOJO = LAPrefences.getInstance(getActivity()).getLoginPref();
        // Yields text in the form "weekday, dd MMM, yyyy", using the full day name and the short
        // month name.
        formattedDate = dayOfTheWeek + ", " + day + " " + monthString + ", " + year;
        tvsystime.setText(formattedDate);
        // The main-thread executor makes the BiometricPrompt callbacks run on the UI thread, where
        // they touch views and start the request.
        executor = ContextCompat.getMainExecutor(getActivity());
        biometricManager = BiometricManager.from(getActivity());
        // Only BIOMETRIC_SUCCESS turns the prompt on; the listed error codes and any code not
        // listed leave isBiometricAvailable false, and the tap then submits without
        // authentication.
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                isBiometricAvailable = false;
                break;

            case BiometricManager.BIOMETRIC_SUCCESS:
                isBiometricAvailable = true;
                break;

            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                isBiometricAvailable = false;
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                isBiometricAvailable = false;
                break;
        }
        checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restriction is checked first, so a restricted user gets the refusal message even
                // if an earlier response had enabled the button.
                if (isCheckInOutRestricted) {

                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.not_allowed_checkIn_Out));
                } else if (isCheckInOutEnabled) {
                    if (!Utility.checkNetwork(getActivity())) {
                        Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
                    } else {
                        // With biometrics available, the submission happens only from the prompt's
                        // success callback; cancelling or failing the prompt sends nothing.
                        if (isBiometricAvailable) {
                            authUser(executor);
                        } else
                            makeCheckInOut();
                    }
                } else {
                    Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.not_allowed_checkIn_Out));
                }
            }
        });
        // onAttach runs before onCreateView and throws unless the host implements FragmentListner,
        // so listener is set here; the value 2 is passed to the host unchanged.
        listener.onFragmentLoad(2);
        return view;
    }

    /**
     * Needs curLocation from setLocation. A location flagged as coming from a mock provider is
     * refused with a dialog, and no request is queued.
     */
    public void makeCheckInOut() {
        if (curLocation.isFromMockProvider()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
            builder.setTitle("Failed");
            builder.setMessage("Couldn't check in/out, Please disable mock location");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            // Builds the date as "dd-MM-yyyy" and the time as 24-hour "HH:mm", so 9:05 in the
            // evening is sent as "21:05".
            String cDate = day + "-" + monthNumber + "-" + year;
            Date dateTime = Calendar.getInstance().getTime();
            currentHr = (String) DateFormat.format("HH", dateTime);
            currentMin = (String) DateFormat.format("mm", dateTime);
            cTime = currentHr + ":" + currentMin;
            GsonRequest<CheckInCheckOutPOJO> gsonRequest = RequestBuilder.checkInOutRequest(accessPOJO, loginPOJO, checkInCheckOutWithinRange, cDate, cTime, indicator, curLocStr, curLocation, CheckInCheckOutPOJO.class, null, (Response.Listener<CheckInCheckOutPOJO>) onSuccessListener(8), this);
            // Volley's DefaultRetryPolicy adds timeout times multiplier after each failure, so the
            // attempts wait 40 s, then 140 s, then 490 s, and so on for up to 5 retries.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
            MyVolley.getRequestQueue().add(gsonRequest);
            // The dialog is shown after the request is queued; the id 8 listener or
            // onErrorResponse dismisses it.
            progressbar.show();
        }
    }

    /**
     * setDeviceCredentialAllowed(true) lets the device PIN, pattern or password stand in for a
     * fingerprint or face, so the prompt can still be passed without an enrolled biometric.
     */
    private void authUser(Executor executor) {
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.auth_title))
                .setSubtitle(getString(R.string.auth_subtitle))

                .setDeviceCredentialAllowed(true)
                .build();
        BiometricPrompt biometricPrompt = new BiometricPrompt(CheckInFragment.this,
                executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode,
                                              @NonNull CharSequence errString) {
                // Errors, including the user cancelling the prompt, only call the base method: no
                // message is shown and no request is sent.
                super.onAuthenticationError(errorCode, errString);

            }

            @Override
            public void onAuthenticationSucceeded(
                    @NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Toast.makeText(getActivity(),
                        "Authentication Successful", Toast.LENGTH_LONG).show();

                // makeCheckInOut runs only here on the biometric path, after authentication has
                // succeeded.
                makeCheckInOut();

            }

            @Override
            public void onAuthenticationFailed() {

                // A rejected biometric attempt does not close the prompt, and nothing is submitted
                // until an attempt succeeds.
                super.onAuthenticationFailed();
            }

        });


        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * When the fragment is shown in a pager, the host is notified again. The isAdded and isVisible
     * guard keeps the call from reaching a listener that onAttach has not yet set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Constant.logger("CheckIn Fragment visible " + isVisibleToUser);
        if (isAdded() && isVisibleToUser && isVisible()) {
            listener.onFragmentLoad(2);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Casting the context here ties the fragment to hosts that implement FragmentListner; any
        // other host fails at attach time rather than later at onFragmentLoad.
        if (context instanceof FragmentListner) {
            listener = (FragmentListner) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Queues the status request, handled by listener id 26. When offline it shows a message and
     * leaves all flags as they were, so the button keeps its earlier state.
     */
    public void getStaus() {
        if (Utility.checkNetwork(getActivity())) {
            progressbar.show();
            GsonRequest<CheckInStatusPOJO> gson = null;
            gson = RequestBuilder.checkInOutStatus(loginPOJO, CheckInStatusPOJO.class, null, (Response.Listener<CheckInStatusPOJO>) onSuccessListener(26), this);
            gson.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));

            MyVolley.getRequestQueue().add(gson);
        } else {
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.no_network));
        }
    }

    public void setLocation(Location location) {
        // The status request is queued before curLocation is stored; its listener reads
        // curLocation only when the response arrives. Each new location triggers a fresh status
        // request.
        getStaus();
        this.curLocation = location;
        Constant.logger("current location " + location.getLatitude() + " " + location.getLongitude());
    }

    /**
     * Returns a listener chosen by id: 26 for status, 8 for a submission and 7 for the office
     * list; any other id returns null. Callers cast the result to the listener type, so the id
     * must match the response class of the request.
     */
    private Response.Listener<?> onSuccessListener(final int id) {
        switch (id) {
            case 26: {
                return new Response.Listener<CheckInStatusPOJO>() {
                    @Override
                    public void onResponse(CheckInStatusPOJO checkInStatusPOJO) {
                        if (progressbar != null && progressbar.isShowing()) {
                            progressbar.dismiss();
                        }
                        // The server's status string is "IN" or "OUT". Any other value leaves
                        // isCheckedIn and isCheckedOut as they were, except where the restriction
                        // branch has just set them.
                        checkedIn_Out_stat = checkInStatusPOJO.getGeoCheckList();
                        // The restriction arrives as a string and is matched exactly against
                        // "true", so "True" or a missing value counts as not restricted.
                        if (checkInStatusPOJO.getIsCheckInOutRestricted() != null && checkInStatusPOJO.getIsCheckInOutRestricted().equals("true")) {
                            isCheckInOutRestricted = true;
                            isCheckedIn = true;
                            isCheckedOut = true;
                        } else isCheckInOutRestricted = false;
                        // "IN" maps to isCheckedIn false and isCheckedOut true. The server's time
                        // and date go into the checkout slots and the check-in slots are cleared;
                        // an empty time or the literal "null" shows only the no-time icon.
                        if (checkedIn_Out_stat.equalsIgnoreCase("IN")) {
                            isCheckedOut = true;
                            isCheckedIn = false;
                            if (checkInStatusPOJO.getGeoCheckTime().equalsIgnoreCase("") || checkInStatusPOJO.getGeoCheckTime().equalsIgnoreCase("null")) {
                                txt_checkout.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_checkout_no_time));
                            } else {

                                txt_checkout.setText(checkInStatusPOJO.getGeoCheckTime());
                                txt_checkout_date.setText(checkInStatusPOJO.getGeoCheckDate());
                                txt_checkin.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_checkin_no_time));
                                txt_checkin.setText("");
                                txt_checkin_date.setText("");
                                txt_checkout.setBackground(null);
                            }
                        } else if (checkedIn_Out_stat.equalsIgnoreCase("OUT")) {
                            // "OUT" mirrors the branch above: isCheckedIn becomes true, the
                            // server's time and date fill the check-in slots, and the checkout
                            // slots are cleared.
                            isCheckedIn = true;
                            isCheckedOut = false;
                            if (checkInStatusPOJO.getGeoCheckTime().equalsIgnoreCase("") || checkInStatusPOJO.getGeoCheckTime().equalsIgnoreCase("null")) {
                                txt_checkout.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_checkin_no_time));
                            } else {
                                txt_checkin.setText(checkInStatusPOJO.getGeoCheckTime());
                                txt_checkin_date.setText(checkInStatusPOJO.getGeoCheckDate());
                                txt_checkout.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_checkout_no_time));
                                txt_checkout.setText("");
                                txt_checkout_date.setText("");
                                txt_checkin.setBackground(null);
                            }

                        }
                        // For example, status "OUT" gives in=true and out=false, so indicator
                        // becomes "OUT". Status "IN" or restriction sets out=true, which draws the
                        // disabled icon and leaves indicator unchanged. If neither flag is set,
                        // indicator becomes "IN".
                        if (isCheckedIn && !isCheckedOut) {
                            checkin.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_out_disable, null));
                            txt_checkin.setBackground(null);
                            indicator = "OUT";
                        } else if (isCheckedOut) {
                            checkin.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_disabled, null));
                            txt_checkout.setBackground(null);
                        } else {
                            checkin.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_disabled, null));
                            indicator = "IN";
                        }
                        // The condition reduces to the geo tag being off, whatever the geofence
                        // is. In that case the address is resolved and the office list is fetched
                        // for a range check; otherwise the button is enabled directly. When
                        // restricted, neither path runs.
                        if (!isCheckInOutRestricted)
                            if (checkInStatusPOJO.isGeoFenceEnabledForEmp() && !checkInStatusPOJO.isGeoTagEnabledForEmp() || !checkInStatusPOJO.isGeoFenceEnabledForEmp() && !checkInStatusPOJO.isGeoTagEnabledForEmp()) {
                                try {
                                    // The same resolved address is both shown on screen and stored
                                    // in curLocStr, which makeCheckInOut sends with the
                                    // submission.
                                    curLocStr = address = commonFunction.getLocationAddress(curLocation, getActivity(), "");
                                    tvaddress.setText(address);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // A failed address lookup still fetches the office list.
                                GsonRequest<CheckInDTO> gson = RequestBuilder.getAddressList(accessPOJO, loginPOJO, CheckInDTO.class, null, (Response.Listener<CheckInDTO>) onSuccessListener(7), CheckInFragment.this);
                                gson.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
                                MyVolley.getRequestQueue().add(gson);

                            } else {
                                // In this path no further request follows, so the dialog is closed
                                // here; in the other branch it stays open while the office list
                                // loads.
                                progressbar.hide();
                                isCheckInOutEnabled = true;
                            }

                    }
                };
            }

            case 8: {
                return new Response.Listener<CheckInCheckOutPOJO>() {
                    @Override
                    public void onResponse(CheckInCheckOutPOJO checkInCheckOutPOJO) {
                        // Dismissed before the result is checked, so the dialog closes on both
                        // success and failure.
                        progressbar.dismiss();
                        if (checkInCheckOutPOJO.isSuccess()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
                            builder.setTitle("Message");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            // The approval dialog appears only when the server includes this
                            // field: true reports that the submission awaits approval, false that
                            // it was approved automatically.
                            if (checkInCheckOutPOJO.getSubmissionSentForApproval() != null) {
                                if (checkInCheckOutPOJO.getSubmissionSentForApproval()) {
                                    builder.setMessage(getResources().getString(R.string.attendance_sent_approval));
                                    builder.create().show();
                                } else {
                                    builder.setMessage(getResources().getString(R.string.attendance_auto_approved));
                                    builder.create().show();
                                }
                            }
                            // isCheckedIn still holds the state from before this submission, so
                            // true means it was a check-out. The current time is stamped locally,
                            // the flags flip, and getStaus then reloads the server's state, which
                            // overwrites these local values.
                            if (isCheckedIn) {
                                Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getActivity().getResources().getString(R.string.txt_checkout_msg));
                                Date dim = Calendar.getInstance().getTime();
                                currentHr = (String) DateFormat.format("HH", dim);
                                currentMin = (String) DateFormat.format("mm", dim);
                                cTime = currentHr + ":" + currentMin;
                                txt_checkout.setText(cTime);
                                txt_checkout.setBackground(null);
                                checkin.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_enabled, null));
                                isCheckedOut = true;
                                isCheckedIn = false;
                                getStaus();
                            } else {
                                Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getActivity().getResources().getString(R.string.txt_checkin_msg));
                                Date dim = Calendar.getInstance().getTime();
                                currentHr = (String) DateFormat.format("HH", dim);
                                currentMin = (String) DateFormat.format("mm", dim);
                                cTime = currentHr + ":" + currentMin;
                                txt_checkin.setBackground(null);
                                txt_checkout.setText("");
                                txt_checkout.setBackgroundResource(R.drawable.icon_checkout_no_time);
                                isCheckedIn = true;
                                isCheckedOut = false;
                                getStaus();
                            }
                        } else if (!checkInCheckOutPOJO.isSuccess()) {
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), checkInCheckOutPOJO.getMessage());
                        } else {
                            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), checkInCheckOutPOJO.getMessage());
                        }
                    }
                };
            }

            case 7: {
                return new Response.Listener<CheckInDTO>() {
                    @Override
                    public void onResponse(CheckInDTO checkInDTO) {
                        // The office list from the response replaces any earlier one, and the
                        // distance checks below iterate over it.
                        officeAdressList = new ArrayList<>();
                        officeAdressList = checkInDTO.officeAdressList;
                        Constant.logger("Response " + officeAdressList.size() + "fgfgf");
                        Constant.logger("distance loc" + curLocation.getLatitude() + " " + curLocation.getLongitude());
                        boolean isValidEmp = checkInDTO.WfhStatus;
                        // Maps the response fields onto local names: geoLocation acts as the
                        // geofence flag and checkInCheckOutAllowed as the geo-tag flag.
                        boolean isGeoFenceEnabledForEmp = checkInDTO.geoLocation;
                        boolean isGeoTagEnabledForEmp = checkInDTO.checkInCheckOutAllowed;
                        boolean isCheckInCheckOutAllowedOutsideRange = checkInDTO.isCheckInCheckOutAllowedOutsideRange;
                        // When submissions are allowed outside range, the loop only records
                        // whether any office is within range, and the button is enabled either
                        // way. For example, with range "200" and a distance of 150 m
                        // (Location.distanceTo returns metres), the value is "Yes" and the loop
                        // stops. An empty list leaves the previous value in place.
                        if (isCheckInCheckOutAllowedOutsideRange) {
                            // Record whether the current location lies within range of any office
                            for (int i = 0; i < officeAdressList.size(); i++) {
                                loc.setLatitude(officeAdressList.get(i).getLattitude());
                                loc.setLongitude(officeAdressList.get(i).getLongitude());
                                Constant.logger("location address " + officeAdressList.get(i).getAddress());

                                Constant.logger("distance loca  " + loc.getLatitude());
                                Constant.logger("distance locb  " + loc.getLongitude());
                                Constant.logger("distance  " + curLocation.distanceTo(loc));
                                double alloweddistance = 0.0;
                                // A missing or empty range counts as 0.0, so only a distance of
                                // exactly 0 matches; a non-numeric range would throw
                                // NumberFormatException.
                                if (officeAdressList.get(i).range != null && officeAdressList.get(i).range.length() != 0)
                                    alloweddistance = Double.parseDouble(officeAdressList.get(i).range);
                                if (curLocation.distanceTo(loc) <= alloweddistance) {
                                    checkInCheckOutWithinRange = "Yes";
                                    break;
                                } else
                                    checkInCheckOutWithinRange = "No";
                            }

                            isCheckInOutEnabled = true;
                            // The next action follows the flags: not checked in gives "IN",
                            // otherwise not checked out gives "OUT", and if both are set nothing
                            // changes. The isAdded check keeps getResources from being called on a
                            // detached fragment.
                            if (isAdded() && !isCheckedIn) {

                                indicator = "IN";
                                checkin.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_enabled, null));

                            } else if (isAdded() && !isCheckedOut) {
                                indicator = "OUT";
                                checkin.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_out, null));

                            }

                            // Returning here skips the geofence and geo-tag rules below.
                            return;
                        }
                        // The condition reduces to the geo tag being on, whatever the geofence is;
                        // such users may submit from any location.
                        if (isGeoFenceEnabledForEmp && isGeoTagEnabledForEmp
                                ||
                                !isGeoFenceEnabledForEmp && isGeoTagEnabledForEmp) {
                            isCheckInOutEnabled = true;
                            Constant.logger("check in " + isGeoFenceEnabledForEmp + " " + isGeoTagEnabledForEmp);
                            if (isAdded() && !isCheckedIn) {

                                indicator = "IN";
                                checkin.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_enabled, null));

                            } else if (isAdded() && !isCheckedOut) {
                                indicator = "OUT";
                                checkin.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_out, null));

                            }
                        } else if (!isGeoFenceEnabledForEmp && !isGeoTagEnabledForEmp) {
                            Constant.logger("check in " + isGeoFenceEnabledForEmp + " " + isGeoTagEnabledForEmp);
                            Constant.logger("Logging Address List..");
                            for (int i = 0; i < officeAdressList.size(); i++) {
                                loc.setLatitude(officeAdressList.get(i).getLattitude());
                                loc.setLongitude(officeAdressList.get(i).getLongitude());
                                Constant.logger("location address " + officeAdressList.get(i).getAddress());

                                Constant.logger("distance loca  " + loc.getLatitude());
                                Constant.logger("distance locb  " + loc.getLongitude());
                                Constant.logger("distance  " + curLocation.distanceTo(loc));
                                // Uses the same missing-range rule as the loop above: an absent or
                                // empty range becomes 0.0 metres.
                                double alloweddistance = officeAdressList.get(i).range != null && officeAdressList.get(i).range.length() != 0 ? Double.parseDouble(officeAdressList.get(i).range) : 0.0;
                                Constant.logger("DISTANCE :" + curLocation.distanceTo(loc));
                                if (curLocation.distanceTo(loc) <= alloweddistance) {
                                    isCheckInOutEnabled = true;
                                    if (isAdded() && !isCheckedIn) {

                                        indicator = "IN";
                                        checkin.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_enabled, null));
                                    } else if (isAdded() && !isCheckedOut) {
                                        indicator = "OUT";
                                        checkin.setImageDrawable(getResources().getDrawable(R.drawable.icon_check_in_out, null));
                                    }

                                    return;
                                }
                            }
                            isCheckInOutEnabled = false;
                        } else isCheckInOutEnabled = false;

                    }
                };
            }


        }

        return null;
    }

    /**
     * Every request in this fragment reports failures here. A 401 ends the session, while any
     * other error, including one with no network response such as a timeout, shows a generic
     * message.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Constant.logger("Error " + volleyError.toString() + "CheckIn Failed");
        // The status code is read only when a response body exists, so the null check must come
        // first.
        if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
            GsonRequest<SucessPOJO> logoutgsonRequest = null;
            try {
                // No error listener: a 401 on the logout itself does not start another logout.
                logoutgsonRequest = RequestBuilder.LogOutSession(loginPOJO, SucessPOJO.class, null, (Response.Listener<SucessPOJO>) onSuccessListener(20), null);
                // The logout request is given one retry with a 30 s timeout and no backoff growth.
                logoutgsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            MyVolley.getRequestQueue().add(logoutgsonRequest);
            // Stored preferences are cleared right after the logout is queued, even if the screen
            // is no longer attached.
            LAPrefences.clearAll();
            // The login screen opens only while this screen is shown; a later 401 still ends the session.
            if (isAdded()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // Finishing the activity takes it off the back stack, so pressing back from the
                // login screen does not return here.
                getActivity().finish();
            }
        } else if (isAdded()) {
            // Both the dismissal and the message need an attached fragment, which is why they sit
            // behind isAdded.
            progressbar.dismiss();
            Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.something_wrong));
        }
    }

    /**
     * Compares the current time against the fixed bounds "07:00:00" and "19:00:00", parsed with
     * HH:mm:ss. Both ends are excluded, and a time outside the bounds shows a snack message and
     * returns false.
     */
    private boolean isValidCheckInTime() {
        try {
            String settime = "07:00:00";
            String endtime = "19:00:00";

            Date date1 = new SimpleDateFormat("HH:mm:ss").parse(settime);
            Calendar calender_start = Calendar.getInstance();
            calender_start.setTime(date1);
            // Each bound and the current time are moved forward one day before the comparison.
            calender_start.add(Calendar.DATE, 1);

            Date date2 = new SimpleDateFormat("HH:mm:ss").parse(endtime);
            Calendar calender_end = Calendar.getInstance();
            calender_end.setTime(date2);
            calender_end.add(Calendar.DATE, 1);
            Calendar current = Calendar.getInstance();
            current.add(Calendar.DATE, 1);
            Date currentTime = current.getTime();
            if (currentTime.after(calender_start.getTime()) && currentTime.before(calender_end.getTime())) {
                return true;
            } else {
                Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getResources().getString(R.string.check_in_out_not_allowed));
                return false;
            }
        } catch (ParseException e) {
            // A parse failure is only logged, and the method then returns false without showing
            // any message.
            e.printStackTrace();
        }
        return false;
    }
}
