/*
 * Holds the reply to an add-customer request as Gson fills it from JSON: a success flag and
 * message, two lists of customers, and an action status. Each field reads and writes one JSON key
 * named in its annotation. Only getActionStatus replaces a null with an empty string; every other
 * getter returns its field as it is.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddCustomerPOJO {
    @SerializedName("success")
    String success;
    @SerializedName("message")
    String message;
    @SerializedName("customerList")
    List<CustomerPOJO> customerList;
    @SerializedName("matchingList")
    List<CustomerPOJO> matchingList;
    @SerializedName("actionStatus")
    String actionStatus;


    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A response without an actionStatus key leaves the field null, so this returns "" and callers
     * can compare it without a null check.
     */
    public String getActionStatus() {
        return actionStatus == null?"":actionStatus;
    }

    public void setActionStatus(String actionStatus) {
        this.actionStatus = actionStatus;
    }

    public List<CustomerPOJO> getMatchingList() {
        return matchingList;
    }

    public void setMatchingList(List<CustomerPOJO> matchingList) {
        this.matchingList = matchingList;
    }

    public List<CustomerPOJO> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(List<CustomerPOJO> customerList) {
        this.customerList = customerList;
    }
}
