/*
 * Carries a claim's workflow request data as Gson parses it: request and claim ids, amounts and
 * rules as strings, and a list of workflow steps, each with its action, role, manager and comment
 * details. It is Parcelable so it can pass between Android components, and RequestListDAO embeds
 * it under the key claimsApiReqData. The workflow steps are Serializable rather than Parcelable,
 * so they travel inside the Parcel through writeList and readArrayList.
 */
package Model.claimmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WorkFlowRequestListModel implements Parcelable {

    @SerializedName("requestId")
    public String requestId;

    /**
     * Starts null and stays null when the wrkflwStatus key is missing, so callers must handle a
     * null list as well as an empty one.
     */
    @SerializedName("wrkflwStatus")
    public List<WorkFlowList> workFlowListList = null;

    @SerializedName("clmHdrIdLC")
    public String clmHdrIdLC;

    /**
     * Two separate eligibility fields come from different keys, eliigibleAmt and claimEligiblity;
     * they are not merged and both are parceled, while MobileRembHeaderPOJO reads its eligibility
     * from clmAmtEligible.
     */
    @SerializedName("eliigibleAmt")
    public String eliigibleAmt;

    /**
     * These three keys match the ones MobileRembHeaderPOJO maps for its totals, but the getters
     * here return null unchanged rather than substituting a default.
     */
    @SerializedName("totalclaimamounttilldate")
    public String totalClaimAmt;
    @SerializedName("pendingamt")
    public String pendingAmt;
    @SerializedName("totalapprovedamttilldate")
    public String totalAprrovedAmt;
    @SerializedName("claimEligiblity")
    public String eligilbleAmt;

    @SerializedName("claimId")
    public String claimId;
    @SerializedName("isSDTeam")
    public String isSDTeam;
    @SerializedName("msgContentId")
    public String msgContentId;
    @SerializedName("monthValRule")
    public String monthValRule;
    /**
     * Read from the key gstConfigRule, whereas MobileRembHeaderPOJO fills its field of the same
     * name from gstApplicable.
     */
    @SerializedName("gstConfigRule")
    public String gstConfigRule;

    /**
     * One step of the workflow history. It is Serializable because the enclosing writeToParcel
     * sends the list with writeList, which serializes each element, so any field added here must
     * itself be serializable. All values, including actionDate and actionTime, are kept as plain
     * strings.
     */
    public static class WorkFlowList implements Serializable {

        @SerializedName("action")
        public String action;

        @SerializedName("actId")
        public String actId;

        @SerializedName("parActId")
        public String parActId;

        @SerializedName("role")
        public String role;

        @SerializedName("roleName")
        public String roleName;

        @SerializedName("parentProcess")
        public String parentProcess;

        @SerializedName("comments")
        public String comments;

        @SerializedName("actionDate")
        public String actionDate;

        @SerializedName("actionTime")
        public String actionTime;

        @SerializedName("subProcessList")
        public String subProcessList;

        @SerializedName("mgrNum")
        public String mgrNum;

        @SerializedName("mgrName")
        public String mgrName;

    }

    /**
     * Public no-argument constructor that leaves every field null, the workflow list included.
     */
    public WorkFlowRequestListModel() {

    }

    /**
     * Twelve strings and then the workflow list are read in the order written by writeToParcel. Any change there must be made
     * here in the same position.
     */
    protected WorkFlowRequestListModel(Parcel in) {
        requestId = in.readString();
        clmHdrIdLC = in.readString();
        eliigibleAmt = in.readString();
        totalClaimAmt = in.readString();
        pendingAmt = in.readString();
        totalAprrovedAmt = in.readString();
        eligilbleAmt = in.readString();
        claimId = in.readString();
        isSDTeam = in.readString();
        msgContentId = in.readString();
        monthValRule = in.readString();
        gstConfigRule = in.readString();
        // readArrayList rebuilds the elements that writeList wrote, using WorkFlowList's class
        // loader to resolve the serialized class; a list written as null comes back as null.
        workFlowListList = in.readArrayList(WorkFlowList.class.getClassLoader());
    }

    /**
     * Android finds this field by name to rebuild the model, and RequestListDAO reaches it through
     * readParcelable when it unparcels its claimsApiReqData payload.
     */
    public static final Creator<WorkFlowRequestListModel> CREATOR = new Creator<WorkFlowRequestListModel>() {
        @Override
        public WorkFlowRequestListModel createFromParcel(Parcel in) {
            return new WorkFlowRequestListModel(in);
        }

        @Override
        public WorkFlowRequestListModel[] newArray(int size) {
            return new WorkFlowRequestListModel[size];
        }
    };

    public String getRequestId() { return requestId; }

    public void setRequestId(String requestId) { this.requestId = requestId; }

    public String getClmHdrIdLC() {
        return clmHdrIdLC;
    }

    public void setClmHdrIdLC(String clmHdrIdLC) {
        this.clmHdrIdLC = clmHdrIdLC;
    }

    public String getEliigibleAmt() {
        return eliigibleAmt;
    }

    public void setEliigibleAmt(String eliigibleAmt) {
        this.eliigibleAmt = eliigibleAmt;
    }

    public String getTotalClaimAmt() {
        return totalClaimAmt;
    }

    public void setTotalClaimAmt(String totalClaimAmt) {
        this.totalClaimAmt = totalClaimAmt;
    }

    public String getPendingAmt() { return pendingAmt; }

    public void setPendingAmt(String pendingAmt) {
        this.pendingAmt = pendingAmt;
    }

    public String getTotalAprrovedAmt() { return totalAprrovedAmt; }

    public void setTotalAprrovedAmt(String totalAprrovedAmt) {
        this.totalAprrovedAmt = totalAprrovedAmt;
    }

    public String getEligilbleAmt() {
        return eligilbleAmt;
    }

    public void setEligilbleAmt(String eligilbleAmt) { this.eligilbleAmt = eligilbleAmt; }

    public String getClaimId() {
        return claimId;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public String getIsSDTeam() {
        return isSDTeam;
    }

    public void setIsSDTeam(String isSDTeam) {
        this.isSDTeam = isSDTeam;
    }

    public String getMsgContentId() {
        return msgContentId;
    }

    public void setMsgContentId(String msgContentId) {
        this.msgContentId = msgContentId;
    }

    public String getMonthValRule() {
        return monthValRule;
    }

    public void setMonthValRule(String monthValRule) {
        this.monthValRule = monthValRule;
    }

    public String getGstConfigRule() {
        return gstConfigRule;
    }

    public void setGstConfigRule(String gstConfigRule) {
        this.gstConfigRule = gstConfigRule;
    }

    public List<WorkFlowList> getWorkFlowListList() {
        return workFlowListList;
    }

    public void setWorkFlowListList(List<WorkFlowList> workFlowListList) {
        this.workFlowListList = workFlowListList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor: requestId, clmHdrIdLC, both eligibility amounts
     * around the totals, then the ids and rules, and last the workflow list.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(requestId);
        parcel.writeString(clmHdrIdLC);
        parcel.writeString(eliigibleAmt);
        parcel.writeString(totalClaimAmt);
        parcel.writeString(pendingAmt);
        parcel.writeString(totalAprrovedAmt);
        parcel.writeString(eligilbleAmt);
        parcel.writeString(claimId);
        parcel.writeString(isSDTeam);
        parcel.writeString(msgContentId);
        parcel.writeString(monthValRule);
        parcel.writeString(gstConfigRule);
        // writeList writes the size and then each WorkFlowList through writeValue, which falls
        // back to Java serialization for it; a null list is written as size -1.
        parcel.writeList(workFlowListList);
    }
}
