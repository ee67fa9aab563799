/*
 * Drives an attendance check-in/check-out screen through a caller-supplied CheckInCheckOutActions
 * callback, sending Volley requests built by RequestBuilder and reacting in their listeners. The
 * usual chain is updateCurrentLocationAndStatus, then the status request, whose success disables
 * both buttons and requests the office address list; that list's settings and the current position
 * decide which button, if any, is re-enabled. makeCheckInOut and modifyCheckInOutStatus submit or
 * change an entry and, when the user dismisses the resulting alert, re-run the status fetch.
 * Location, address and the check-in flags are mutable state written by these listeners and read
 * by later calls, so a submit only goes through after a status and address cycle has enabled it.
 */
package utils;

import Model.AccessPOJO;
import Model.AddAddressResponse;
import Model.AttendanceItemPOJO;
import Model.CheckInCheckOutPOJO;
import Model.CheckInDTO;
import Model.CheckInStatusPOJO;
import Model.GetAllAddressResponse;
import Model.LoginPOJO;
import Model.ModifyCheckInOutPOJO;
import Model.OfficeAdressPOJO;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.text.format.DateFormat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.tcs.platform.tcschroma.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import volley.GsonRequest;
import volley.RequestBuilder;

public class CheckInCheckOutUtility {
    /**
     * Receives every UI effect this class produces: loading view, alerts, errors, button states
     * and status details.
     */
    private final CheckInCheckOutActions checkInCheckOutActions;
    private final Context context;
    private final LoginPOJO loginPOJO;
    private final AccessPOJO accessPOJO;
    /**
     * Only set by the three-argument constructor; checkAndAddAddressToList and the address-book
     * listeners call it, so they need that constructor.
     */
    private LocationUpdateController controller;
    /**
     * Sent with each check-in/out request: "" until an in-range scan finds a usable office, then
     * "Yes" or "No" as set by geoFencingCheckInOutOutsideRangeAllowed.
     */
    private String checkInCheckOutWithinRange = "";
    private String checkInCheckoutStat;
    private String currentAddress;
    private Location currentLocation;
    /**
     * isCheckedIn true means check-in is the next action (set when the server reports "OUT");
     * isCheckedOut true means check-out is next (server reports "IN"). enableCheckInOut and the
     * submit success listener choose the button and callback from these.
     */
    private boolean isCheckedIn;
    private boolean isCheckedOut = false;
    /**
     * Gate read by makeCheckInOut; only enableCheckInOut sets it true and only disableCheckInOut
     * sets it false.
     */
    private boolean isCheckInOutEnabled = false;
    private boolean isCheckInOutRestricted = false;
    /**
     * True only after the address response takes the branch where neither geolocation nor
     * check-in/out is allowed; together with isOutsideRange it makes makeCheckInOut refuse.
     */
    private boolean isGeofencingEnabled = false;
    private boolean isOutsideRange = false;

    private Utility utility = null;
    /**
     * Replaced on each address-list response and read by both geofencing scans.
     */
    private List<OfficeAdressPOJO> officeAddresses;

    /**
     * Leaves controller null; use the other constructor if the address-book methods will be
     * called.
     */
    public CheckInCheckOutUtility(Context context, CheckInCheckOutActions checkInCheckOutActions) {
        this.context = context;
        this.checkInCheckOutActions = checkInCheckOutActions;
        loginPOJO = LAPrefences.getInstance(context)
                .getLoginPref();
        accessPOJO = LAPrefences.getInstance(context)
                .getAccessPref();
        utility = new Utility();
    }

    public CheckInCheckOutUtility(Context context, CheckInCheckOutActions checkInCheckOutActions, LocationUpdateController controller) {
        this.context = context;
        this.checkInCheckOutActions = checkInCheckOutActions;
        loginPOJO = LAPrefences.getInstance(context)
                .getLoginPref();
        accessPOJO = LAPrefences.getInstance(context)
                .getAccessPref();
        this.controller = controller;
        utility = new Utility();
    }

    /**
     * Both values are kept for later requests and alerts; the status refresh then re-evaluates
     * which button is enabled for this position.
     */
    public void updateCurrentLocationAndStatus(Location currentLocation, String currentAddress) {
        this.currentLocation = currentLocation;
        this.currentAddress = currentAddress;

        fetchCheckInOutStatus();
    }

