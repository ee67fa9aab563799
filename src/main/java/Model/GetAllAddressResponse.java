/*
 * Gson model whose public fields are read and written directly. The nested Address serves both as
 * an entry of the fetched list and as a value built by hand. Declaring the three-argument
 * constructor removes Java's implicit default one, so the explicit no-argument constructor has to
 * stay.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the get-all-addresses call: the employee's saved office addresses. The list is null
 * when the "address" key is absent.
 */
public class GetAllAddressResponse {

    /**
     * Primitive, so an absent key reads as false.
     */
    @SerializedName("success")
    public boolean success;

    @SerializedName("address")
    public List<Address> address;

    /**
     * One saved address. Coordinates and range are kept as text, as the server sends them; the
     * caller parses them with Double.valueOf. isApproved is "YES" once the address is approved.
     */
    public static class Address {

        @SerializedName("addressName")
        public String addressName;

        @SerializedName("addLat")
        public String addLat;

        @SerializedName("addLong")
        public String addLong;

        @SerializedName("isApproved")
        public String isApproved;

        /**
         * Radius around the address, in metres.
         */
        @SerializedName("range")
        public String range;

        /**
         * Used by Gson.
         */
        public Address() {
        }

        /**
         * A new address to be sent with the add-address call; it has no approval state or range
         * yet.
         */
        public Address(String addressName, String addLat, String addLong) {
            // isApproved and range stay null here, so code that mixes such values with fetched
            // ones must allow null for both.
            this.addressName = addressName;
            this.addLat = addLat;
            this.addLong = addLong;
        }
    }
}
