/*
 * Carries the staff welfare header payload read from JSON by Gson: claim id, amounts, rule
 * strings, and nested lists of purposes, employees, states and cities. It is a Parcelable, and its
 * Parcel methods write the nested lists with writeTypedList, so each element type's own CREATOR
 * rebuilds them on the read side. The read constructor and writeToParcel share one fixed field
 * order that both must keep. Most accessors pass values through unchanged, but getUserCity returns
 * an empty string in place of null.
 */
package Model.staffwelfareModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StaffHeaderPOJO implements Parcelable {


    @SerializedName("claimId")
    private String claimId;
    /**
     * This is a boxed Double so a missing JSON value stays null, which is why the Parcel code
     * sends a presence byte before it.
     */
    @SerializedName("eligibleAmount")
    private Double eligibleAmount;
    @SerializedName("gstConfigRule")
    private String gstConfigRule;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a string,
     * number, boolean, map or list.
     */
    @SerializedName("gstInvoiceAvailableLossBill")
    private Object gstInvoiceAvailableLossBill;
    @SerializedName("isSDTeam")
    private String isSDTeam;
    @SerializedName("monthValRule")
    private String monthValRule;
    @SerializedName("msgContentId")
    private String msgContentId;
    @SerializedName("pendingamt")
    private String pendingamt;
    @SerializedName("purposeList")
    private List<PurposeList> purposeList;
    @SerializedName("staffEmpData")
    private List<StaffEmpDatum> staffEmpData;
    @SerializedName("stateList")
    private List<StateList> stateList;
    @SerializedName("cityList")
    private List<CityList> cityList;
    @SerializedName("totalapprovedamttilldate")
    private String totalapprovedamttilldate;
    @SerializedName("totalclaimamounttilldate")
    private String totalclaimamounttilldate;
    @SerializedName("userCity")
    private String userCity;
    @SerializedName("userCityCode")
    private String userCityCode;

    public List<CityList> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityList> cityList) {
        this.cityList = cityList;
    }


    public String getClaimId() {
        return claimId;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public Double getEligibleAmount() {
        return eligibleAmount;
    }

    public void setEligibleAmount(Double eligibleAmount) {
        this.eligibleAmount = eligibleAmount;
    }

    public String getGstConfigRule() {
        return gstConfigRule;
    }

    public void setGstConfigRule(String gstConfigRule) {
        this.gstConfigRule = gstConfigRule;
    }

    public Object getGstInvoiceAvailableLossBill() {
        return gstInvoiceAvailableLossBill;
    }

    public void setGstInvoiceAvailableLossBill(Object gstInvoiceAvailableLossBill) {
        this.gstInvoiceAvailableLossBill = gstInvoiceAvailableLossBill;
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

    public String getMsgContentId() {
        return msgContentId;
    }

    public void setMsgContentId(String msgContentId) {
        this.msgContentId = msgContentId;
    }

    public String getPendingamt() {
        return pendingamt;
    }

    public void setPendingamt(String pendingamt) {
        this.pendingamt = pendingamt;
    }

    public List<PurposeList> getPurposeList() {
        return purposeList;
    }

    public void setPurposeList(List<PurposeList> purposeList) {
        this.purposeList = purposeList;
    }

    public List<StaffEmpDatum> getStaffEmpData() {
        return staffEmpData;
    }

    public void setStaffEmpData(List<StaffEmpDatum> staffEmpData) {
        this.staffEmpData = staffEmpData;
    }

    public List<StateList> getStateList() {
        return stateList;
    }

    public void setStateList(List<StateList> stateList) {
        this.stateList = stateList;
    }

    public String getTotalapprovedamttilldate() {
        return totalapprovedamttilldate;
    }

    public void setTotalapprovedamttilldate(String totalapprovedamttilldate) {
        this.totalapprovedamttilldate = totalapprovedamttilldate;
    }

    public String getTotalclaimamounttilldate() {
        return totalclaimamounttilldate;
    }

    public void setTotalclaimamounttilldate(String totalclaimamounttilldate) {
        this.totalclaimamounttilldate = totalclaimamounttilldate;
    }


    /**
     * Returns "" for a missing userCity, so callers can compare or display it without a null
     * check.
     */
    public String getUserCity() {
        if (userCity == null)
            return "";
        else return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserCityCode() {
        return userCityCode;
    }

    public void setUserCityCode(String userCityCode) {
        this.userCityCode = userCityCode;
    }


    /**
     * Must read in exactly the order writeToParcel writes. eligibleAmount is decoded from a flag
     * byte: 0 means null and no double follows, and any other value means a double follows. For
     * example, a written 1 then 250.0 yields 250.0, while a single 0 yields null and the next read
     * starts at gstConfigRule.
     */
    protected StaffHeaderPOJO(Parcel in) {
        claimId = in.readString();
        if (in.readByte() == 0) {
            eligibleAmount = null;
        } else {
            eligibleAmount = in.readDouble();
        }
        gstConfigRule = in.readString();
        isSDTeam = in.readString();
        monthValRule = in.readString();
        msgContentId = in.readString();
        pendingamt = in.readString();
        // createTypedArrayList returns null when the writer wrote a null list and an empty list
        // when it wrote an empty one, so null and empty come through unchanged.
        purposeList = in.createTypedArrayList(PurposeList.CREATOR);
        staffEmpData = in.createTypedArrayList(StaffEmpDatum.CREATOR);
        stateList = in.createTypedArrayList(StateList.CREATOR);
        cityList = in.createTypedArrayList(CityList.CREATOR);
        totalapprovedamttilldate = in.readString();
        totalclaimamounttilldate = in.readString();
        userCity = in.readString();
        userCityCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(claimId);
        // Writes a presence byte first because writeDouble cannot carry null; unboxing a null
        // Double here would throw.
        if (eligibleAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(eligibleAmount);
        }
        dest.writeString(gstConfigRule);
        dest.writeString(isSDTeam);
        dest.writeString(monthValRule);
        dest.writeString(msgContentId);
        dest.writeString(pendingamt);
        // Lists are written in the same order the constructor reads them: purposes, employees,
        // states, cities.
        dest.writeTypedList(purposeList);
        dest.writeTypedList(staffEmpData);
        dest.writeTypedList(stateList);
        dest.writeTypedList(cityList);
        dest.writeString(totalapprovedamttilldate);
        dest.writeString(totalclaimamounttilldate);
        dest.writeString(userCity);
        dest.writeString(userCityCode);
    }

    /**
     * Returns 0 because none of the parceled fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR that the Android framework looks up by name to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<StaffHeaderPOJO> CREATOR = new Creator<StaffHeaderPOJO>() {
        @Override
        public StaffHeaderPOJO createFromParcel(Parcel in) {
            return new StaffHeaderPOJO(in);
        }

        @Override
        public StaffHeaderPOJO[] newArray(int size) {
            return new StaffHeaderPOJO[size];
        }
    };
}