    public void fetchCheckInOutStatus() {
        GsonRequest<CheckInStatusPOJO> checkInStatusRequest;

        checkInStatusRequest = RequestBuilder.checkInOutStatus(loginPOJO, CheckInStatusPOJO.class, null, fetchCheckInOutStatusSuccessListener(), onErrorListener());
        // Volley retry policy: 40 s initial timeout, up to 5 retries, each retry's timeout grown
        // by the 2.5 backoff multiplier. Every request in this class uses the same policy.
        checkInStatusRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5,
                2.5f));
        MyVolley.getRequestQueue().add(checkInStatusRequest);

        // The loading view stays up through the chained address-list request and is hidden by its
        // listener or by the error listener.
        checkInCheckOutActions.showLoadingView();
    }

    private Response.Listener<CheckInStatusPOJO> fetchCheckInOutStatusSuccessListener() {
        return (CheckInStatusPOJO checkInStatusPOJO) -> {
            String success = checkInStatusPOJO.getSuccess();
            String addressTime;

            // success arrives as a string; only exactly "true" counts.
            if (success.equals("true")) {
                checkInCheckoutStat = checkInStatusPOJO.getGeoCheckList();

                // An empty status is treated as "OUT", so a user with no record is offered
                // check-in.
                if (checkInCheckoutStat.length() == 0) {
                    checkInCheckoutStat = "OUT";
                }

                addressTime = checkInStatusPOJO.getGeoCheckTime();

                isCheckInOutRestricted = getRestrictStatus(checkInStatusPOJO.getIsCheckInOutRestricted());

                // Any value other than "IN" or "OUT" leaves both flags as they were.
                if (checkInCheckoutStat.equalsIgnoreCase("IN")) {
                    isCheckedOut = true;
                    isCheckedIn = false;
                } else if (checkInCheckoutStat.equalsIgnoreCase("OUT")) {
                    isCheckedOut = false;
                    isCheckedIn = true;
                }

                // Both buttons start disabled here; only the address-list response can enable one,
                // so if that request fails they stay off.
                disableCheckInOut();

                checkInCheckOutActions.updateCheckInOutDetails(currentAddress, checkInCheckoutStat, addressTime, checkInStatusPOJO.getHistoricalRecords());

                // Chained so the geofencing decision uses the flags just set above.
                fetchAddressList();
            } else {
                checkInCheckOutActions.hideLoadingView();
                checkInCheckOutActions.onShowAlert("Unable to fetch details, Try again later", (dialog, which) ->
                {
                    dialog.dismiss();
                });
            }
        };
    }

    private void fetchAddressList() {
        checkInCheckOutActions.showLoadingView();

        GsonRequest<CheckInDTO> fetchListRequest = RequestBuilder.getAddressList(accessPOJO, loginPOJO, CheckInDTO.class, null, fetchAddressListListener(), onErrorListener());
        fetchListRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
        MyVolley.getRequestQueue().add(fetchListRequest);
    }

    private Response.Listener<CheckInDTO> fetchAddressListListener() {
        return checkInDTO -> {
            // officeAddresses holds whatever list the server sent, or stays empty when the server
            // sent none.
            officeAddresses = new ArrayList<>();
            if (checkInDTO.officeAdressList != null)
                officeAddresses = checkInDTO.officeAdressList;

            boolean isGeoLocationEnabled = checkInDTO.geoLocation;
            boolean checkInCheckOutAllowed = checkInDTO.checkInCheckOutAllowed;
            boolean isCheckInOutAllowedOutsideRange = checkInDTO.isCheckInCheckOutAllowedOutsideRange;

            // The outside-range permission wins over the other two settings: a button is enabled
            // per the flags, and position only decides the "Yes"/"No" sent with the request.
            if (isCheckInOutAllowedOutsideRange) {
                geoFencingCheckInOutOutsideRangeAllowed();
                isGeofencingEnabled = false;
            } else if ((isGeoLocationEnabled && checkInCheckOutAllowed) || (!isGeoLocationEnabled && checkInCheckOutAllowed)) {
                geoFencingDisabled();
                isGeofencingEnabled = false;
            } else if (!isGeoLocationEnabled && !checkInCheckOutAllowed) {
                geoFencingCheckInOutOutsideRangeDenied();
                isGeofencingEnabled = true;
            } else {
                isGeofencingEnabled = false;
                disableCheckInOut();
            }

            checkInCheckOutActions.hideLoadingView();
        };
    }

    /**
     * Scans offices in list order and stops at the first one whose range contains the current
     * position.
     */
    private void geoFencingCheckInOutOutsideRangeAllowed() {
        Location officeLocation = new Location("");

        isOutsideRange = false;

        for (OfficeAdressPOJO officeAddressPOJO : officeAddresses) {
            double officeLatitude = officeAddressPOJO.lattitude;
            double officeLongitude = officeAddressPOJO.longitude;
            double officeRange = 0.0d;

            // Offices with a zero latitude or longitude are skipped and never affect the result.
            if (officeLatitude == 0.0 || officeLongitude == 0.0) {
                continue;
            }

            String range = officeAddressPOJO.range;

            officeLocation.setLatitude(officeAddressPOJO.lattitude);
            officeLocation.setLongitude(officeAddressPOJO.longitude);

            // A missing or empty range counts as 0 m, so that office matches only at distance 0;
            // non-numeric text makes parseDouble throw NumberFormatException.
            if (range != null && range.length() != 0)
                officeRange = Double.parseDouble(range);

            // distanceTo returns metres, so range is compared as metres: standing 120 m from an
            // office with range "100", this office misses.
            float range1 = currentLocation.distanceTo(officeLocation);

            if (range1 <= officeRange) {
                checkInCheckOutWithinRange = "Yes";
                enableCheckInOut();
                break;
            }

            // "No" is set and buttons enabled after each office that misses; a later match
            // overwrites it with "Yes", enables them and stops. If every office is skipped or the
            // list is empty, the previous value (initially "") stays and buttons are not enabled
            // here.
            checkInCheckOutWithinRange = "No";
            enableCheckInOut();
        }
    }

    /**
     * Position is not checked; whichever button matches the flags is enabled.
     */
    private void geoFencingDisabled() {
        isOutsideRange = false;
        enableCheckInOut();
    }

    /**
     * Unlike the other scan, offices with zero coordinates are not skipped, and a matching office
     * must also be approved.
     */
    private void geoFencingCheckInOutOutsideRangeDenied() {
        Location officeLocation = new Location("");

        for (OfficeAdressPOJO officeAddressPOJO : officeAddresses) {
            officeLocation.setLatitude(officeAddressPOJO.lattitude);
            officeLocation.setLongitude(officeAddressPOJO.longitude);

            double officeRange = 0.0d;

            if (officeAddressPOJO.range != null && officeAddressPOJO.range.length() != 0)
                officeRange = Double.parseDouble(officeAddressPOJO.range);

            float range1 = currentLocation.distanceTo(officeLocation);

            // isApproved null counts as approved; any value other than exact "YES" does not.
            // Example: 80 m away, range "100", isApproved "NO" misses and the loop moves on.
            if (range1 <= officeRange && (officeAddressPOJO.isApproved == null || officeAddressPOJO.isApproved.equals("YES"))) {
                isOutsideRange = false;
                enableCheckInOut();
                break;
            }

            // Each miss marks the user outside range and disables both buttons until a later
            // office matches; with an empty list neither the flag nor the buttons change here, so
            // buttons stay disabled from the status step.
            isOutsideRange = true;
            disableCheckInOut();
        }
    }

    /**
     * Precondition: currentLocation was supplied by updateCurrentLocationAndStatus. Checks run in
     * order, mock location, geofence, then restriction and the enabled gate; the first failure
     * reports an error and nothing is sent. status and comment go to the server as passed.
     */
    public void makeCheckInOut(String comment, String status) {
        if (currentLocation.isFromMockProvider()) {
            checkInCheckOutActions.onError("Please disable mock location!");
            return;
        } else {
            if (isGeofencingEnabled && isOutsideRange) {
                checkInCheckOutActions.onError("You are outside range.");
                return;
            }
        }

        // Restriction comes from the last status response; the enabled gate comes from the last
        // enable or disable call.
        if (isCheckInOutRestricted || !isCheckInOutEnabled) {
            String text = context.getResources().getString(R.string.not_allowed_checkIn_Out);
            checkInCheckOutActions.onError(text);
        } else {
            GsonRequest<CheckInCheckOutPOJO> checkInCheckoutRequest;
            String currentDate, currentTime;

            // Device clock, formatted as dd-MM-yyyy and HH:mm.
            currentDate = getFormattedCurrentDate();
            currentTime = getFormattedCurrentTime();

            checkInCheckoutRequest = RequestBuilder.checkInOutRequest(accessPOJO, loginPOJO, checkInCheckOutWithinRange, currentDate, currentTime, status, comment, currentLocation, CheckInCheckOutPOJO.class, null, makeCheckInOutSuccessListener(), onErrorListener());
            checkInCheckoutRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5,
                    2.5f));
            MyVolley.getRequestQueue().add(checkInCheckoutRequest);

            checkInCheckOutActions.showLoadingView();
        }
    }

    /**
     * The flags still describe the action just submitted when the success callbacks run, so they
     * are flipped only afterwards.
     */
    private Response.Listener<CheckInCheckOutPOJO> makeCheckInOutSuccessListener() {
        return checkInCheckOutPOJO -> {
            if (checkInCheckOutPOJO.isSuccess()) {
                if (isCheckedIn) {
                    checkInCheckOutActions.onCheckInSuccessful();
                } else {
                    checkInCheckOutActions.onCheckOutSuccessful();
                }
                DialogInterface.OnClickListener checkInOutClickListener = (dialog, which) ->
                {
                    dialog.dismiss();
                    fetchCheckInOutStatus();
                };

                // A null approval flag shows no alert, so the dismiss handler never triggers a
                // refresh; the local flag flip below is then the only update.
                if (checkInCheckOutPOJO.getSubmissionSentForApproval() != null) {
                    if (checkInCheckOutPOJO.getSubmissionSentForApproval()) {
                        String text = context.getResources().getString(R.string.attendance_sent_approval);
                        checkInCheckOutActions.onShowAlert(text, checkInOutClickListener);
                    } else {
                        String text = context.getResources().getString(R.string.attendance_auto_approved);
                        checkInCheckOutActions.onShowAlert(text, checkInOutClickListener);
                    }
                }

                // Local toggle so a following submit reports the other callback even before a
                // fresh status arrives.
                if (isCheckedIn) {
                    isCheckedOut = true;
                    isCheckedIn = false;
                } else {
                    isCheckedIn = true;
                    isCheckedOut = false;
                }

                checkInCheckOutActions.hideLoadingView();
            } else {
                checkInCheckOutActions.hideLoadingView();
                checkInCheckOutActions.onError("Something went wrong please try again later");
            }
        };
    }

    /**
     * checkInOutStat is the entry's current status; the request also carries its opposite, so "IN"
     * becomes "OUT" and anything else becomes "IN".
     */
    public void modifyCheckInOutStatus(String date, String time, String checkInOutStat) {
        try {
            GsonRequest<ModifyCheckInOutPOJO> checkInOutStatusRequest;
            String status;

            if (checkInOutStat.equals("IN")) {
                status = "OUT";
            } else {
                status = "IN";
            }

            checkInOutStatusRequest = RequestBuilder.modifyCheckInOutStatus(loginPOJO, date, time, status, checkInOutStat, modifyCheckInOutStatusListener(), onErrorListener());
            checkInOutStatusRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5,
                    2.5f));
            MyVolley.getRequestQueue().add(checkInOutStatusRequest);

            checkInCheckOutActions.showLoadingView();
        } catch (Exception e) {
            String error = e.getMessage();
        }
    }

    private Response.Listener<ModifyCheckInOutPOJO> modifyCheckInOutStatusListener() {
        return modifyCheckInOutPOJO -> {
            String error = modifyCheckInOutPOJO.getIsError();

            // isError is a string; exact "true" shows the server's message and refreshes status
            // straight away.
            if (error.equals("true")) {
                checkInCheckOutActions.hideLoadingView();
                checkInCheckOutActions.onError(modifyCheckInOutPOJO.getCustomMessage());
                fetchCheckInOutStatus();
            } else {
                List<AttendanceItemPOJO> attendanceItemPOJOList = modifyCheckInOutPOJO.getHistoricalRecords();

                // Without history nothing on screen is updated and no alert appears.
                if (attendanceItemPOJOList == null) {
                    checkInCheckOutActions.hideLoadingView();
                    return;
                }
                checkInCheckOutActions.updateCheckInOutDetails(currentAddress, modifyCheckInOutPOJO.getGeoCheckList(), modifyCheckInOutPOJO.getGeoCheckTime(), modifyCheckInOutPOJO.getHistoricalRecords());
                checkInCheckOutActions.hideLoadingView();

                // Dismissing the alert re-fetches status, which re-runs the address check and
                // button decision.
                DialogInterface.OnClickListener clickListener = (dialog, which) ->
                {
                    fetchCheckInOutStatus();
                    dialog.dismiss();
                };

                String isSentForApproval = modifyCheckInOutPOJO.getIsSentForApproval();

                // Only exact "No" is reported as applied directly; any other value is reported as
                // sent for approval.
                if (isSentForApproval.equals("No")) {
                    checkInCheckOutActions.onShowAlert("Status Updated Successfully", clickListener);
                } else {
                    checkInCheckOutActions.onShowAlert("Status Update is Sent For Approval", clickListener);
                }
                checkInCheckOutActions.onCheckInOutModified();
                checkInCheckOutActions.hideLoadingView();
            }
        };
    }

    /**
     * Location updates are paused while the lookup runs; each listener path must restart them. The
     * "turn on location" path does not restart them.
     */
    public void checkAndAddAddressToList() {
        // controller must be non-null here.
        controller.stopLocationUpdates();

        checkInCheckOutActions.showLoadingView();

        GsonRequest<GetAllAddressResponse> request = RequestBuilder.getAllAddresses(loginPOJO, checkAndAddAddressToListListener(), addressErrorListener());
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
        MyVolley.getRequestQueue().add(request);
    }

    /**
     * Works from the server's address book rather than officeAddresses, and ends by either
     * reporting a match or adding the current position.
     */
    public Response.Listener<GetAllAddressResponse> checkAndAddAddressToListListener() {
        return response -> {
            if (response.success && response.address != null) {
                Location location = new Location("");
                Double range;

                // Addresses lacking either coordinate are skipped; coordinates and range are
                // strings parsed with Double.valueOf, which throws on non-numeric text. The first
                // address within range ends the scan.
                for (GetAllAddressResponse.Address address : response.address) {
                    if (address.addLong == null || address.addLat == null)
                        continue;
                    location.setLatitude(Double.valueOf(address.addLat));
                    location.setLongitude(Double.valueOf(address.addLong));

                    range = Double.valueOf(address.range);

                    // Checked inside the loop only once a usable address is reached; the check
                    // after the loop covers the case where none was.
                    if (currentLocation == null) {
                        checkInCheckOutActions.hideLoadingView();
                        checkInCheckOutActions.onShowAlert("Please turn on location", (dialog, which) -> dialog.dismiss());
                        return;
                    }
                    if (currentLocation.distanceTo(location) <= range) {
                        checkInCheckOutActions.hideLoadingView();
                        controller.startLocationUpdates();

                        // isApproved null is reported as approved, matching the geofencing scan.
                        if (address.isApproved != null && !address.isApproved.equals("YES")) {
                            checkInCheckOutActions.onShowAlert("Office Location is already added,\n your location is not approved", (dialog, which) -> dialog.dismiss());
                        } else
                            checkInCheckOutActions.onShowAlert("Office Location is already added, \nyour location is approved", (dialog, which) -> dialog.dismiss());

                        return;
                    }
                }
                if (currentLocation == null) {
                    checkInCheckOutActions.hideLoadingView();
                    checkInCheckOutActions.onShowAlert("Please turn on location", (dialog, which) -> dialog.dismiss());
                    return;
                }
                String addressName = currentAddress;
                String latitude = String.valueOf(currentLocation.getLatitude());
                String longitude = String.valueOf(currentLocation.getLongitude());

                // Loading view and paused updates are left as they are; addAddressToListListener
                // or addressErrorListener restores both.
                addAddressToList(new GetAllAddressResponse.Address(addressName, latitude, longitude));
            } else {
                // A failed response or a null list just restores the view and location updates,
                // with no message.
                checkInCheckOutActions.hideLoadingView();
                controller.startLocationUpdates();
            }
        };
    }

    public void addAddressToList(final GetAllAddressResponse.Address address) {
        GsonRequest<AddAddressResponse> request = RequestBuilder.addAddress(loginPOJO, address, addAddressToListListener(), addressErrorListener());
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
        MyVolley.getRequestQueue().add(request);
    }

    public Response.Listener<AddAddressResponse> addAddressToListListener() {
        return response -> {
            // success is a string here, unlike in GetAllAddressResponse; only exact "true" shows
            // the server's message.
            if (response.success.equals("true"))
                checkInCheckOutActions.onShowAlert(response.message, (dialog, which) -> dialog.dismiss());
            else
                checkInCheckOutActions.onShowAlert("Something went wrong,Address not added", (dialog, which) -> dialog.dismiss());

            controller.startLocationUpdates();
            checkInCheckOutActions.hideLoadingView();
        };
    }

    /**
     * Shared by all requests; it hides the loading view but never refreshes the status.
     */
    private Response.ErrorListener onErrorListener() {
        return volleyError -> {
            checkInCheckOutActions.hideLoadingView();
            checkInCheckOutActions.onError("Something went wrong");
        };
    }

    /**
     * Restarts location updates, then runs the shared error handling; used by both address-book
     * requests.
     */
    private Response.ErrorListener addressErrorListener() {
        return volleyError -> {
            controller.startLocationUpdates();
            onErrorListener().onErrorResponse(volleyError);
        };
    }

    /**
     * Closes the gate and disables both buttons regardless of check-in state.
     */
    private void disableCheckInOut() {
        isCheckInOutEnabled = false;
        checkInCheckOutActions.onCheckInDisabled();
        checkInCheckOutActions.onCheckOutDisabled();
    }

    /**
     * Enables at most one button from the flags; if neither flag is true, the gate opens but no
     * button callback fires.
     */
    private void enableCheckInOut() {
        isCheckInOutEnabled = true;

        if (isCheckedIn) {
            checkInCheckOutActions.onCheckInEnabled();
            checkInCheckOutActions.onCheckOutDisabled();
        } else if (isCheckedOut) {
            checkInCheckOutActions.onCheckInDisabled();
            checkInCheckOutActions.onCheckOutEnabled();
        }
    }

    /**
     * Two-digit day and month and four-digit year joined by hyphens, from the device's default
     * time zone.
     */
    private String getFormattedCurrentDate() {
        String formattedDate;
        Date date = Calendar.getInstance().getTime();
        formattedDate = (String) DateFormat.format("dd", date);
        formattedDate += "-";
        formattedDate += DateFormat.format("MM", date);
        formattedDate += "-";
        formattedDate += DateFormat.format("yyyy", date);
        return formattedDate;
    }

    /**
     * 24-hour clock: 9:07 PM becomes "21:07".
     */
    private String getFormattedCurrentTime() {
        String formattedDate;
        Date date;
        date = Calendar.getInstance().getTime();
        formattedDate = (String) DateFormat.format("HH", date);
        formattedDate += ":";
        formattedDate += DateFormat.format("mm", date);
        return formattedDate;
    }

    /**
     * Null or any value but exact, case-sensitive "true" means not restricted.
     */
    private boolean getRestrictStatus(String isCheckInOutRestricted) {
        return isCheckInOutRestricted != null && isCheckInOutRestricted.equals("true");
    }

    /**
     * Callbacks to the screen; enableCheckInOut and disableCheckInOut always set both buttons
     * together.
     */
    public interface CheckInCheckOutActions {
        void showLoadingView();

        void hideLoadingView();

        void onShowAlert(String message, DialogInterface.OnClickListener listener);

        void updateCheckInOutDetails(String place, String stat, String time, List<AttendanceItemPOJO> attendanceItemList);

        void onCheckInEnabled();

        void onCheckOutEnabled();

        void onCheckInDisabled();

        void onCheckOutDisabled();

        void onCheckInSuccessful();

        void onCheckOutSuccessful();

        void onCheckInOutModified();

        void onError(String error);
    }

    /**
     * Lets the caller pause location updates during the address-book lookup.
     */
    public interface LocationUpdateController {
        void startLocationUpdates();

        void stopLocationUpdates();
    }
}
