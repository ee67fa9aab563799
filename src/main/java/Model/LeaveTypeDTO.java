/*
 * Read-only Gson wrapper whose getter returns the parsed list itself, without copying, so callers
 * see and change the same instance.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Leave types the employee may apply for. The list is null when the "leaveTypeList" key is absent.
 */
public class LeaveTypeDTO {

    @SerializedName("leaveTypeList")
    private List<LeaveTypeModel> leaveTypeList;

    public List<LeaveTypeModel> getLeaveTypeList() {
        return leaveTypeList;
    }
}
