/*
 * Runs a check-in/check-out screen that can also switch into a mode for changing the status of an
 * existing attendance record. onCreateView inflates the layout, then initializeView binds the
 * views and builds a CheckInCheckOutUtility with this fragment as its CheckInCheckOutActions
 * listener, and putDataInViews fills the date header and the history list. The interface callbacks
 * below redraw the buttons and status, and confirmed button taps call back into the utility. The
 * shared fields isModifyModeEnabled, attendanceItem and currentAddress decide whether a tap makes
 * a new entry or modifies the chosen record. The global flag in Constant turns modify mode on, and
 * onDetach clears it.
 */
package fragment;

import Model.AttendanceItemPOJO;

import adapter.AttendanceHistoricalDataAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import utils.CheckInCheckOutUtility;
import utils.Utility;

public class CheckInNightShiftFragment extends Fragment implements CheckInCheckOutUtility.CheckInCheckOutActions, AttendanceHistoricalDataAdapter.AttendanceHistoricalDataAdapterActions {

    RecyclerView attendanceHistoryRv;
    TextView locationAddressTV, lastStatusTV, dateHeadingTV, lastTimeTV, todayDateTV;
    LinearLayout checkInButton, checkOutButton;
    CheckInCheckOutUtility checkInCheckOutUtility;
    ProgressDialog progressBar;
    String currentAddress = null;
    /**
     * When true, the check-in and check-out buttons modify attendanceItem instead of making a new
     * entry, and setLocation keeps the record's own address.
     */
    boolean isModifyModeEnabled = false;
    AttendanceItemPOJO attendanceItem;
    ImageView close;
    AttendanceHistoricalDataAdapter historicalDataAdapter = null;
    /**
     * Filled as a side effect of getFormattedDate and empty until it has run.
     */
    String currentDay = "", currentMonth = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_checkin_night_shift, container, false);
        initializeView(view);
        putDataInViews();
        return view;
    }

    public void initializeView(View view) {
        checkInCheckOutUtility = new CheckInCheckOutUtility(getContext(), this);
        dateHeadingTV = view.findViewById(R.id.text_date);
        locationAddressTV = view.findViewById(R.id.location_address);
        lastStatusTV = view.findViewById(R.id.last_status);
        lastTimeTV = view.findViewById(R.id.currentTime);
        todayDateTV = view.findViewById(R.id.date);
        checkInButton = view.findViewById(R.id.check_in);
        checkOutButton = view.findViewById(R.id.check_out);
        attendanceHistoryRv = view.findViewById(R.id.attendance_history);
        progressBar = new ProgressDialog(getContext());
        close = view.findViewById(R.id.close);
    }

    public void putDataInViews() {

        getActivity().setTitle("Check-In/Check-Out");
        progressBar.setTitle("Please wait...");
        progressBar.setCanceledOnTouchOutside(false);
        dateHeadingTV.setText(getFormattedDate());
        // Must follow the getFormattedDate call on the line above, because that call fills
        // currentDay and currentMonth; in the other order the text would read "Today  " with both
        // parts empty.
        todayDateTV.setText("Today " + currentDay + " " + currentMonth);

        historicalDataAdapter = new AttendanceHistoricalDataAdapter(getContext(), new ArrayList<>(), this);
        attendanceHistoryRv.setAdapter(historicalDataAdapter);
        // The layout manager refuses vertical scrolling, so the history list never scrolls by
        // itself.
        attendanceHistoryRv.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Puts the adapter in modify state from the start when the global flag is already set;
        // updateCheckInOutDetails later resets that state and sets it again.
        if(Constant.isIsModifyEnable())
        {
            historicalDataAdapter.updateModifyEnabledState(true);
        }

        // The close icon leaves modify mode and reloads the normal status.
        close.setOnClickListener(view -> restoreCheckInOutState());

    }

    /**
     * Builds the heading as weekday, two-digit day, short month name and four-digit year. As a
     * side effect it stores the day number in currentDay and the full month name in currentMonth.
     */
    private String getFormattedDate() {
        Date c = Calendar.getInstance().getTime();

        String day = (String) DateFormat.format("EEEE", c);
        String date = (String) DateFormat.format("dd", c);;
        currentDay = date;
        String month = (String) DateFormat.format("MMM", c);
        currentMonth = (String) DateFormat.format("MMMM", c);;
        String year = (String) DateFormat.format("yyyy", c);;

        return day + ", " + date + " " + month + ", " + year;
    }

    /**
     * Reformats a dd-MM-yyyy string into the heading style, but with an unpadded day ("d" rather
     * than "dd"). Any parse failure, including null input, is caught and the input is returned
     * unchanged.
     */
    private String getFormattedDateFromString(String inputDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("EEEE, d MMM, yyyy");
        try {
            Date date = inputFormat.parse(inputDate);
            return outputFormat.format(date);
        } catch (Exception e) {
            return inputDate;
        }
    }

    /**
     * In modify mode it only redraws the record's address and does not report the location.
     * Otherwise it turns the location into an address and hands both to the utility. If the lookup
     * throws IOException, currentAddress stays null and null is what gets shown and passed on.
     */
    public void setLocation(Location location) {

        if(isModifyModeEnabled)
        {
            locationAddressTV.setText(currentAddress);
            return;
        }

        currentAddress = null;
        Utility util = new Utility();
        try {
            currentAddress = util.getLocationAddress(location, getContext(), "");
        } catch (IOException e) {
            e.printStackTrace();
        }
        locationAddressTV.setText(currentAddress);
        if (!isModifyModeEnabled) checkInCheckOutUtility.updateCurrentLocationAndStatus(location, currentAddress);
    }

    /**
     * Shows a confirmation dialog that the user cannot cancel. The positive button dismisses it
     * and then runs listener with that button's view; the negative button only cancels it.
     */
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
     * Swaps in the enabled check-in layout. In modify mode a confirmed tap sends the record's
     * clock date and time with "IN"; attendanceItem is set by onModifyClick whenever modify mode
     * is entered.
     */
    @Override
    public void onCheckInEnabled() {

        replaceButtonView(checkInButton, R.layout.check_in_btn_night_shift);
        checkInButton.setOnClickListener(view -> {

            if(isModifyModeEnabled){
                showDialogBox("Do you want to modify your status?",(view1 -> {
                    checkInCheckOutUtility.modifyCheckInOutStatus(
                            attendanceItem.getClock_date(),
                            attendanceItem.getClock_time(),
                            "IN"
                    );
                   // Hides close after the modification is sent, so the user cannot leave modify
                   // mode through it while the change is in progress.
                   close.setVisibility(View.GONE);
                }));
            }else{
                showDialogBox("Do you want to Check-in?",(view1 -> checkInCheckOutUtility.makeCheckInOut(currentAddress, "IN")));
            }

        });
    }

    @Override
    public void onCheckOutEnabled() {

        // Same as the check-in path but with "OUT".
        replaceButtonView(checkOutButton, R.layout.check_out_btn_night_shift);

        checkOutButton.setOnClickListener(view -> {

            if(isModifyModeEnabled){
                showDialogBox("Do you want to modify your status?",(view1 -> {
                    checkInCheckOutUtility.modifyCheckInOutStatus(
                            attendanceItem.getClock_date(),
                            attendanceItem.getClock_time(),
                            "OUT"
                    );
                    close.setVisibility(View.GONE);
                }));
            }else{
                showDialogBox("Do you want to Check-out?",(view1 -> checkInCheckOutUtility.makeCheckInOut(currentAddress, "OUT")));
            }

        });

    }

    /**
     * The disabled layout still takes taps. Outside modify mode it offers a normal check-in; in
     * modify mode it shows an error.
     */
    @Override
    public void onCheckInDisabled() {

        replaceButtonView(checkInButton, R.layout.check_in_btn_night_shift_disabled);
        checkInButton.setOnClickListener(view -> {

            if(isModifyModeEnabled)
                onError("Action Not Allowed !");
            else
                showDialogBox("Do you want to Check-in?",(view1 -> checkInCheckOutUtility.makeCheckInOut(currentAddress, "IN")));

        });

    }

    @Override
    public void onCheckOutDisabled() {

        replaceButtonView(checkOutButton, R.layout.check_out_btn_night_shift_disabled);
        checkOutButton.setOnClickListener(view -> {

            if(isModifyModeEnabled)
                onError("Action Not Allowed !");
            else
                showDialogBox("Do you want to Check-out?",(view1 -> checkInCheckOutUtility.makeCheckInOut(currentAddress, "OUT")));

        });

    }

    /**
     * Returns early when detached. Modify mode is on only if the global flag is set and the list
     * has at least one record. The adapter is reset to non-modify and loaded with the list. In
     * modify mode, the first record is then opened for editing and removed from the list, because
     * the header above shows it.
     */
    @Override
    public void updateCheckInOutDetails(String address, String indicator, String time, List<AttendanceItemPOJO> list) {
        if (getActivity() == null)
            return;
        dateHeadingTV.setText(getFormattedDate());
        isModifyModeEnabled  = Constant.isIsModifyEnable() && !list.isEmpty();

        TextView header = (TextView) getActivity().findViewById(R.id.act_land_frag_header);
        header.setText("Check-In/Check-Out");

        // Any indicator other than "IN" or "OUT" leaves the previous status text in place.
        if (indicator.equals("IN")) {
            lastStatusTV.setText("Last Status : " + "Checked In");
        } else if (indicator.equals("OUT")) {
            lastStatusTV.setText("Last Status : " + "Checked Out");
        }
        locationAddressTV.setText(address);
        historicalDataAdapter.updateModifyEnabledState(false);
        historicalDataAdapter.updateHistoricalData(list);
        lastTimeTV.setText(time);

        if(isModifyModeEnabled) {
            if(!list.isEmpty()){
                // onModifyClick overwrites the date, status, time and address that were just set
                // with the first record's values.
                onModifyClick(list.get(0));
                close.setVisibility(View.GONE);
                historicalDataAdapter.updateModifyEnabledState(true);
                historicalDataAdapter.removeFirstItem();
                historicalDataAdapter.notifyDataSetChanged();
            }

        }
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
     * Clears both the local flag and the global one, so the next time this screen is built it
     * starts in normal mode.
     */
    @Override
    public void onCheckInOutModified() {
        isModifyModeEnabled = false;
        Constant.setIsModifyEnable(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Leaving the screen also clears the global modify flag.
        onCheckInOutModified();
    }

    @Override
    public void onError(String message) {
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

    /**
     * Hides rather than dismisses, so the same ProgressDialog can be shown again.
     */
    @Override
    public void hideLoadingView() {
        progressBar.hide();
    }

    /**
     * Replaces the container's content with a freshly inflated layout; returns if the fragment is
     * detached. The child is made non-clickable and the container clickable, so taps reach the
     * listener set on the container. Inflating with a null parent drops the layout's root layout
     * params.
     */
    private void replaceButtonView(LinearLayout layout, int viewId) {

        if (getContext() == null)
            return;

        layout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(viewId, null);
        layout.addView(view);
        view.setClickable(false);
        layout.setClickable(true);
    }

    /**
     * Leaves modify mode, restores the header and asks the utility to fetch the status again. The
     * global flag in Constant is left as it is.
     */
    private void restoreCheckInOutState()
    {
        isModifyModeEnabled = false;
        close.setVisibility(View.GONE);
        TextView header = (TextView) getActivity().findViewById(R.id.act_land_frag_header);
        header.setText("Check-In/Check-Out");
        historicalDataAdapter.updateModifyEnabledState(false);
        checkInCheckOutUtility.fetchCheckInOutStatus();
    }

    /**
     * Called from the adapter, or from updateCheckInOutDetails for the newest record. It enters
     * modify mode, shows the close icon, and shows the record's date, time and location; any
     * indicator other than "IN" is shown as Checked-Out.
     */
    @Override
    public void onModifyClick(AttendanceItemPOJO attendanceItem) {
        isModifyModeEnabled = true;
        close.setVisibility(View.VISIBLE);
        this.attendanceItem = attendanceItem;

        TextView header = (TextView) getActivity().findViewById(R.id.act_land_frag_header);
        header.setText("Modify");

        String currentStatusDetails = "Current Status: "+(attendanceItem.getIndicator().equals("IN") ? "Checked-In" : "Checked-Out");

        dateHeadingTV.setText(getFormattedDateFromString(attendanceItem.getClock_date()));
        lastStatusTV.setText(currentStatusDetails);
        lastTimeTV.setText(attendanceItem.getClock_time());
        currentAddress = attendanceItem.getLocation();
        locationAddressTV.setText(currentAddress);

    }
}
