/*
 * Runs a screen for recording a customer visit at the device's current location. The screen shows
 * the chosen customer in a header, a reverse-geocoded address, and a date label that refreshes
 * every second. Location arrives from outside through setLocation. The customer arrives through
 * updateHeader or selectCustomer from the picker dialog, and addCustomer saves a new customer once
 * the user confirms. CustomerVisitUtility loads customers and saves visits, reporting back through
 * showLoading, hideLoading, updateCustomerList and showAlert. A visit takes its date from the
 * label and its time from currentTime, so both stay unset until the first timer tick.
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

public class VisitCustomerFragment extends Fragment implements CustomerVisitUtility.CustomerVisitActions, CustomerAdapter.Actions, SelectCustomerDialogFragment.Actions {
    private TextView headerTv;
    /**
     * An empty string means no customer is chosen, and visitCustomer refuses to proceed while it
     * is empty. Only updateHeader changes it.
     */
    private String customerName = "";
    private TextView addressTv;
    private TextView datetimeTv;
    Handler handler;
    ImageView visitBtn;
    Runnable timer;
    /**
     * Kept in step with location by setLocation. The visit and add calls read coordinates from the
     * Location object itself.
     */
    private Double latitude = 0.0, longitude = 0.0;
    private ProgressDialog progressBar;
    /**
     * Null until setLocation first runs, and both visitCustomer and addCustomer check it before
     * using it.
     */
    private Location location;
    /**
     * Holds the last geocoded address, or the fallback text if the lookup threw. It stays empty
     * until a location arrives.
     */
    private String address = "";
    /**
     * A 24-hour "HH:mm" string written by each timer tick and sent as the visit time.
     */
    String currentTime = "";

    Utility utility = new Utility();
    /**
     * This fragment is the callback target for the utility's loading, list and alert events.
     */
    private CustomerVisitUtility customerVisitUtility = new CustomerVisitUtility(getContext(), this);
    /**
     * A single instance is shown on each tap of the list button. It is closed again from
     * updateHeader and addCustomer.
     */
    private SelectCustomerDialogFragment selectCustomerDialogFragment = new SelectCustomerDialogFragment(this, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_visit_customer, container, false);
        headerTv = view.findViewById(R.id.header);
        datetimeTv = view.findViewById(R.id.date_time_tv);
        addressTv = view.findViewById(R.id.address_tv);
        // Shows the picker in the activity's fragment manager under the tag "show_customer_list".
        view.findViewById(R.id.show_customer_list).setOnClickListener(v -> selectCustomerDialogFragment.show(getActivity().getSupportFragmentManager(), "show_customer_list"));
        visitBtn = view.findViewById(R.id.visit_btn);
        visitBtn.setOnClickListener(v -> visitCustomer());
        // Created once per view, then shown and hidden by the utility through showLoading and
        // hideLoading.
        progressBar = new ProgressDialog(getContext());
        progressBar.setMessage("Please wait..");


        LottieAnimationView animation = view.findViewById(R.id.address);
        animation.playAnimation();

        // Only builds the handler and runnable; onStart posts it. The view must therefore be
        // created before start, because handler is null until this runs.
        createTimer();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The first tick comes one second after start, so the date label stays empty until then.
        // The runnable reposts itself until onStop removes it.
        handler.postDelayed(timer, 1000);
        // Customers are reloaded on every start, and the result arrives through
        // updateCustomerList, which hands it to the picker.
        customerVisitUtility.getAllCustomers();
    }

    @Override
    public void onStop() {
        // Removing the runnable ends the self-reposting loop while stopped, and the next onStart
        // posts it again.
        handler.removeCallbacks(timer);
        super.onStop();
    }

    private void visitCustomer() {
        // Checks run in order and return at the first failure, so only one alert appears. For
        // example, with a mock location and no customer chosen, the user sees only the
        // mock-location message.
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
        // The date comes from the label text and the time from the field, both written by the same
        // tick.
        String date = datetimeTv.getText().toString();
        String time = currentTime;


        customerVisitUtility.visitCustomer(customerName, date, time, address, location);
    }

    /**
     * Must run after onCreateView because it writes addressTv. The address lookup runs inside this
     * call, on whatever thread invokes it.
     */
    public void setLocation(Location location) {
        this.location = location;
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        try {
            address = utility.getLocationAddress(location, getContext(), "");
        } catch (IOException e) {
            // The fallback text is both shown and kept as the address a visit will send.
            address = "Address not found";
        }
        addressTv.setText(address);
    }

    private void createTimer() {
        // A Handler built without a Looper binds to the current thread's looper, which is the main
        // thread here since onCreateView runs there.
        handler = new Handler();
        timer = () -> {
            Constant.logger("Running...");
            // "HH:mm" is 24-hour time, so 3:07 pm gives "15:07". The date uses day, month and year
            // separated by dashes.
            String time = new SimpleDateFormat("HH:mm").format(new Date());
            currentTime = time;

            String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
            datetimeTv.setText(date);
            // Reposts itself every second. Because the strings change at most once a minute, most
            // ticks write the same values.
            handler.postDelayed(timer, 1000);

        };
    }


    @Override
    public void updateHeader(String customerName) {
        // Storing the name clears visitCustomer's customer check; the picker is then closed.
        this.customerName = customerName;
        headerTv.setText(this.customerName);
        selectCustomerDialogFragment.dismiss();

    }

    @Override
    public void addCustomer(String customerName) {
        // A blank name or a missing location each end with an alert. Otherwise the user confirms,
        // and only then is the address looked up and the customer saved.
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
                        // The address is looked up again at confirm time rather than reusing the
                        // field. A failure here skips the save and shows an alert, while the
                        // picker closes in both branches.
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

    @Override
    public void showLoading() {
        progressBar.show();
    }

    @Override
    public void hideLoading() {
        // hide keeps the same dialog object so the next showLoading can show it again.
        progressBar.hide();
    }

    @Override
    public void updateCustomerList(List<CustomerPOJO> customerPOJOList) {
        selectCustomerDialogFragment.updateCustomerList(customerPOJOList);
    }

    @Override
    public void showAlert(String message, DialogInterface.OnClickListener onPositiveButtonListener) {
        // Builds a new alert on each call. The given listener runs on OK, and every caller here
        // only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        builder.setTitle("Message");
        builder.setMessage(message);
        builder.setPositiveButton("OK", onPositiveButtonListener);
        builder.show();

    }

    @Override
    public void selectCustomer(String customerName) {
        // updateHeader already closes the picker before the picker is told which name is selected.
        updateHeader(customerName);
        selectCustomerDialogFragment.selectCustomer(customerName);
    }

    @Override
    public void hideAddLocationOption() {
        selectCustomerDialogFragment.setHideAddCustomerBtn(false);
    }

    /**
     * Not cancelable, so back presses and outside taps do nothing and only the two buttons close
     * it. The positive button dismisses first and then runs the action; the negative button
     * cancels without running it.
     */
    private void showConfirmationDialog(String message, View.OnClickListener onClickListener) {
        Dialog buttonDialog = new Dialog(getActivity());
        buttonDialog.setContentView(R.layout.dialog_checkinout_confirmation);
        // The window width is set after setContentView so the dialog spans the screen's width.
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
}
