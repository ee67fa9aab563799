/*
 * Drives a visit dashboard that records a customer visit at the current location. It shows the
 * chosen customer in a header, separate time and date labels updated each second, and the geocoded
 * address. Location updates come in through onLocationChanged, the customer through updateHeader
 * or selectCustomer from the picker, and addCustomer saves a new customer after confirmation.
 * CustomerVisitUtility handles loading and saving, and calls back into showLoading, hideLoading,
 * updateCustomerList and showAlert. A visit copies both date and time from the label text, so it
 * carries whatever the labels show at the moment of the tap.
 */
package fragment;

import Model.CustomerPOJO;

import adapter.CustomerAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.tcs.platform.tcschroma.R;

import constants.Constant;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import utils.CustomerVisitUtility;
import utils.Utility;

public class VisitModuleDashboardFragment extends Fragment implements CustomerVisitUtility.CustomerVisitActions, CustomerAdapter.Actions, SelectCustomerDialogFragment.Actions {

    private TextView headerTv;
    /**
     * Empty means no customer has been selected; only updateHeader sets it.
     */
    private String customerName = "";
    private TextView timeTv;
    private TextView dateTv;
    private TextView addressTv;
    Handler handler;
    ImageView visitBtn;
    Runnable timer;
    /**
     * Updated alongside location in onLocationChanged. The add and visit calls read coordinates
     * from the Location object directly.
     */
    private Double latitude = 0.0, longitude = 0.0;
    private ProgressDialog progressBar;
    /**
     * Stays null until onLocationChanged first runs; visitCustomer and addCustomer both test it.
     */
    private Location location;
    /**
     * Holds the geocoded address or the fallback text from onLocationChanged, and is empty until
     * then.
     */
    private String address = "";

    Utility utility = new Utility();
    /**
     * Passes this fragment as the receiver of the utility's loading, list and alert callbacks.
     */
    private CustomerVisitUtility customerVisitUtility = new CustomerVisitUtility(getContext(), this);
    /**
     * One picker instance is reused for every tap of the list button, and updateHeader and
     * addCustomer dismiss it.
     */
    private SelectCustomerDialogFragment selectCustomerDialogFragment = new SelectCustomerDialogFragment(this, this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_vist_module_dashboard, container, false);
        headerTv = view.findViewById(R.id.header);
        timeTv = view.findViewById(R.id.tv_time);
        dateTv = view.findViewById(R.id.tv_date);
        addressTv = view.findViewById(R.id.address_tv);
        // Shows the picker through the activity's fragment manager with the tag
        // "show_customer_list".
        view.findViewById(R.id.show_customer_list).setOnClickListener(v -> selectCustomerDialogFragment.show(getActivity().getSupportFragmentManager(), "show_customer_list"));
        visitBtn = view.findViewById(R.id.visit_btn);
        visitBtn.setOnClickListener(v -> visitCustomer());
        // Built once per view and toggled by the utility through showLoading and hideLoading.
        progressBar = new ProgressDialog(getContext());
        progressBar.setMessage("Please wait..");


        LottieAnimationView animation = view.findViewById(R.id.address);
        animation.playAnimation();

