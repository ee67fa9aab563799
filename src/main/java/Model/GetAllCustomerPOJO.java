/*
 * Gson model of the customer list answer. The setter lets callers replace a null list with an
 * empty one after parsing, and addOption, a primitive, reads false when its key is missing.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the get-all-customers call. As in AddCustomerPOJO, success is the text "true" or
 * "false". addOption tells whether the user may add a new customer.
 */
public class GetAllCustomerPOJO {

    /**
     * Has no default value, so an absent key leaves it null.
     */
    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    /**
     * Null when the response has no "customerList" key; callers replace it with an empty list.
     */
    @SerializedName("customerList")
    private List<CustomerPOJO> customerList;

    @SerializedName("addOption")
    private boolean addOption;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<CustomerPOJO> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(List<CustomerPOJO> customerList) {
        this.customerList = customerList;
    }

    public boolean isAddOption() {
        return addOption;
    }
}
