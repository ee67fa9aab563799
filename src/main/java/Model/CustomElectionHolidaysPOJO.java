/*
 * Read-only Gson model of the election-holiday choice; both text fields start non-null, so an
 * absent key leaves them set, while an explicit JSON null still replaces them with null.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Election holidays the employee may choose from. success and selectElectionDate arrive as text
 * ("true", "YES") and are compared ignoring case.
 */
public class CustomElectionHolidaysPOJO {

    @SerializedName("success")
    private String success = "";

    @SerializedName("selectElectionDate")
    private String selectElectionDate = "";

    /**
     * Dates offered for selection, as the server formats them. Null when the key is absent.
     */
    @SerializedName("electionDateList")
    private List<String> electionDateList;

    public String getSuccess() {
        return success;
    }

    public String getSelectElectionDate() {
        return selectElectionDate;
    }

    public List<String> getElectionDateList() {
        return electionDateList;
    }
}
