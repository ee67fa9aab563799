/*
 * Gson target for one workflow step. Each field is bound to its JSON key and read through a
 * getter. There are no setters, so a step's values come only from the server's answer. Only
 * comments has a default, and every other absent key leaves its field null.
 */
package Model;

import com.google.gson.annotations.SerializedName;

/**
 * One step of a request's workflow. operationType is "Submitted" (assigned) or "APPROVE"; any
 * other value is shown as pending. comments is "" when the step has none.
 */
public class WorkFlowListModel {

    @SerializedName("operationType")
    private String operationType;

    @SerializedName("access")
    private String access;

    @SerializedName("empName")
    private String empName;

    @SerializedName("empNum")
    private String empNum;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("role")
    private String role;

    /**
     * The level is kept as text, exactly as the server sends it.
     */
    @SerializedName("workflowLevel")
    private String workflowLevel;

    /**
     * The "" initializer runs because the class has the implicit no-argument constructor. Gson
     * sets only keys that are present, so an absent key keeps "", while an explicit JSON null
     * still stores null.
     */
    @SerializedName("comments")
    private String comments = "";

    public String getOperationType() {
        return operationType;
    }

    public String getAccess() {
        return access;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpNum() {
        return empNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getRole() {
        return role;
    }

    public String getWorkflowLevel() {
        return workflowLevel;
    }

    public String getComments() {
        return comments;
    }
}
