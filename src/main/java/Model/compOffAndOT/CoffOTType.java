/*
 * Gson target for one comp-off or overtime request type. The code is kept apart from its display
 * label so the label can change without affecting the calls.
 */
package Model.compOffAndOT;

import com.google.gson.annotations.SerializedName;

/**
 * One request type: type is the code sent back with search, submit and cancel calls; value is the
 * label shown in the spinner.
 */
public class CoffOTType {

    @SerializedName("type")
    private String type;

    @SerializedName("value")
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
