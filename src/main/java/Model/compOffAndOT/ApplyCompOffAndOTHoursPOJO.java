/*
 * Gson target for the comp-off and overtime landing data. The screen checks isHideScreen first and
 * fills its spinner from the type list otherwise.
 */
package Model.compOffAndOT;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Landing page of the comp-off and overtime screens: the request types the user may pick, in
 * spinner order, or hideScreen when the feature is not open to the user.
 */
public class ApplyCompOffAndOTHoursPOJO {

    /**
     * A primitive boolean, so an answer without the key leaves the screen shown.
     */
    @SerializedName("hideScreen")
    private boolean hideScreen;

    /**
     * Null when the key is absent.
     */
    @SerializedName("coffOTTypeMap")
    private List<CoffOTType> coffOTTypeMap;

    public boolean isHideScreen() {
        return hideScreen;
    }

    public List<CoffOTType> getCoffOTTypeMap() {
        return coffOTTypeMap;
    }
}
