/*
 * Shows the live location, the last status and the check-in/check-out buttons, plus add-location,
 * modify and election-date controls. Each button tap re-checks the location permission and the
 * location service before asking for confirmation. The host must call setLocationUpdateController
 * and setHideAddLocationOption before the view is created, because initializeView reads both. The
 * host feeds location fixes into onLocationChanged, which turns them into an address and passes it
 * to the CheckInCheckOutUtility. The modify button sets the global modify flag in Constant and
 * opens LandingActivity.
 */
package fragment;

import Model.AttendanceItemPOJO;

import adapter.ElectionDateAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tcs.platform.tcschroma.LandingActivity;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.util.List;

import utils.CheckInCheckOutUtility;
import utils.Controller;
import utils.Utility;

public class CheckInOutDashboard extends Fragment implements CheckInCheckOutUtility.CheckInCheckOutActions, ElectionDateAdapter.Actions {

    TextView locationAddressTV, lastStatusTV, lastTimeTV;
    LinearLayout checkInButton, checkOutButton, addLocationButton, electionDateSelectionBtn;
    CheckInCheckOutUtility checkInCheckOutUtility;
    ProgressDialog progressBar;
    /**
     * Starts as "" rather than null, and becomes "Address Not Found" when the address lookup
     * fails.
     */
    String currentAddress = "";
    /**
     * Handed to the utility's constructor in initializeView, so it has effect only if set before
     * onCreateView.
     */
    CheckInCheckOutUtility.LocationUpdateController controller;
    RelativeLayout modifyBtn;
    /**
     * Read only in initializeView; changing it after the view exists does nothing.
     */
    boolean showAddLocationButton = true;
    /**
     * Created together with this fragment, with this fragment as its listener, so the election
     * dates can be passed in before the picker is opened.
     */
    ElectionDateSelectionFragment electionDateSelectionFragment = new ElectionDateSelectionFragment(this);

    public CheckInOutDashboard() {
    }

