/*
 * Gson wrapper that unpacks the workflow steps of one request from the "workFlowList" key.
 */
package Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Workflow of one leave, attendance or comp-off request. The list is null when the
 * "workFlowList" key is absent.
 */
public class WorkFlowSummaryDTO {

    @SerializedName("workFlowList")
    private List<WorkFlowListModel> workFlwList;

    public List<WorkFlowListModel> getWorkFlwList() {
        return workFlwList;
    }
}