        // Only prepares the handler and runnable; posting happens in onStart, which relies on this
        // having run first.
        createTimer();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The first tick comes after one second, so the time and date labels are blank until then.
        // The runnable keeps reposting itself until its callbacks are removed in onStop.
        handler.postDelayed(timer, 1000);
        // Customers are reloaded on each start, and the list comes back through
        // updateCustomerList.
        customerVisitUtility.getAllCustomers();
    }

    @Override
    public void onStop() {
        // Stops the reposting loop so the labels are not touched while stopped.
        handler.removeCallbacks(timer);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void createTimer() {
        // A Handler built with no Looper uses the current thread's looper, which is the main
        // thread during onCreateView.
        handler = new Handler();
        timer = () -> {
            Constant.logger("Running...");
            // The time is 24-hour, so 3:07 pm reads "15:07". Each tick formats with the current
            // clock and writes both labels.
            String time = new SimpleDateFormat("HH:mm").format(new Date());
            String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
            timeTv.setText(time);
            dateTv.setText(date);
            // Reposting every second keeps the minute-level labels at most about one second behind
            // the clock.
            handler.postDelayed(timer, 1000);

        };
    }


    private void visitCustomer() {
        // Checks run in order and return at the first failure. For example, with a mock location
        // and no customer selected, only the mock-location alert is shown.
        if (location == null) {
            showAlert("Please turn on the location", (dialog, which) -> {
                dialog.dismiss();
            });
            return;
        } else if (location.isFromMockProvider()) {
            showAlert("Please disable mock location to visit", (dialog, which) -> {
                dialog.dismiss();
            });
            return;
        } else if (customerName.isEmpty()) {
            showAlert("Please select a customer", (dialog, which) -> {
                dialog.dismiss();
            });
            return;
        } else if (location == null || address == null || address.isEmpty()) {
            showAlert("Please turn on the location", (dialog, which) -> {
                dialog.dismiss();
            });
            return;
        }
        // Both values come from the labels, so a visit made before the first tick sends whatever
        // the layout put there.
        String date = dateTv.getText().toString();
        String time = timeTv.getText().toString();


        customerVisitUtility.visitCustomer(customerName, date, time, address, location);
    }

    /**
     * Writes addressTv, so it must not run before onCreateView. Geocoding happens inside this call
     * on the calling thread.
     */
    public void onLocationChanged(Location location) {
        this.location = location;
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        try {
            address = utility.getLocationAddress(location, getContext(), "");
        } catch (IOException e) {
            // The fallback becomes both the shown text and the address a visit will send.
            address = "Address not found";
        }
        addressTv.setText(address);
    }

    @Override
    public void showLoading() {
        progressBar.show();
    }

    @Override
    public void hideLoading() {
        // hide rather than dismiss lets the same dialog be shown again by the next showLoading.
        progressBar.hide();
    }

    @Override
    public void updateCustomerList(List<CustomerPOJO> customerPOJOList) {
        // Hands the loaded list straight to the picker dialog.
        selectCustomerDialogFragment.updateCustomerList(customerPOJOList);

    }

    @Override
    public void showAlert(String message, DialogInterface.OnClickListener onPositiveButtonListener) {
        // A fresh alert is built per call; the given listener runs when OK is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        builder.setTitle("Message");
        builder.setMessage(message);
        builder.setPositiveButton("OK", onPositiveButtonListener);
        builder.show();

    }

    /**
     * Not cancelable, so only its buttons close it. The positive button dismisses before running
     * the action, and the negative button cancels without running it.
     */
    private void showConfirmationDialog(String message, View.OnClickListener onClickListener) {
        Dialog buttonDialog = new Dialog(getActivity());
        buttonDialog.setContentView(R.layout.dialog_checkinout_confirmation);
        // Setting the window layout after setContentView makes the dialog fill the screen's width.
        buttonDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonDialog.setCancelable(false);

        TextView check_in_out_msg = (TextView) buttonDialog.findViewById(R.id.check_in_out_msg);
        Button check_in_out_btn = (Button) buttonDialog.findViewById(R.id.btn_positive);
        Button btnCancel = (Button) buttonDialog.findViewById(R.id.btn_negative);
        check_in_out_msg.setText(message);
        check_in_out_btn.setOnClickListener(v -> {
            buttonDialog.dismiss();
            onClickListener.onClick(v);
        });
        btnCancel.setOnClickListener(view -> buttonDialog.cancel());
        buttonDialog.show();
    }

    @Override
    public void selectCustomer(String customerName) {
        // updateHeader dismisses the picker before the picker is told the selected name.
        updateHeader(customerName);
        selectCustomerDialogFragment.selectCustomer(customerName);
    }

    @Override
    public void hideAddLocationOption() {
        selectCustomerDialogFragment.setHideAddCustomerBtn(false);
    }

    @Override
    public void updateHeader(String customerName) {
        // A non-empty name here lets visitCustomer pass its customer check.
        this.customerName = customerName;
        headerTv.setText(this.customerName);
        selectCustomerDialogFragment.dismiss();
    }

    @Override
    public void addCustomer(String customerName) {
        // A blank name or missing location ends in an alert. Otherwise the add runs only after the
        // user confirms.
        if (customerName.isEmpty()) {
            showAlert("Customer name cannot be blank", (dialog, which) -> {
                dialog.dismiss();
            });
        } else {
            if (location == null) {

                showAlert("Please turn on the location to add the customer", (dialog, which) -> {
                    dialog.dismiss();
                });
            } else {
                showConfirmationDialog("Add customer " + customerName + " ?", view -> {
                    try {
                        // The address is looked up afresh when the user confirms, instead of using
                        // the address field. If the lookup throws, nothing is saved and an alert
                        // explains why, and the picker closes either way.
                        String addressToAdd = utility.getLocationAddress(location, getContext(), "");
                        customerVisitUtility.addCustomer(customerName, addressToAdd, location.getLatitude(), location.getLongitude(), "YES");
                        selectCustomerDialogFragment.dismiss();
                    } catch (IOException e) {
                        selectCustomerDialogFragment.dismiss();

                        showAlert("Address not found", (dialog, which) -> {
                            dialog.dismiss();
                        });
                    }
                });

            }

        }
    }
}
