/*
 * Holds one meal reimbursement claim header. Gson fills it from JSON by the keys in the
 * @SerializedName annotations, and Android passes it between components as a Parcelable. Most
 * fields are plain strings, including those whose keys end in "List", so callers must parse any
 * structure inside them. Only stateList and empsIncluded are typed lists, of the nested StateList
 * and of MealEmployee. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, because a Parcel stores values by position, not by name. Accessors only read or store a
 * field, except getGstApplicable, which turns null into an empty string.
 */
package Model.MealRembModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MealReimburseHeaderPOJO implements Parcelable {

    @Expose
    @SerializedName("claimId")
    private String claimId;
    @Expose
    @SerializedName("claimType")
    private String claimType;
    @Expose
    @SerializedName("claimName")
    private String claimName;
    /**
     * Running totals and the pending amount are kept as text exactly as received, so any
     * arithmetic on them needs parsing by the caller.
     */
    @Expose
    @SerializedName("totalapprovedamttilldate")
    private String totalapprovedamttilldate;
    @Expose
    @SerializedName("totalclaimamounttilldate")
    private String totalclaimamounttilldate;
    @Expose
    @SerializedName("pendingamt")
    private String pendingamt;
    @Expose
    @SerializedName("wrkflwStatus")
    private String wrkflwStatus;
    @Expose
    @SerializedName("modeOfTrvlNoBillRqrdList")
    private String modeOfTrvlNoBillRqrdList;
    @Expose
    @SerializedName("localMassOfTravelList")
    private String localMassOfTravelList;
    /**
     * This is one of only two fields mapped to typed objects. A JSON array under "stateList"
     * becomes StateList instances, each holding a state and its GST code.
     */
    @Expose
    @SerializedName("stateList")
    private List<StateList> stateList;
    /**
     * The field name differs from its JSON key "empMealData". Renaming the field changes nothing
     * for JSON or parcels, but the key string must stay as the server sends it.
     */
    @Expose
    @SerializedName("empMealData")
    private List<MealEmployee> empsIncluded;


    @Expose
    @SerializedName("purposeList")
    private String purposeList;
    @Expose
    @SerializedName("gstConfigDataList")
    private String gstConfigDataList;
    @Expose
    @SerializedName("sortedMonthMapList")
    private String sortedMonthMapList;
    @Expose
    @SerializedName("outMassOfTravelList")
    private String outMassOfTravelList;
    @Expose
    @SerializedName("modeOfTrvlBookedList")
    private String modeOfTrvlBookedList;
    @Expose
    @SerializedName("cityList")
    private String cityList;
    @Expose
    @SerializedName("outMassOfTravelOthersList")
    private String outMassOfTravelOthersList;
    @Expose
    @SerializedName("claimsApprovalList")
    private String claimsApprovalList;
    @Expose
    @SerializedName("fetchCityList")
    private String fetchCityList;
    @Expose
    @SerializedName("monthValRule")
    private String monthValRule;
    @Expose
    @SerializedName("gstConfigRule")
    private String gstConfigRule;
    @Expose
    @SerializedName("claimCodeDataList")
    private String claimCodeDataList;
    @Expose
    @SerializedName("amtEligible")
    private String amtEligible;
    @Expose
    @SerializedName("foodEligibilty")
    private String foodEligibilty;
    @Expose
    @SerializedName("accmEligibilty")
    private String accmEligibilty;
    @Expose
    @SerializedName("modeOfTrvlNoBillRqrdListData")
    private String modeOfTrvlNoBillRqrdListData;
    @Expose
    @SerializedName("claimEligibityLocal")
    private String claimEligibityLocal;
    @Expose
    @SerializedName("accmTypeList")
    private String accmTypeList;
    @Expose
    @SerializedName("isSDTeam")
    private String isSDTeam;
    @Expose
    @SerializedName("msgContentId")
    private String msgContentId;
    @Expose
    @SerializedName("claimList")
    private String claimList;
    @Expose
    @SerializedName("userCity")
    private String userCity;
    @Expose
    @SerializedName("claimEligiblity")
    private String claimEligiblity;
    @Expose
    @SerializedName("telephoneNo")
    private String telephoneNo;
    @Expose
    @SerializedName("userCityCode")
    private String userCityCode;
    @Expose
    @SerializedName("distanceList")
    private String distanceList;
    @Expose
    @SerializedName("busExpEligList")
    private String busExpEligList;
    /**
     * This and the other double fields are primitives, so an absent JSON key leaves them at 0.0
     * rather than null. Callers cannot tell "missing" from "zero".
     */
    @Expose
    @SerializedName("advClaimAmt")
    private double advClaimAmt;
    @Expose
    @SerializedName("advApprAmt")
    private double advApprAmt;
    @Expose
    @SerializedName("purpose")
    private String purpose;
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("eligibleAmount")
    private double eligibleAmount;
    @Expose
    @SerializedName("clmAmtEligible")
    private double clmAmtEligible;
    @Expose
    @SerializedName("attachmentListData")
    private String attachmentListData;
    @Expose
    @SerializedName("empDataListDetails")
    private String empDataListDetails;
    /**
     * Flag-like values such as this one are strings, not booleans, so callers must compare text
     * against whatever values the server sends.
     */
    @Expose
    @SerializedName("isE09andAbove")
    private String isE09andAbove;

    @Expose
    @SerializedName("billNoLossBill")
    private String billNoLossBill;

    @Expose
    @SerializedName("gstInvoiceAvailableLossBill")
    private String gstInvoiceAvailableLossBill;

    @Expose
    @SerializedName("stateOfSupplierLossBill")
    private String stateOfSupplierLossBill;

    @Expose
    @SerializedName("lossBillmsg")
    private String lossBillmsg;

    /**
     * This is the last field in both parcel directions. A new field is easiest to add after it, in
     * the same position in writeToParcel and the Parcel constructor.
     */
    @Expose
    @SerializedName("gstApplicable")
    private String gstApplicable;

    /**
     * This is the only getter that never returns null. Callers can use equals or isEmpty on the
     * result directly. A missing key, a JSON null, or a stored null all come back as "".
     */
    public String getGstApplicable() {
        if(gstApplicable == null){
            return "";
        }
        return gstApplicable;
    }

    /**
     * Despite the get prefix, this one-argument overload stores its argument. A null passed here
     * reads back as "" through the getter above.
     */
    public void getGstApplicable(String gstApplici) {
        this.gstApplicable = gstApplici;
    }

    /**
     * The stored list itself is returned, not a copy, so adding or removing employees through it
     * changes this object. It is null when the JSON had no "empMealData" key and nothing set it.
     */
    public List<MealEmployee> getEmpsIncluded() {
        return empsIncluded;
    }

    public void setEmpsIncluded(List<MealEmployee> empsIncluded) {
        this.empsIncluded = empsIncluded;
    }

    /**
     * Used only by CREATOR to rebuild an object from a Parcel. Every read must mirror the write at
     * the same position in writeToParcel. For example, swapping two readString lines silently
     * swaps those two values, and putting a readDouble where a string was written misreads every
     * value after it.
     */
    protected MealReimburseHeaderPOJO(Parcel in) {
        claimId = in.readString();
        claimType = in.readString();
        claimName = in.readString();
        totalapprovedamttilldate = in.readString();
        totalclaimamounttilldate = in.readString();
        pendingamt = in.readString();
        wrkflwStatus = in.readString();
        modeOfTrvlNoBillRqrdList = in.readString();
        localMassOfTravelList = in.readString();
        // These two typed lists sit between the ninth and tenth strings, matching writeTypedList
        // in writeToParcel. createTypedArrayList gives null back when writeTypedList was given a
        // null list, so a missing list stays null after the round trip.
        stateList = in.createTypedArrayList(StateList.CREATOR);
        empsIncluded = in.createTypedArrayList(MealEmployee.CREATOR);
        purposeList = in.readString();
        gstConfigDataList = in.readString();
        sortedMonthMapList = in.readString();
        outMassOfTravelList = in.readString();
        modeOfTrvlBookedList = in.readString();
        cityList = in.readString();
        outMassOfTravelOthersList = in.readString();
        claimsApprovalList = in.readString();
        fetchCityList = in.readString();
        monthValRule = in.readString();
        gstConfigRule = in.readString();
        claimCodeDataList = in.readString();
        amtEligible = in.readString();
        foodEligibilty = in.readString();
        accmEligibilty = in.readString();
        modeOfTrvlNoBillRqrdListData = in.readString();
        claimEligibityLocal = in.readString();
        accmTypeList = in.readString();
        isSDTeam = in.readString();
        msgContentId = in.readString();
        claimList = in.readString();
        userCity = in.readString();
        claimEligiblity = in.readString();
        telephoneNo = in.readString();
        userCityCode = in.readString();
        distanceList = in.readString();
        busExpEligList = in.readString();
        // The four doubles come in two pairs, each pair followed by strings. Each readDouble must
        // line up with a writeDouble at the same position.
        advClaimAmt = in.readDouble();
        advApprAmt = in.readDouble();
        purpose = in.readString();
        category = in.readString();
        eligibleAmount = in.readDouble();
        clmAmtEligible = in.readDouble();
        attachmentListData = in.readString();
        empDataListDetails = in.readString();
        isE09andAbove = in.readString();
        billNoLossBill = in.readString();
        gstInvoiceAvailableLossBill = in.readString();
        stateOfSupplierLossBill = in.readString();
        lossBillmsg = in.readString();

        // gstApplicable is read last because it is written last.
        gstApplicable = in.readString();
    }

    /**
     * Android finds this public static field by its exact name CREATOR when unmarshalling, for
     * example when an Intent extra or Bundle holding this object is read back. It calls
     * createFromParcel once per object.
     */
    public static final Creator<MealReimburseHeaderPOJO> CREATOR = new Creator<MealReimburseHeaderPOJO>() {
        @Override
        public MealReimburseHeaderPOJO createFromParcel(Parcel in) {
            return new MealReimburseHeaderPOJO(in);
        }

        @Override
        public MealReimburseHeaderPOJO[] newArray(int size) {
            // Returns an array of nulls of the requested size. The framework fills it when a typed
            // array of these objects is read.
            return new MealReimburseHeaderPOJO[size];
        }
    };

    /**
     * Unlike getGstApplicable, the loss-bill getters return null when the key was absent, so
     * callers must check for null themselves.
     */
    public String getBillNoLossBill() {
        return billNoLossBill;
    }

    public void setBillNoLossBill(String billNoLossBill) {
        this.billNoLossBill = billNoLossBill;
    }

    public String getGstInvoiceAvailableLossBill() {
        return gstInvoiceAvailableLossBill;
    }

    public void setGstInvoiceAvailableLossBill(String gstInvoiceAvailableLossBill) {
        this.gstInvoiceAvailableLossBill = gstInvoiceAvailableLossBill;
    }

    public String getStateOfSupplierLossBill() {
        return stateOfSupplierLossBill;
    }

    public void setStateOfSupplierLossBill(String stateOfSupplierLossBill) {
        this.stateOfSupplierLossBill = stateOfSupplierLossBill;
    }

    public String getLossBillmsg() {
        return lossBillmsg;
    }

    public void setLossBillmsg(String lossBillmsg) {
        this.lossBillmsg = lossBillmsg;
    }

    /**
     * Every getter and setter below returns or stores the field exactly as given, with no
     * validation, trimming, or null replacement.
     */
    public String getClaimId() {
        return claimId;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public String getClaimType() {
        return claimType;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }

    public String getClaimName() {
        return claimName;
    }

    public void setClaimName(String claimName) {
        this.claimName = claimName;
    }

    /**
     * Returns the received text, for example "1500.00". A caller needs Double.parseDouble or
     * similar before comparing it with the double amounts further down.
     */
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

    public String getPendingamt() {
        return pendingamt;
    }

    public void setPendingamt(String pendingamt) {
        this.pendingamt = pendingamt;
    }

    public String getWrkflwStatus() {
        return wrkflwStatus;
    }

    public void setWrkflwStatus(String wrkflwStatus) {
        this.wrkflwStatus = wrkflwStatus;
    }

    public String getModeOfTrvlNoBillRqrdList() {
        return modeOfTrvlNoBillRqrdList;
    }

    public void setModeOfTrvlNoBillRqrdList(String modeOfTrvlNoBillRqrdList) {
        this.modeOfTrvlNoBillRqrdList = modeOfTrvlNoBillRqrdList;
    }

    public String getLocalMassOfTravelList() {
        return localMassOfTravelList;
    }

    public void setLocalMassOfTravelList(String localMassOfTravelList) {
        this.localMassOfTravelList = localMassOfTravelList;
    }

    /**
     * Returns the live list. The elements are the same StateList objects that writeToParcel
     * serialises.
     */
    public List<StateList> getStateList() {
        return stateList;
    }

    public void setStateList(List<StateList> stateList) {
        this.stateList = stateList;
    }

    public String getPurposeList() {
        return purposeList;
    }

    public void setPurposeList(String purposeList) {
        this.purposeList = purposeList;
    }

    public String getGstConfigDataList() {
        return gstConfigDataList;
    }

    public void setGstConfigDataList(String gstConfigDataList) {
        this.gstConfigDataList = gstConfigDataList;
    }

    public String getSortedMonthMapList() {
        return sortedMonthMapList;
    }

    public void setSortedMonthMapList(String sortedMonthMapList) {
        this.sortedMonthMapList = sortedMonthMapList;
    }

    public String getOutMassOfTravelList() {
        return outMassOfTravelList;
    }

    public void setOutMassOfTravelList(String outMassOfTravelList) {
        this.outMassOfTravelList = outMassOfTravelList;
    }

    public String getModeOfTrvlBookedList() {
        return modeOfTrvlBookedList;
    }

    public void setModeOfTrvlBookedList(String modeOfTrvlBookedList) {
        this.modeOfTrvlBookedList = modeOfTrvlBookedList;
    }

    public String getCityList() {
        return cityList;
    }

    public void setCityList(String cityList) {
        this.cityList = cityList;
    }

    public String getOutMassOfTravelOthersList() {
        return outMassOfTravelOthersList;
    }

    public void setOutMassOfTravelOthersList(String outMassOfTravelOthersList) {
        this.outMassOfTravelOthersList = outMassOfTravelOthersList;
    }

    public String getClaimsApprovalList() {
        return claimsApprovalList;
    }

    public void setClaimsApprovalList(String claimsApprovalList) {
        this.claimsApprovalList = claimsApprovalList;
    }

    public String getFetchCityList() {
        return fetchCityList;
    }

    public void setFetchCityList(String fetchCityList) {
        this.fetchCityList = fetchCityList;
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

    public String getClaimCodeDataList() {
        return claimCodeDataList;
    }

    public void setClaimCodeDataList(String claimCodeDataList) {
        this.claimCodeDataList = claimCodeDataList;
    }

    public String getAmtEligible() {
        return amtEligible;
    }

    public void setAmtEligible(String amtEligible) {
        this.amtEligible = amtEligible;
    }

    public String getFoodEligibilty() {
        return foodEligibilty;
    }

    public void setFoodEligibilty(String foodEligibilty) {
        this.foodEligibilty = foodEligibilty;
    }

    public String getAccmEligibilty() {
        return accmEligibilty;
    }

    public void setAccmEligibilty(String accmEligibilty) {
        this.accmEligibilty = accmEligibilty;
    }

    public String getModeOfTrvlNoBillRqrdListData() {
        return modeOfTrvlNoBillRqrdListData;
    }

    public void setModeOfTrvlNoBillRqrdListData(String modeOfTrvlNoBillRqrdListData) {
        this.modeOfTrvlNoBillRqrdListData = modeOfTrvlNoBillRqrdListData;
    }

    public String getClaimEligibityLocal() {
        return claimEligibityLocal;
    }

    public void setClaimEligibityLocal(String claimEligibityLocal) {
        this.claimEligibityLocal = claimEligibityLocal;
    }

    public String getAccmTypeList() {
        return accmTypeList;
    }

    public void setAccmTypeList(String accmTypeList) {
        this.accmTypeList = accmTypeList;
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

    public String getClaimList() {
        return claimList;
    }

    public void setClaimList(String claimList) {
        this.claimList = claimList;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getClaimEligiblity() {
        return claimEligiblity;
    }

    public void setClaimEligiblity(String claimEligiblity) {
        this.claimEligiblity = claimEligiblity;
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        this.telephoneNo = telephoneNo;
    }

    public String getUserCityCode() {
        return userCityCode;
    }

    public void setUserCityCode(String userCityCode) {
        this.userCityCode = userCityCode;
    }

    public String getDistanceList() {
        return distanceList;
    }

    public void setDistanceList(String distanceList) {
        this.distanceList = distanceList;
    }

    public String getBusExpEligList() {
        return busExpEligList;
    }

    public void setBusExpEligList(String busExpEligList) {
        this.busExpEligList = busExpEligList;
    }

    /**
     * Returns 0.0 when neither JSON nor a setter supplied a value, as for every double field here.
     */
    public double getAdvClaimAmt() {
        return advClaimAmt;
    }

    public void setAdvClaimAmt(double advClaimAmt) {
        this.advClaimAmt = advClaimAmt;
    }

    public double getAdvApprAmt() {
        return advApprAmt;
    }

    public void setAdvApprAmt(double advApprAmt) {
        this.advApprAmt = advApprAmt;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * eligibleAmount and clmAmtEligible are separate doubles filled from separate JSON keys.
     * Neither is derived from the other in this class.
     */
    public double getEligibleAmount() {
        return eligibleAmount;
    }

    public void setEligibleAmount(double eligibleAmount) {
        this.eligibleAmount = eligibleAmount;
    }

    public double getClmAmtEligible() {
        return clmAmtEligible;
    }

    public void setClmAmtEligible(double clmAmtEligible) {
        this.clmAmtEligible = clmAmtEligible;
    }

    public String getAttachmentListData() {
        return attachmentListData;
    }

    public void setAttachmentListData(String attachmentListData) {
        this.attachmentListData = attachmentListData;
    }

    public String getEmpDataListDetails() {
        return empDataListDetails;
    }

    public void setEmpDataListDetails(String empDataListDetails) {
        this.empDataListDetails = empDataListDetails;
    }

    public String getIsE09andAbove() {
        return isE09andAbove;
    }

    public void setIsE09andAbove(String isE09andAbove) {
        this.isE09andAbove = isE09andAbove;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only thing this bitmask
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. The layout is a fixed sequence of 47 strings, 2 typed lists, and 4
     * doubles, and the Parcel constructor reads that same sequence back. writeString accepts null,
     * and readString returns it as null, so null strings survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(claimId);
        dest.writeString(claimType);
        dest.writeString(claimName);
        dest.writeString(totalapprovedamttilldate);
        dest.writeString(totalclaimamounttilldate);
        dest.writeString(pendingamt);
        dest.writeString(wrkflwStatus);
        dest.writeString(modeOfTrvlNoBillRqrdList);
        dest.writeString(localMassOfTravelList);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel. For stateList that is StateList.writeToParcel, so each entry takes two
        // strings. A null list is written as a marker that createTypedArrayList turns back into
        // null.
        dest.writeTypedList(stateList);
        // MealEmployee elements are written by their own writeToParcel. Their layout must match
        // what MealEmployee.CREATOR reads at the matching point in the constructor.
        dest.writeTypedList(empsIncluded);
        dest.writeString(purposeList);
        dest.writeString(gstConfigDataList);
        dest.writeString(sortedMonthMapList);
        dest.writeString(outMassOfTravelList);
        dest.writeString(modeOfTrvlBookedList);
        dest.writeString(cityList);
        dest.writeString(outMassOfTravelOthersList);
        dest.writeString(claimsApprovalList);
        dest.writeString(fetchCityList);
        dest.writeString(monthValRule);
        dest.writeString(gstConfigRule);
        dest.writeString(claimCodeDataList);
        dest.writeString(amtEligible);
        dest.writeString(foodEligibilty);
        dest.writeString(accmEligibilty);
        dest.writeString(modeOfTrvlNoBillRqrdListData);
        dest.writeString(claimEligibityLocal);
        dest.writeString(accmTypeList);
        dest.writeString(isSDTeam);
        dest.writeString(msgContentId);
        dest.writeString(claimList);
        dest.writeString(userCity);
        dest.writeString(claimEligiblity);
        dest.writeString(telephoneNo);
        dest.writeString(userCityCode);
        dest.writeString(distanceList);
        dest.writeString(busExpEligList);
        // Doubles are written with writeDouble, so the values keep full precision, unlike the
        // string amounts, which stay as text.
        dest.writeDouble(advClaimAmt);
        dest.writeDouble(advApprAmt);
        dest.writeString(purpose);
        dest.writeString(category);
        dest.writeDouble(eligibleAmount);
        dest.writeDouble(clmAmtEligible);
        dest.writeString(attachmentListData);
        dest.writeString(empDataListDetails);
        dest.writeString(isE09andAbove);
        dest.writeString(billNoLossBill);
        dest.writeString(gstInvoiceAvailableLossBill);
        dest.writeString(stateOfSupplierLossBill);
        dest.writeString(lossBillmsg);
        // This final write must stay paired with the final read in the Parcel constructor.
        dest.writeString(gstApplicable);
    }

    /**
     * Nested entry type for the "stateList" array. It pairs a state with its GST code and can be
     * parcelled on its own or as an element of the outer list.
     */
    public static class StateList implements Parcelable {
        @Expose
        @SerializedName("stateGSTCode")
        private String stateGSTCode;
        @Expose
        @SerializedName("state")
        private String state;

        /**
         * The public no-argument constructor lets Gson and callers create entries directly. Both
         * fields stay null until set.
         */
        public StateList() {}

        /**
         * Reads the GST code first and the state second, the same order StateList.writeToParcel
         * writes them. Swapping either pair would exchange the two values on every entry.
         */
        protected StateList(Parcel in) {
            stateGSTCode = in.readString();
            state = in.readString();
        }

        /**
         * createTypedArrayList in the outer Parcel constructor uses this creator to rebuild each
         * element of stateList.
         */
        public static final Creator<StateList> CREATOR = new Creator<StateList>() {
            @Override
            public StateList createFromParcel(Parcel in) {
                return new StateList(in);
            }

            @Override
            public StateList[] newArray(int size) {
                return new StateList[size];
            }
        };

        /**
         * Returns the code exactly as received. It is null when the JSON entry had no
         * "stateGSTCode" key.
         */
        public String getStateGSTCode() {
            return stateGSTCode;
        }

        public void setStateGSTCode(String stateGSTCode) {
            this.stateGSTCode = stateGSTCode;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the two strings in the order the Parcel constructor expects. flags is unused, as
         * in the outer class.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(stateGSTCode);
            dest.writeString(state);
        }
    }


}
