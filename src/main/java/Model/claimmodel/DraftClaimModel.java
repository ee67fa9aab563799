/*
 * Holds one draft claim, which is a header of ids, status and totals plus the list of bill entries
 * under the JSON key "billList". Gson maps it to and from JSON, and Android parcels it, with the
 * nested DraftBillModel objects parcelled through their own CREATOR and writeToParcel. Nullable
 * boxed fields travel in the parcel behind a one-byte presence flag, so null survives a round
 * trip. Three getters replace null with a default: getClaimHeaderId, getClaimName and
 * getMsgContentId. The parcel still carries the raw nulls.
 */
package Model.claimmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DraftClaimModel implements Parcelable {
    @SerializedName("claimHeaderId")
    @Expose
    private Integer claimHeaderId;
    @SerializedName("requestId")
    @Expose
    private String requestId;
    @SerializedName("claimId")
    @Expose
    private String claimId;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("claimName")
    private String claimName;
    @SerializedName("totalClaimAmt")
    @Expose
    private Double totalClaimAmt;
    @SerializedName("totalApprovedAmt")
    private Double totalApprovedAmt;
    @SerializedName("name")
    private String name;
    @SerializedName("empNo")
    private String empNo;
    @SerializedName("isSDTeam")
    @Expose
    private String isSDTeam;
    @SerializedName("monthValRule")
    @Expose
    private String monthValRule;
    @SerializedName("gstConfigRule")
    @Expose
    private String gstConfigRule;
    @SerializedName("msgContentId")
    @Expose
    private String msgContentId;
    /**
     * This starts as null, not as an empty list. Callers of getDraftBillModelList must handle null
     * when neither the JSON nor a setter supplied bills.
     */
    @SerializedName("billList")
    @Expose
    private List<DraftBillModel> draftBillModelList = null;

    public DraftClaimModel(){}

    /**
     * Each boxed Integer or Double field is preceded by a flag byte. A flag of 0 means null with
     * no value following, and any other value means a readInt or readDouble follows. The strings
     * and the list have no flag, because the Parcel string and typed-list calls already encode
     * null.
     */
    protected DraftClaimModel(Parcel in) {
        if (in.readByte() == 0) {
            claimHeaderId = null;
        } else {
            claimHeaderId = in.readInt();
        }
        requestId = in.readString();
        claimId = in.readString();
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        status = in.readString();
        claimName = in.readString();
        if (in.readByte() == 0) {
            totalClaimAmt = null;
        } else {
            totalClaimAmt = in.readDouble();
        }
        if (in.readByte() == 0) {
            totalApprovedAmt = null;
        } else {
            totalApprovedAmt = in.readDouble();
        }
        name = in.readString();
        empNo = in.readString();
        isSDTeam = in.readString();
        monthValRule = in.readString();
        gstConfigRule = in.readString();
        msgContentId = in.readString();
        // This rebuilds each bill through DraftBillModel.CREATOR. Per Parcel's typed-list format,
        // a list written as null comes back as null rather than empty.
        draftBillModelList = in.createTypedArrayList(DraftBillModel.CREATOR);
    }

    public static final Creator<DraftClaimModel> CREATOR = new Creator<DraftClaimModel>() {
        @Override
        public DraftClaimModel createFromParcel(Parcel in) {
            return new DraftClaimModel(in);
        }

        @Override
        public DraftClaimModel[] newArray(int size) {
            return new DraftClaimModel[size];
        }
    };

    /**
     * This returns 0 for a missing header id instead of null, so unboxing by callers cannot throw.
     * However, a real id of 0 and an absent one look the same through this getter.
     */
    public Integer getClaimHeaderId() {
        return claimHeaderId == null? 0 : claimHeaderId;
    }

    public void setClaimHeaderId(Integer claimHeaderId) {
        this.claimHeaderId = claimHeaderId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getClaimId() {
        return claimId;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A missing claim name is returned as an empty string, while the parcel still carries null.
     */
    public String getClaimName() {
        return claimName==null? "" :claimName;
    }

    public void setClaimName(String claimName) {
        this.claimName = claimName;
    }

    public Double getTotalClaimAmt() {
        return totalClaimAmt;
    }

    public void setTotalClaimAmt(Double totalClaimAmt) {
        this.totalClaimAmt = totalClaimAmt;
    }

    public Double getTotalApprovedAmt() {
        return totalApprovedAmt;
    }

    public void setTotalApprovedAmt(Double totalApprovedAmt) {
        this.totalApprovedAmt = totalApprovedAmt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getIsSDTeam() {
        return isSDTeam;
    }

    public void setIsSDTeam(String isSDTeam) {
        this.isSDTeam = isSDTeam;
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

    /**
     * A missing message content id is returned as the string "0", not as null or an empty string.
     */
    public String getMsgContentId() {
        return msgContentId==null? "0" :msgContentId;
    }

    public void setMsgContentId(String msgContentId) {
        this.msgContentId = msgContentId;
    }

    public  List<DraftBillModel> getDraftBillModelList() {
        return draftBillModelList;
    }

    public void setDraftBillModelList( List<DraftBillModel> draftBillModelList) {
        this.draftBillModelList = draftBillModelList;
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, with claimHeaderId null and userId 42, the stream begins with the byte 0,
        // then requestId and claimId. It continues with the byte 1 and the int 42, then status.
        // The reader takes the 0 as null and moves straight on to requestId.
        if (claimHeaderId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(claimHeaderId);
        }
        dest.writeString(requestId);
        dest.writeString(claimId);
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userId);
        }
        dest.writeString(status);
        dest.writeString(claimName);
        if (totalClaimAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(totalClaimAmt);
        }
        if (totalApprovedAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(totalApprovedAmt);
        }
        dest.writeString(name);
        dest.writeString(empNo);
        dest.writeString(isSDTeam);
        dest.writeString(monthValRule);
        dest.writeString(gstConfigRule);
        dest.writeString(msgContentId);
        // Each bill is written with DraftBillModel.writeToParcel, so changes to that method's
        // field order also change this stream.
        dest.writeTypedList(draftBillModelList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
