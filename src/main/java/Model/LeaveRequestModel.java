/*
 * Holds one leave request as parsed by Gson and passes it between Android components as a
 * Parcelable. Fifteen values are parceled, the float day count first and then fourteen strings.
 * The Parcel constructor must read them in exactly the order writeToParcel writes them, because
 * nothing in the parcel marks which value is which. Most getters return the stored value
 * unchanged, but getEmpNum, getCreatedDate and getComments turn null into an empty string.
 */
package Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LeaveRequestModel implements Parcelable {
    /**
     * A float, so fractional day counts such as 0.5 keep their value through parsing and
     * parceling.
     */
    @SerializedName("noOfdays")
    float noOfdays;
    @SerializedName("persId")
    String persId;
    @SerializedName("status")
    String status;
    @SerializedName("reason")
    String reason;
    @SerializedName("empNum")
    String empNum;
    @SerializedName("code")
    String code;
    @SerializedName("endTime")
    String endTime;
    /**
     * There are two separate request-id fields: this one is bound to "empLeavReqId" and a later
     * one to "empleavereqid". Gson fills each only from its own key, because its key matching is
     * case sensitive.
     */
    @SerializedName("empLeavReqId")
    String empLeavReqId;
    @SerializedName("startTime")
    String startTime;
    @SerializedName("description")
    String description;
    @SerializedName("requestByName")
    String requestByName;
    @SerializedName("createdDate")
    String createdDate;
    @SerializedName("empleavereqid")
    String empleavereqid;
    @SerializedName("comments")
    String comments;
    @SerializedName("leaveMasterId")
    String leaveMasterId;

    /**
     * Rebuilds an instance from a parcel. readString returns null wherever null was written, so
     * fields that were null in the source object stay null here.
     */
    protected LeaveRequestModel(Parcel in) {
        noOfdays = in.readFloat();
        persId = in.readString();
        status = in.readString();
        reason = in.readString();
        empNum = in.readString();
        code = in.readString();
        endTime = in.readString();
        empLeavReqId = in.readString();
        startTime = in.readString();
        description = in.readString();
        requestByName = in.readString();
        createdDate = in.readString();
        empleavereqid = in.readString();
        comments = in.readString();
        leaveMasterId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The float is written first, and the constructor reads it first; every string after it
        // depends on that position.
        dest.writeFloat(noOfdays);
        dest.writeString(persId);
        dest.writeString(status);
        dest.writeString(reason);
        dest.writeString(empNum);
        dest.writeString(code);
        dest.writeString(endTime);
        dest.writeString(empLeavReqId);
        dest.writeString(startTime);
        dest.writeString(description);
        dest.writeString(requestByName);
        dest.writeString(createdDate);
        dest.writeString(empleavereqid);
        dest.writeString(comments);
        dest.writeString(leaveMasterId);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when unparceling. createFromParcel delegates to the
     * protected constructor, which is the only constructor declared.
     */
    public static final Creator<LeaveRequestModel> CREATOR = new Creator<LeaveRequestModel>() {
        @Override
        public LeaveRequestModel createFromParcel(Parcel in) {
            return new LeaveRequestModel(in);
        }

        @Override
        public LeaveRequestModel[] newArray(int size) {
            return new LeaveRequestModel[size];
        }
    };

    public float getNoOfdays() {
        return noOfdays;
    }

    public void setNoOfdays(float noOfdays) {
        this.noOfdays = noOfdays;
    }

    public String getPersId() {
        return persId;
    }

    public void setPersId(String persId) {
        this.persId = persId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getEmpNum() {
        // Returns "" instead of null. For example, a request parsed without an "empNum" key yields
        // "" here, while the field itself stays null.
        return empNum==null?"":empNum;
    }

    public void setEmpNum(String empNum) {
        this.empNum = empNum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEmpLeavReqId() {
        return empLeavReqId;
    }

    public void setEmpLeavReqId(String empLeavReqId) {
        this.empLeavReqId = empLeavReqId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRequestByName() {
        return requestByName;
    }

    public void setRequestByName(String requestByName) {
        this.requestByName = requestByName;
    }

    public String getCreatedDate() {
        // Follows the same null-to-empty rule as getEmpNum; the getter never changes the stored
        // field.
        return createdDate==null?"":createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getEmpleavereqid() {
        return empleavereqid;
    }

    public void setEmpleavereqid(String empleavereqid) {
        this.empleavereqid = empleavereqid;
    }

    public String getComments() {
        // Also turns a null comment into "", while getReason and getDescription return null
        // unchanged.
        return comments==null?"":comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLeaveMasterId() {
        return leaveMasterId;
    }

    public void setLeaveMasterId(String leaveMasterId) {
        this.leaveMasterId = leaveMasterId;
    }


}
