/*
 * Loads the customer list from the server, adds new customers, and checks in at a customer after a
 * distance check against the device location. Each call builds a Volley request through
 * RequestBuilder using login details read once at construction, queues it, and reports loading,
 * results and alerts through CustomerVisitActions. customerList is the shared cache: it is
 * replaced on each successful fetch and is the only source the range check reads. selectedCustomer
 * carries a newly added name across the refetch so the caller can select it.
 */
package fragment;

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

import utils.LAPrefences;
import utils.MyVolley;

import volley.GsonRequest;
import volley.RequestBuilder;

public class CustomerVisitUtility {
    LoginPOJO loginPOJO;
    Context context;
    /**
     * Cleared and refilled in place on each successful fetch, so the reference handed to
     * updateCustomerList shows later fetches too.
     */
    List<CustomerPOJO> customerList = new ArrayList<>();
    private List<CustomerPOJO> tmpCustomerList = new ArrayList<>();
    private Location currentLocation;
    /**
     * Set by addCustomer and consumed by the next successful fetch, which selects it and clears
     * it; a failed add leaves it set for a later fetch.
     */
    String selectedCustomer = null;
    Location loc = new Location("");
    public interface CustomerVisitActions{
        void updateCustomerList(List<CustomerPOJO> customerList);
        void selectCustomer(String customerName);
        void showLoading();
        void hideLoading();
        void showAlert(String message, DialogInterface.OnClickListener listener);
        void hideAddLocationOption();
    }
    CustomerVisitActions actions;

    public CustomerVisitUtility(Context context,CustomerVisitActions actions){
        this.context = context;
        this.loginPOJO = LAPrefences.getInstance(context).getLoginPref();
        this.actions = actions;
    }
    public void getAllCustomers(Location location) {

        // Stored so the refetch after a successful add can reuse it.
        this.currentLocation = location;
        GsonRequest<GetAllCustomerPOJO> getAllCustomerRequest = RequestBuilder.
                getAllCustomers(loginPOJO, onFetchCustomerListSuccess(), onError());
        // 40 s timeout with up to five retries, the timeout growing by the 2.5 multiplier on each
        // retry.
        getAllCustomerRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
        MyVolley.getRequestQueue().add(getAllCustomerRequest);
        actions.showLoading();
    }

    private Response.Listener<GetAllCustomerPOJO> onFetchCustomerListSuccess() {
        return getAllCustomerPOJO -> {
            actions.hideLoading();
            // The success flag is a string, compared without case.
            if (!getAllCustomerPOJO.getSuccess().equalsIgnoreCase("true")) {
                actions.showAlert(getAllCustomerPOJO.getMessage(), (di, i) -> {
                    di.dismiss();
                });
            } else {
                // A missing list is treated as empty, so the copy below still runs and the caller
                // sees zero customers.
                if (getAllCustomerPOJO.getCustomerList() == null) {
                    getAllCustomerPOJO.setCustomerList(new ArrayList<>());
                }
                customerList.clear();
                customerList.addAll(getAllCustomerPOJO.getCustomerList());
                actions.updateCustomerList(customerList);
                if(selectedCustomer!=null){
                    actions.selectCustomer(selectedCustomer);
                    selectedCustomer=null;
                }
                // The caller is only ever told to hide the add option here, never to show it
                // again.
                if(!getAllCustomerPOJO.isAddOption()){
                    actions.hideAddLocationOption();
                }
            }
        };
    }

    public void addCustomer(String customerName,String customerCode,double latitude,double longitude,String address) {
        // Remembered before the request so the refetch can select the new customer.
        selectedCustomer = customerName;
        GsonRequest<AddCustomerPOJO> addCustomerRequest = RequestBuilder
                .addCustomer(loginPOJO, customerName, address,latitude,longitude,customerCode,
                        onAddCustomerSuccess(), onError());
        addCustomerRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
        MyVolley.getRequestQueue().add(addCustomerRequest);
        actions.showLoading();
    }

    public Response.Listener<AddCustomerPOJO> onAddCustomerSuccess() {
        return addCustomerPOJO -> {
            actions.hideLoading();
            if (!addCustomerPOJO.getSuccess().equalsIgnoreCase("true")) {
                actions.showAlert(addCustomerPOJO.getMessage(), (di, i) -> {
                    di.dismiss();
                });
            } else {
                // A reply flagged successful can still carry FAILED as its action status.
                if (addCustomerPOJO.getActionStatus().equalsIgnoreCase("FAILED")) {
                    actions.showAlert("Could not add the customer", (di, i) -> {
                        di.dismiss();
                    });
                } else {
                    actions.showAlert("Customer successfully added to the list", (di, i) -> {
                        // The reload starts from this alert's button, so the list refreshes only
                        // after the user acknowledges.
                        getAllCustomers(currentLocation);
                    });
                }
            }
        };
    }

    private Response.ErrorListener onError(){
            // Shared by all three requests, so every network failure shows the same alert.
            return error -> {
                actions.hideLoading();
                actions.showAlert("Something went wrong",(di,i)->{
                    di.dismiss();
                });
            };
    }

    public void visitCustomer(String selectedCustomer, String project, String activity, String comment, Location currentLocation) {
        // Checked against the cached list without a request, so before the first fetch every
        // customer is out of range.
        if(!isCustomerWithinRange(selectedCustomer,currentLocation)){
            actions.showAlert("Not within range",(di,i)->{
                di.dismiss();
            });
            return;
        }
        GsonRequest<CheckInCheckOutPOJO> checkInRequest = RequestBuilder
                .visitCustomer(loginPOJO, selectedCustomer, "Yes", project, activity, "IN", comment,
                        currentLocation, CheckInCheckOutPOJO.class,
                        null, onVisitCustomerSuccess(), onError());
        checkInRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 5, 2.5f));
        MyVolley.getRequestQueue().add(checkInRequest);
        actions.showLoading();
    }

    public Response.Listener<CheckInCheckOutPOJO> onVisitCustomerSuccess() {
        return checkInCheckOutPOJO -> {
            if (checkInCheckOutPOJO.isSuccess()) {
                actions.hideLoading();
                actions.showAlert("Visited Customer Successfully",(di,i)->{
                    di.dismiss();
                });
            } else {
                actions.hideLoading();
                actions.showAlert("Failed!",(di,i)->{
                    di.dismiss();
                });
            }
        };
    }

    /**
     * Names match without case and the first match decides; a name not in the list gives false.
     * distanceTo returns metres, so range is read as metres: 120 m away with range 100 gives
     * false, 80 m gives true.
     */
    private boolean isCustomerWithinRange(String customerName,Location currentLocation){
        for(CustomerPOJO customer: customerList){
            if(customer.getCustomerName().equalsIgnoreCase(customerName)){
                // A customer without coordinates can't be placed, so it is not within range.
                if (TextUtils.isEmpty(customer.getLatitude()) || TextUtils.isEmpty(customer.getLongitude()))
                    return false;
                Location customerLocation = new Location("");
                // A coordinate string that isn't a number makes parseDouble throw, and the
                // exception reaches the caller.
                customerLocation.setLatitude(Double.parseDouble(customer.getLatitude()));
                customerLocation.setLongitude(Double.parseDouble(customer.getLongitude()));
                int range = customer.getRange();
                Constant.logger("distance is "+currentLocation.distanceTo(customerLocation));
                return currentLocation.distanceTo(customerLocation) <= range;
            }
        }
        return false;
    }

}
