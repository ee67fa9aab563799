/*
 * Read-only Gson model of one customer entry, filled by reflection; range is a primitive int, so a
 * missing key gives 0, the value that disables distance matching, while latitude and longitude
 * stay null.
 */
package Model;

import com.google.gson.annotations.SerializedName;

/**
 * Customer that can be visited. Latitude and longitude are decimal text, parsed by the caller;
 * range is the visit radius in metres, where 0 means the customer is never matched by distance.
 */
public class CustomerPOJO {

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    @SerializedName("range")
    private int range;

    public String getCustomerName() {
        return customerName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getRange() {
        return range;
    }
}
