/*
 * Holds the header figures of a mobile reimbursement claim as Gson parses them from the JSON keys
 * in the @SerializedName annotations, and lets the same object pass between Android components as
 * a Parcelable. Amounts, ids and rules all stay strings. The two nested lists carry states with
 * their GST codes and months with their codes. The Parcel constructor and writeToParcel are a pair
 * that must read and write the thirteen values in one order, and the nested States and Months
 * classes follow the same pattern for their two strings each.
 */
package Model.claimmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MobileRembHeaderPOJO implements Parcelable {

    @SerializedName("totalclaimamounttilldate")
    private String totalClaimAmt;
    @SerializedName("pendingamt")
    private String pendingAmt;
    @SerializedName("totalapprovedamttilldate")
    private String totalAprrovedAmt;
    /**
     * Gson fills this from the key clmAmtEligible; callers that read it through getEligilbleAmt
     * never see null or an empty string.
     */
    @SerializedName("clmAmtEligible")
    private String eligilbleAmt;
    @SerializedName("contactNumber")
    private String contactNumber;
    @SerializedName("stateList")
    private List<States> stateList;
    @SerializedName("sortedMonthMapList")
    private List<Months> sortedMonthMapList;

    /**
     * The JSON key gstApplicable differs from the field name, so renaming the field leaves parsing
     * intact but changing the key does not; WorkFlowRequestListModel fills its field of this name
     * from the key gstConfigRule instead.
     */
    @SerializedName("gstApplicable")
    private String gstConfigRule;

    /**
     * These five fields have no access modifier, so classes in Model.claimmodel can read or set
     * them directly, bypassing getters such as getTelephoneNo and its empty-string default.
     */
    @SerializedName("claimId")
    String claimId;
    @SerializedName("isSDTeam")
    String isSDTeam;
    @SerializedName("msgContentId")
    String msgContentId;
    @SerializedName("monthValRule")
    String monthValRule;
    @SerializedName("telephoneNo")
    String telephoneNo;

    public String getTotalClaimAmt()
    {
        return totalClaimAmt;
    }

    public void setTotalClaimAmt(String totalClaimAmt) {
        this.totalClaimAmt = totalClaimAmt;
    }

    public String getPendingAmt()
    {
        return pendingAmt;
    }

    public void setPendingAmt(String pendingAmt) { this.pendingAmt = pendingAmt; }

    public String getTotalAprrovedAmt() { return totalAprrovedAmt; }

    public void setTotalAprrovedAmt(String totalAprrovedAmt) { this.totalAprrovedAmt = totalAprrovedAmt; }

    /**
     * Substitutes "0" for a missing or empty value: null and "" both come back as "0", while
     * "1500" is returned unchanged; a blank string such as " " is not caught and passes through.
     */
    public String getEligilbleAmt()
    {
        return (eligilbleAmt==null || eligilbleAmt.equals(""))?"0":eligilbleAmt;
    }

    public void setEligilbleAmt(String eligilbleAmt) { this.eligilbleAmt = eligilbleAmt; }

    public String getContactNumber() { return contactNumber; }

    public void setContactNumber(String contactNumber) { this.contactNumber = contactNumber; }

    public List<States> getStateList() {
        return stateList;
    }

    public void setStateList(List<States> stateList) { this.stateList = stateList; }

    public List<Months> getSortedMonthMapList() {
        return sortedMonthMapList;
    }

    public void setSortedMonthMapList(List<Months> sortedMonthMapList) {
        this.sortedMonthMapList = sortedMonthMapList;
    }

    public String getGstConfigRule() {
        return gstConfigRule;
    }

    public void setGstConfigRule(String gstConfigRule) {
        this.gstConfigRule = gstConfigRule;
    }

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

    public String getTelephoneNo() {
        // Returns "" instead of null, so a reply without a telephoneNo key gives callers an empty
        // string.
        return telephoneNo==null?"":telephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        this.telephoneNo = telephoneNo;
    }

    /**
     * A state entry with its GST code; both public fields are set either by Gson or by the Parcel
     * constructor, which reads them in the order writeToParcel writes them.
     */
    public static class States implements Parcelable {

        @SerializedName("state")
        public String stateName;

        @SerializedName("stateGSTCode")
        public String stateGSTCode;

        /**
         * Returns only the state name, so code that turns a States into text, such as string
         * concatenation, shows the name rather than the object identity.
         */
        @Override
        public String toString() {
            return stateName;
        }

        /**
         * Android locates this public static CREATOR by name to rebuild a States; the outer class
         * also passes it to createTypedArrayList.
         */
        public static final Creator<States> CREATOR = new Creator<States>() {
            @Override
            public States createFromParcel(Parcel in) {
                return new States(in);
            }

            @Override
            public States[] newArray(int size) {
                return new States[size];
            }
        };

        protected States(Parcel in) {
            stateName = in.readString();
            stateGSTCode = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(stateName);
            parcel.writeString(stateGSTCode);
        }
    }

    /**
     * A month entry with its code, parceled the same way as States; unlike States, it also has
     * getters and setters.
     */
    public static class Months implements Parcelable
    {
        @SerializedName("month")
        public String month;

        @SerializedName("monthCode")
        public String monthCode;

        public final static Parcelable.Creator<Months> CREATOR = new Creator<Months>() {


            @SuppressWarnings({
                    "unchecked"
            })
            public Months createFromParcel(Parcel in) {
                return new Months(in);
            }

            public Months[] newArray(int size) {
                return (new Months[size]);
            }

        };

        protected Months(Parcel in) {
            this.month = ((String) in.readString());
            this.monthCode = ((String) in.readString());
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(month);
            dest.writeString(monthCode);
        }

        public int describeContents() {
            return 0;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getMonthCode() {
            return monthCode;
        }

        public void setMonthCode(String monthCode) {
            this.monthCode = monthCode;
        }
    }

    public MobileRembHeaderPOJO() {

    }

    /**
     * Reads values in exactly the order writeToParcel writes them; one swapped or extra read
     * shifts every later field, so moving gstConfigRule ahead of the lists would make the list
     * reader take string data as a length.
     */
    protected MobileRembHeaderPOJO(Parcel in) {
        totalClaimAmt = in.readString();
        pendingAmt = in.readString();
        totalAprrovedAmt = in.readString();
        eligilbleAmt = in.readString();
        contactNumber = in.readString();
        // createTypedArrayList rebuilds the list with States.CREATOR because writeTypedList stores
        // no class names; a list written as null comes back as null, not empty.
        stateList = in.createTypedArrayList(States.CREATOR);
        sortedMonthMapList = in.createTypedArrayList(Months.CREATOR);
        gstConfigRule = in.readString();
        claimId = in.readString();
        isSDTeam = in.readString();
        msgContentId = in.readString();
        monthValRule = in.readString();
        telephoneNo = in.readString();
    }

    /**
     * Android finds this public static final field by name when it rebuilds a MobileRembHeaderPOJO
     * from a Parcel.
     */
    public static final Creator<MobileRembHeaderPOJO> CREATOR = new Creator<MobileRembHeaderPOJO>() {
        @Override
        public MobileRembHeaderPOJO createFromParcel(Parcel in) {
            return new MobileRembHeaderPOJO(in);
        }

        @Override
        public MobileRembHeaderPOJO[] newArray(int size) {
            return new MobileRembHeaderPOJO[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(totalClaimAmt);
        parcel.writeString(pendingAmt);
        parcel.writeString(totalAprrovedAmt);
        parcel.writeString(eligilbleAmt);
        parcel.writeString(contactNumber);
        // Each States and Months element is written field by field without its class name, so the
        // reading side must use the matching CREATOR at the same position.
        parcel.writeTypedList(stateList);
        parcel.writeTypedList(sortedMonthMapList);
        parcel.writeString(gstConfigRule);
        parcel.writeString(claimId);
        parcel.writeString(isSDTeam);
        parcel.writeString(msgContentId);
        parcel.writeString(monthValRule);
        parcel.writeString(telephoneNo);
    }
}
