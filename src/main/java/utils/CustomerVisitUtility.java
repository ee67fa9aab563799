/*
 * Runs the customer-visit flow through Volley and reports results to a CustomerVisitActions
 * screen. It fetches and caches the customer list, adds new customers, and records a visit only
 * after a local check that the user is within the customer's range. The fetch listener fills the
 * cached customerList and the range check reads it, so every visit is refused as out of range
 * until a fetch has succeeded. Adding a customer remembers its name so that the next successful
 * fetch selects it.
 */
package utils;

import Model.AddCustomerPOJO;
import Model.CheckInCheckOutPOJO;
import Model.CustomerPOJO;
import Model.GetAllCustomerPOJO;
import Model.LoginPOJO;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

import constants.Constant;

import java.util.ArrayList;
import java.util.List;

import volley.GsonRequest;
import volley.RequestBuilder;

public class CustomerVisitUtility {

    LoginPOJO loginPOJO;
    CustomerVisitActions actions;


    /**
     * Last fetched customers; replaced in full on every successful fetch.
     */
    List<CustomerPOJO> customerList = new ArrayList<>();

    /**
     * Name of the customer just added, waiting to be selected once the refreshed list arrives; set
     * by addCustomer and cleared once applied.
     */
    String selectedCustomer = null;

    private Location currentLocation;

    Context context;

    public CustomerVisitUtility(Context context, CustomerVisitActions actions) {
        this.context = context;
        loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        this.actions = actions;

    }

    public void getAllCustomers() {
        GsonRequest<GetAllCustomerPOJO> request = RequestBuilder.getAllCustomers(
                loginPOJO, onFetchCustomerListSuccess(), onError()
        );

        request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));


        MyVolley.getRequestQueue().add(request);

        actions.showLoading();
    }

    private Response.Listener<GetAllCustomerPOJO> onFetchCustomerListSuccess() {
        return response -> {
            actions.hideLoading();

            // The success flag is a string; anything but "true", in any case, shows the server
            // message and leaves the cached list unchanged.
            if (!response.getSuccess().equalsIgnoreCase("true")) {
                actions.showAlert(response.getMessage(), (dialogInterface, i) -> dialogInterface.dismiss());

                return;
            }

            // A missing list is treated as empty, so the cache is cleared and the view gets an
            // empty list.
            if (response.getCustomerList() == null)
                response.setCustomerList(new ArrayList<>());

            customerList.clear();
            customerList.addAll(response.getCustomerList());

            actions.updateCustomerList(customerList);

            // Selection happens only after the view has the new list, so the added customer can be
            // found in it; if the add request failed, the name stays pending until a later fetch
            // succeeds.
            if (selectedCustomer != null) {
                actions.selectCustomer(selectedCustomer);
                selectedCustomer = null;
            }

            if (!response.isAddOption()) actions.hideAddLocationOption();
        };
    }

    public void addCustomer(String customerName, String address, double latitude, double longitude, String remarks) {

        selectedCustomer = customerName;

        GsonRequest<AddCustomerPOJO> request = RequestBuilder.addCustomer(
                loginPOJO, customerName, remarks, latitude, longitude, address,
                onAddCustomerSuccess(), onError()
        );

        request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));

        MyVolley.getRequestQueue().add(request);

        actions.showLoading();
    }

    public Response.Listener<AddCustomerPOJO> onAddCustomerSuccess() {
        return response -> {
            actions.hideLoading();
            if (!response.getSuccess().equalsIgnoreCase("true")) {
                actions.showAlert(response.getMessage(), (dialogInterface, i) -> dialogInterface.dismiss());
                return;
            }

            // A response can report success yet mark its action FAILED, compared
            // case-insensitively; that case gets its own alert.
            if (response.getActionStatus().equalsIgnoreCase("FAILED")) {
                actions.showAlert("Could not add the customer", (dialogInterface, i) -> dialogInterface.dismiss());
                return;
            }

            // Dismissing the success alert through its button starts a fresh fetch, which then
            // selects the new customer.
            actions.showAlert("Customer successfully added to the list", (dialogInterface, i) -> getAllCustomers());
        };
    }

    private Response.ErrorListener onError() {
        return error -> {
            actions.hideLoading();
            actions.showAlert("Something went wrong", (dialogInterface, i) -> dialogInterface.dismiss());
        };
    }

    public void visitCustomer(String customerName,
                              String linearDistance,
                              String addressString,
                              String remarksStr,
                              Location currentLocation) {

        // The range check runs against the cached list before any request is built, so an
        // out-of-range visit never reaches the server.
        if (!isCustomerWithinRange(customerName, currentLocation)) {
            actions.showAlert("Not within range", (dialogInterface, i) -> dialogInterface.dismiss());
            return;
        }

        GsonRequest<CheckInCheckOutPOJO> request = RequestBuilder.visitCustomer(
                loginPOJO, customerName, "Yes", linearDistance, addressString, "IN", remarksStr,
                currentLocation, CheckInCheckOutPOJO.class, null,
                onVisitCustomerSuccess(), onError()
        );

        request.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));

        MyVolley.getRequestQueue().add(request);

        actions.showLoading();
    }

    public Response.Listener<CheckInCheckOutPOJO> onVisitCustomerSuccess() {
        return response -> {
            // Both outcomes hide the loading view and show an alert; only the text differs.
            if (response.isSuccess()) {
                actions.hideLoading();
                actions.showAlert("Visited Customer Successfully", (dialogInterface, i) -> dialogInterface.dismiss());
            } else {
                actions.hideLoading();
                actions.showAlert("Failed!", (dialogInterface, i) -> dialogInterface.dismiss());
            }
        };
    }

    private boolean isCustomerWithinRange(String customerName, Location currentLocation) {
        for (CustomerPOJO customer : customerList) {
            // Names match case-insensitively and the first matching customer decides the result; a
            // name not in the cache returns false.
            if (customer.getCustomerName().equalsIgnoreCase(customerName)) {
                // A customer without coordinates can't be placed, so it is not within range.
                if (TextUtils.isEmpty(customer.getLatitude()) || TextUtils.isEmpty(customer.getLongitude()))
                    return false;
                Location customerLocation = new Location("");
                // Coordinates are stored as strings; a non-numeric value makes parseDouble throw
                // NumberFormatException.
                customerLocation.setLatitude(Double.parseDouble(customer.getLatitude()));
                customerLocation.setLongitude(Double.parseDouble(customer.getLongitude()));
                int range = customer.getRange();
                Constant.logger("distance is " + currentLocation.distanceTo(customerLocation));
                // distanceTo gives metres and the bound is inclusive: 120.5 m against a range of
                // 150 is within range, 150.2 m is not.
                return currentLocation.distanceTo(customerLocation) <= range;
            }
        }
        return false;
    }

    public interface CustomerVisitActions {
        void showLoading();
        void hideLoading();
        void showAlert(String message, DialogInterface.OnClickListener listener);
        void updateCustomerList(List<CustomerPOJO> customerList);
        void selectCustomer(String customerName);
        void hideAddLocationOption();
    }
}
