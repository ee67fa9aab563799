/*
 * Holds a parsed attendance-log response: error fields, flags and options for the comments input,
 * and the list of log rows under the JSON key attendancelogList. Gson fills the fields by their
 * serialized names, and the getters and setter read or replace them.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AttendaceLogDTO {
    /**
     * Both error strings start as "", so a response without the error keys leaves empty strings
     * rather than null.
     */
    @SerializedName("error")
    public String error = "";

    @SerializedName("error_description")
    public String error_description = "";

    public ArrayList<String> getCommentsDropDownValues() {
        return commentsDropDownValues;
    }

    /**
     * Stays null when the response has no commentsDropDownValues key.
     */
    @SerializedName("commentsDropDownValues")
    public ArrayList<String> commentsDropDownValues;


    public boolean isEnableCommentsDropDown() {
        return enableCommentsDropDown;
    }

    @SerializedName("enableCommentsDropDown")
    public boolean enableCommentsDropDown;

    public boolean isEnableCommentsText() {
        return enableCommentsText;
    }

    @SerializedName("enableCommentsText")
    public boolean enableCommentsText;

    @SerializedName("attendancelogList")
    List<AttandanceRequestModel> attandncedata;

    public List<AttandanceRequestModel> getAttandncedata() {
        return attandncedata;
    }

    public void setAttandncedata(List<AttandanceRequestModel> attandncedata) {
        this.attandncedata = attandncedata;
    }
}