    public void setLocationUpdateController(CheckInCheckOutUtility.LocationUpdateController controller)
    {
        this.controller = controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.night_shift_checkin_layout, container, false);
        initializeView(view);
        putDataInViews();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The location service is checked only when permission is granted. Each check shows its
        // own message and disables both buttons when it fails.
        if (isLocationPermissionAvailable())
            checkLocationStatus();
    }

    public void initializeView(View view) {
        checkInCheckOutUtility = new CheckInCheckOutUtility(getContext(), this, controller);
        locationAddressTV = view.findViewById(R.id.location_address);
        lastStatusTV = view.findViewById(R.id.last_status);
        lastTimeTV = view.findViewById(R.id.currentTime);
        checkInButton = view.findViewById(R.id.check_in);
        checkOutButton = view.findViewById(R.id.check_out);
        addLocationButton = view.findViewById(R.id.add_location);
        modifyBtn = view.findViewById(R.id.modify);
        electionDateSelectionBtn = view.findViewById(R.id.election_date_btn);

        if(!showAddLocationButton)
            addLocationButton.setVisibility(View.GONE);
        electionDateSelectionBtn.setOnClickListener(view1 -> electionDateSelectionFragment.show(getActivity().getSupportFragmentManager(), "show_election_date"));
        progressBar = new ProgressDialog(getContext());
    }


    public void putDataInViews() {
        progressBar.setTitle("Please wait...");
        progressBar.setCanceledOnTouchOutside(false);
        modifyBtn.setOnClickListener(view -> onModifyClicked());
        // Built through replaceButtonView so the container, not its child, receives the tap.
        replaceButtonView(addLocationButton, R.layout.check_in_out_add_location);
        addLocationButton.setOnClickListener(view -> checkInCheckOutUtility.checkAndAddAddressToList());

    }

    private void showDialogBox(String message, View.OnClickListener listener) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_checkinout_confirmation);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        TextView check_in_out_msg = dialog.findViewById(R.id.check_in_out_msg);
        Button btn_positive = dialog.findViewById(R.id.btn_positive);
        Button btn_negative = dialog.findViewById(R.id.btn_negative);
        check_in_out_msg.setText(message);
        btn_positive.setOnClickListener(view -> {
            dialog.dismiss();
            listener.onClick(view);
        });
        btn_negative.setOnClickListener(view -> dialog.cancel());
        dialog.show();
    }

    /**
     * Sets the global modify flag before starting LandingActivity, with extras naming the page and
     * the quick link.
     */
    public void onModifyClicked() {
        Constant.setIsModifyEnable(true);
        Intent i = new Intent(getActivity(), LandingActivity.class);
        i.putExtra("page_key", "timeManagementHomeNew");
        i.putExtra("is_quick_link", false);
        i.putExtra("quickLinkName", "Check-In/Check-Out");
        startActivity(i);
        getActivity().overridePendingTransition(R.transition.left_to_right, R.transition.right_to_left);
    }

    /**
     * Ignores fixes that arrive when there is no view. Any exception from the lookup gives the
     * fallback text. The TextView is looked up again if the field is still null.
     */
    public void onLocationChanged(Location location) {
        if (getView() == null)
            return;
        Utility util = new Utility();
        try {
            currentAddress = util.getLocationAddress(location, getContext(), "");
        } catch (Exception e) {
            currentAddress = "Address Not Found";
        }

        if (locationAddressTV == null)
            locationAddressTV = getView().findViewById(R.id.location_address);

        locationAddressTV.setText(currentAddress);
        checkInCheckOutUtility.updateCurrentLocationAndStatus(location, currentAddress);
    }


    /**
     * From API 28 it asks LocationManager; on older versions it reads the secure LOCATION_MODE
     * setting, which counts as off if the setting is missing. When location is off it also resets
     * the labels and disables both buttons.
     */
    public boolean checkLocationStatus() {

        if (getContext() == null)
            return false;

        Boolean isLocationEnabled = false;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            isLocationEnabled = lm.isLocationEnabled();
        } else {
            int mode = Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
            isLocationEnabled = mode != Settings.Secure.LOCATION_MODE_OFF;
        }

        if (!isLocationEnabled) {
            locationAddressTV.setText("Please turn on Location");
            lastStatusTV.setText("None");
            lastTimeTV.setText("None");
            onCheckInDisabled();
            onCheckOutDisabled();
        }
        return isLocationEnabled;
    }

    /**
     * Checks only fine-location permission and never requests it. On denial it tells the user to
     * swipe down, resets the labels and returns false.
     */
    public boolean isLocationPermissionAvailable()
    {
        if (getContext() == null)
            return false;

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationAddressTV.setText("Location permission was denied.\n\nSwipe down and grant permission");
            lastStatusTV.setText("None");
            lastTimeTV.setText("None");
            onCheckInDisabled();
            onCheckOutDisabled();
            return false;
        }

        return true;
    }


    /**
     * Here the enabled and disabled variants react to taps in the same way and differ only in
     * layout. The permission check runs first, and the location check runs only if permission is
     * granted.
     */
    @Override
    public void onCheckInEnabled() {

        replaceButtonView(checkInButton, R.layout.check_in_btn_night_shift);
        checkInButton.setOnClickListener(view -> {
            if (isLocationPermissionAvailable()) {
                if (checkLocationStatus()) {
                    showDialogBox("Do you want to Check-in?", (view1 -> checkInCheckOutUtility.makeCheckInOut(currentAddress, "IN")));
                }
            }

        });
    }

    @Override
    public void onCheckOutEnabled() {
        replaceButtonView(checkOutButton, R.layout.check_out_btn_night_shift);
        checkOutButton.setOnClickListener(view -> {
            if (isLocationPermissionAvailable()) {
                if (checkLocationStatus()) {
                    showDialogBox("Do you want to Check-out?", (view1 -> checkInCheckOutUtility.makeCheckInOut(currentAddress, "OUT")));
                }

            }

        });

    }

    @Override
    public void onCheckInDisabled() {
        replaceButtonView(checkInButton, R.layout.check_in_btn_night_shift_disabled);
        checkInButton.setOnClickListener(view -> {
            if (isLocationPermissionAvailable()) {
                if (checkLocationStatus()) {
                    showDialogBox("Do you want to Check-in?", (view1 -> checkInCheckOutUtility.makeCheckInOut(currentAddress, "IN")));
                }

            }

        });


    }

    @Override
    public void onCheckOutDisabled() {
        replaceButtonView(checkOutButton, R.layout.check_out_btn_night_shift_disabled);
        checkOutButton.setOnClickListener(view -> {
            if (isLocationPermissionAvailable()) {
                if (checkLocationStatus()) {
                    showDialogBox("Do you want to Check-out?", (view1 -> checkInCheckOutUtility.makeCheckInOut(currentAddress, "OUT")));
                }

            }

        });

    }

    /**
     * Shows this fragment's own currentAddress, not the address argument, and does not use the
     * list.
     */
    @Override
    public void updateCheckInOutDetails(String address, String indicator, String time, List<AttendanceItemPOJO> list) {
        if (indicator.equals("IN")) {
            lastStatusTV.setText("Last Status : " + "Checked In");
        } else if (indicator.equals("OUT")) {
            lastStatusTV.setText("Last Status : " + "Checked Out");
        }
        locationAddressTV.setText(currentAddress);
        lastTimeTV.setText(time);
    }

    @Override
    public void onCheckInSuccessful() {
        if (getActivity() == null)
            return;
        Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getActivity().getResources().getString(R.string.txt_checkin_msg));
    }

    @Override
    public void onCheckOutSuccessful() {
        if (getActivity() == null)
            return;
        Utility.showSnack(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), getActivity().getResources().getString(R.string.txt_checkout_msg));
    }

    /**
     * Left empty; this screen has no modify state to clear.
     */
    @Override
    public void onCheckInOutModified() {

    }

    @Override
    public void onError(String message) {
        // Skips the alert when detached.
        if (getContext() != null)
            Utility.showAlert(getContext(), message);
    }

    @Override
    public void onShowAlert(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        builder.setTitle("Message");
        builder.setMessage(message);
        builder.setPositiveButton("OK", listener);
        builder.show();
    }

    @Override
    public void showLoadingView() {
        progressBar.show();
    }

    @Override
    public void hideLoadingView() {
        progressBar.hide();
    }

    private void replaceButtonView(LinearLayout layout, int viewId) {

        if (getContext() == null)
            return;

        layout.removeAllViews();
        // Gets the inflater from Controller.getInstance() rather than the fragment's context, yet
        // still returns early above when the fragment is detached.
        LayoutInflater inflater = (LayoutInflater) Controller.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(viewId, null);
        layout.addView(view);
        view.setClickable(false);
        layout.setClickable(true);
    }

    @Override
    public void onElectionDateSelected(String item) {

    }

    public void showElectionDateSelection()
    {
        electionDateSelectionBtn.setVisibility(View.VISIBLE);
    }

    public void updateElectionDateData(List<String> electionDates)
    {
        // Forwards the dates to the picker; the button visibility is controlled separately by the
        // show and hide methods.
        electionDateSelectionFragment.updateElectionDateList(electionDates);
    }

    public void hideElectionDateSelection()
    {
        electionDateSelectionBtn.setVisibility(View.GONE);

    }

    /**
     * Despite the method name, passing false hides the add-location button and true keeps it.
     */
    public void setHideAddLocationOption(boolean showAddLocationButton)
    {
        this.showAddLocationButton = showAddLocationButton;
    }
}
