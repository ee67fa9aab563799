/*
 * Holds one business-expense response as Gson reads it, mostly as raw strings, plus typed lists of
 * states, GST config entries and categories. It also carries part of that data between Android
 * components as a Parcel. Gson fills fields by their @SerializedName keys, and each nested class
 * is Parcelable on its own. writeToParcel and the Parcel constructor must visit the same fields in
 * the same order, because a Parcel holds values by position, not by name. Nested objects are
 * written through their own writeToParcel and rebuilt through their CREATOR. A few getters turn
 * null into a fixed default so callers can compare without null checks.
 */
package Model.businessexpModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills these fields from JSON, or the Parcel constructor fills them. Only the fields named
 * in writeToParcel survive a Parcel trip, so the rest come back null in the rebuilt copy;
 * cityList, purposeList and gstConfigDataList are among them. The only constructor takes a Parcel
 * and is protected.
 */
public class BusinessExpPOJO implements Parcelable {

    /**
     * Callers read this through getClaimEligiblity, which reports a missing value as "0". The
     * field is not parceled.
     */
    @SerializedName("claimEligiblity")
    @Expose
    private String claimEligiblity;

    @SerializedName("userCityCode")
    @Expose
    private String userCityCode;

    @SerializedName("outMassOfTravelList")
    @Expose
    private String outMassOfTravelList;

    @SerializedName("modeOfTrvlBookedList")
    @Expose
    private String modeOfTrvlBookedList;

    @SerializedName("cityList")
    @Expose
    private String cityList;

    @SerializedName("outMassOfTravelOthersList")
    @Expose
    private String outMassOfTravelOthersList;

    @SerializedName("claimsApprovalList")
    @Expose
    private String claimsApprovalList;

    @SerializedName("fetchCityList")
    @Expose
    private String fetchCityList;

    /**
     * Parceled. Its getter returns an empty string when the value is absent.
     */
    @SerializedName("monthValRule")
    @Expose
    private String monthValRule;

    @SerializedName("gstConfigRule")
    @Expose
    private String gstConfigRule;

    @SerializedName("claimCodeDataList")
    @Expose
    private String claimCodeDataList;

    @SerializedName("amtEligible")
    @Expose
    private String amtEligible;

    @SerializedName("foodEligibilty")
    @Expose
    private String foodEligibilty;

    @SerializedName("accmEligibilty")
    @Expose
    private String accmEligibilty;

    @SerializedName("modeOfTrvlNoBillRqrdListData")
    @Expose
    private String modeOfTrvlNoBillRqrdListData;

    @SerializedName("claimEligibityLocal")
    @Expose
    private String claimEligibityLocal;

    public String getEligibleAmount() {
        return eligibleAmount;
    }

    public void setEligibleAmount(String eligibleAmount) {
        this.eligibleAmount = eligibleAmount;
    }

    @SerializedName("eligibleAmount")
    private String eligibleAmount;

    public String getAccmTypeList() {
        return accmTypeList;
    }

    public void setAccmTypeList(String accmTypeList) {
        this.accmTypeList = accmTypeList;
    }

    @SerializedName("accmTypeList")
    @Expose
    private String accmTypeList;

    @SerializedName("isSDTeam")
    @Expose
    private String isSDTeam;

    @SerializedName("msgContentId")
    @Expose
    private String msgContentId;

    @SerializedName("claimList")
    @Expose
    private String claimList;

    /**
     * The first value written to the Parcel, and therefore the first read back by the Parcel
     * constructor.
     */
    @SerializedName("claimId")
    @Expose
    private String claimId;

    @SerializedName("claimType")
    @Expose
    private String claimType;

    @SerializedName("claimName")
    @Expose
    private String claimName;

    @SerializedName("totalapprovedamttilldate")
    @Expose
    private String totalapprovedamttilldate;

    @SerializedName("totalclaimamounttilldate")
    @Expose
    private String totalclaimamounttilldate;

    @SerializedName("pendingamt")
    @Expose
    private String pendingamt;

    @SerializedName("wrkflwStatus")
    @Expose
    private String wrkflwStatus;

    @SerializedName("modeOfTrvlNoBillRqrdList")
    @Expose
    private String modeOfTrvlNoBillRqrdList;

    @SerializedName("userCity")
    @Expose
    private String userCity;

    @SerializedName("localMassOfTravelList")
    @Expose
    private String localMassOfTravelList;

    /**
     * Starts null and stays null when the JSON has no stateList key. It is parceled with
     * writeTypedList, which keeps a null list null on the receiving side.
     */
    @SerializedName("stateList")
    @Expose
    private List<StateList> stateList = null;

    @SerializedName("distanceList")
    @Expose
    private String distanceList;

    @SerializedName("purposeList")
    @Expose
    private String purposeList;

    @SerializedName("purpose")
    @Expose
    private String purpose;

    /**
     * Only Gson fills this list. writeToParcel skips it, so a copy rebuilt from a Parcel has it
     * null, even though GstConfigDataList is itself Parcelable.
     */
    @SerializedName("gstConfigDataList")
    @Expose
    private List<GstConfigDataList> gstConfigDataList = null;

    @SerializedName("sortedMonthMapList")
    @Expose
    private String sortedMonthMapList;

    /**
     * A boxed Integer, so a missing JSON value stays null rather than 0. The Parcel code keeps
     * that distinction with a presence byte written before the value.
     */
    @SerializedName("advClaimAmt")
    @Expose
    private Integer advClaimAmt;

    @SerializedName("advApprAmt")
    @Expose
    private Integer advApprAmt;

    @SerializedName("telephoneNo")
    @Expose
    private String telephoneNo;

    /**
     * Parceled right after stateList as a typed list of Category, each written through
     * Category.writeToParcel. A null list comes back null.
     */
    @SerializedName("category")
    @Expose
    private List<Category> category = null;

    public String getModeOfTrvlNoBillRqrdListData() {
        return modeOfTrvlNoBillRqrdListData;
    }

    public void setModeOfTrvlNoBillRqrdListData(String modeOfTrvlNoBillRqrdListData) {
        this.modeOfTrvlNoBillRqrdListData = modeOfTrvlNoBillRqrdListData;
    }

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

    public List<GstConfigDataList> getGstConfigDataList() {
        return gstConfigDataList;
    }

    public void setGstConfigDataList(List<GstConfigDataList> gstConfigDataList) {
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
        // Null becomes "", so callers can call equals or isEmpty on the result. A stored "" and a
        // missing value look the same through this getter.
        return monthValRule == null ? "" : monthValRule;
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


    public String getClaimEligibityLocal() {
        return claimEligibityLocal;
    }

    public void setClaimEligibityLocal(String claimEligibityLocal) {
        this.claimEligibityLocal = claimEligibityLocal;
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
        // A missing eligibility value is reported as "0", so code comparing the result with "0"
        // treats absence as that case. The field itself still holds null.
        return claimEligiblity == null ? "0" : claimEligiblity;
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

    public Integer getAdvClaimAmt() {
        return advClaimAmt;
    }

    public void setAdvClaimAmt(Integer advClaimAmt) {
        this.advClaimAmt = advClaimAmt;
    }

    public Integer getAdvApprAmt() {
        return advApprAmt;
    }

    public void setAdvApprAmt(Integer advApprAmt) {
        this.advApprAmt = advApprAmt;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public List<Category> getCategory() {
        return category;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel, reading values in exactly the
     * order they were written. Moving, adding or removing one read without the matching write
     * shifts every later value into the wrong field. Fields not read here stay null.
     */
    protected BusinessExpPOJO(Parcel in) {
        claimId = in.readString();
        totalapprovedamttilldate = in.readString();
        totalclaimamounttilldate = in.readString();
        pendingamt = in.readString();
        // createTypedArrayList reads the length that writeTypedList wrote and builds each element
        // with StateList.CREATOR. A stored length of -1 gives back null instead of an empty list.
        stateList = in.createTypedArrayList(StateList.CREATOR);
        category = in.createTypedArrayList(Category.CREATOR);
        monthValRule = in.readString();
        gstConfigRule = in.readString();
        amtEligible = in.readString();
        foodEligibilty = in.readString();
        accmEligibilty = in.readString();
        isSDTeam = in.readString();
        msgContentId = in.readString();
        telephoneNo = in.readString();
        // The presence byte decides whether an int follows. 0 means the value was null and nothing
        // else was written; any other value means the next int is the amount.
        if (in.readByte() == 0) {
            advClaimAmt = null;
        } else {
            advClaimAmt = in.readInt();
        }
        // Same marker scheme for advApprAmt, read after advClaimAmt because it was written after
        // it.
        if (in.readByte() == 0) {
            advApprAmt = null;
        } else {
            advApprAmt = in.readInt();
        }
        eligibleAmount = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the parceled subset in the fixed order the Parcel constructor reads it, from
        // claimId first to eligibleAmount last.
        dest.writeString(claimId);
        dest.writeString(totalapprovedamttilldate);
        dest.writeString(totalclaimamounttilldate);
        dest.writeString(pendingamt);
        // writeTypedList writes the list size, or -1 for null, then each StateList through its own
        // writeToParcel. The matching read uses StateList.CREATOR.
        dest.writeTypedList(stateList);
        dest.writeTypedList(category);
        dest.writeString(monthValRule);
        dest.writeString(gstConfigRule);
        dest.writeString(amtEligible);
        dest.writeString(foodEligibilty);
        dest.writeString(accmEligibilty);
        dest.writeString(isSDTeam);
        dest.writeString(msgContentId);
        dest.writeString(telephoneNo);
        // Parcel has no nullable int, so a marker byte comes before the value. An advClaimAmt of
        // 500 writes byte 1, then int 500; null writes byte 0 alone, and the reader then skips the
        // int.
        if (advClaimAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(advClaimAmt);
        }
        if (advApprAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(advApprAmt);
        }
        dest.writeString(eligibleAmount);
    }

    /**
     * One entry of gstConfigDataList: a wrapper that pairs a class-name string, taken from the
     * JSON key "class", with one GstConfigData.
     */
    public static class GstConfigDataList implements Parcelable {
        /**
         * Named _class because class is a Java keyword. Its accessors are getClass_ and setClass_
         * so they do not clash with Object.getClass.
         */
        @SerializedName("class")
        @Expose
        private String _class;

        @SerializedName("gstConfigData")
        @Expose
        private GstConfigData gstConfigData;

        /**
         * Reads the nested GstConfigData first and the class string second, mirroring
         * writeToParcel. The class loader of GstConfigData lets readParcelable find its CREATOR.
         */
        protected GstConfigDataList(Parcel in) {
            gstConfigData=in.readParcelable(GstConfigData.class.getClassLoader());
            _class=in.readString();
        }

        /**
         * Parcel readers call this to build instances from a Parcel. newArray only allocates an
         * empty array of the requested size.
         */
        public static final Creator<GstConfigDataList> CREATOR = new Creator<GstConfigDataList>() {
            @Override
            public GstConfigDataList createFromParcel(Parcel in) {
                return new GstConfigDataList(in);
            }

            @Override
            public GstConfigDataList[] newArray(int size) {
                return new GstConfigDataList[size];
            }
        };

        public GstConfigData getGstConfigData() {
            return gstConfigData;
        }

        public void setGstConfigData(GstConfigData gstConfigData) {
            this.gstConfigData = gstConfigData;
        }

        public String getClass_() {
            return _class;
        }

        public void setClass_(String value) {
            this._class = value;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // writeParcelable records the object's class name before its fields, and writes a null
            // marker when gstConfigData is null. The reader therefore gets null back in that case.
            parcel.writeParcelable(gstConfigData,i);
            parcel.writeString(_class);
        }
    }

    /**
     * GST settings for one config entry, all held as plain strings.
     */
    public static class GstConfigData implements Parcelable{
        @SerializedName("reductionAmount")
        @Expose
        private String reductionAmount;

        @SerializedName("gstApplicable")
        @Expose
        private String gstApplicable;

        @SerializedName("glCodeOptional")
        @Expose
        private String glCodeOptional;

        /**
         * Only Gson fills this field. Neither the Parcel constructor nor writeToParcel touches it,
         * so it is null after a Parcel trip.
         */
        @SerializedName("hsnCode")
        @Expose
        private String hsnCode;
        @SerializedName("glCode")
        @Expose
        private String glCode;

        public String getReductionAmount() {
            return reductionAmount;
        }

        /**
         * Reads four strings in the same order writeToParcel writes them: reductionAmount,
         * gstApplicable, glCodeOptional, glCode.
         */
        protected GstConfigData(Parcel in) {
            reductionAmount=in.readString();
            gstApplicable=in.readString();
            glCodeOptional=in.readString();
            glCode=in.readString();
        }

        /**
         * readParcelable in GstConfigDataList reaches this creator through the class loader passed
         * there.
         */
        public static final Creator<GstConfigData> CREATOR = new Creator<GstConfigData>() {
            @Override
            public GstConfigData createFromParcel(Parcel in) {
                return new GstConfigData(in);
            }

            @Override
            public GstConfigData[] newArray(int size) {
                return new GstConfigData[size];
            }
        };

        public void setReductionAmount(String reductionAmount) {
            this.reductionAmount = reductionAmount;
        }

        public String getGstApplicable() {
            return gstApplicable;
        }

        public void setGstApplicable(String gstApplicable) {
            this.gstApplicable = gstApplicable;
        }

        public String getGlCodeOptional() {
            return glCodeOptional;
        }

        public void setGlCodeOptional(String glCodeOptional) {
            this.glCodeOptional = glCodeOptional;
        }

        public String getHsnCode() {
            return hsnCode;
        }

        public void setHsnCode(String hsnCode) {
            this.hsnCode = hsnCode;
        }

        public String getGlCode() {
            return glCode;
        }

        public void setGlCode(String glCode) {
            this.glCode = glCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(reductionAmount);
            parcel.writeString(gstApplicable);
            parcel.writeString(glCodeOptional);
            parcel.writeString(glCode);
        }
    }

    /**
     * One expense category with its eligibility and loss-bill settings, all as strings. It is
     * parceled field by field in declaration order.
     */
    public static class Category implements Parcelable {

        @SerializedName("supplierNameLossBill")
        @Expose
        private String supplierNameLossBill;
        @SerializedName("categoryName")
        @Expose
        private String categoryName;
        @SerializedName("reductionAmount")
        @Expose
        private String reductionAmount;
        @SerializedName("stateOfSupplierLossBill")
        @Expose
        private String stateOfSupplierLossBill;
        @SerializedName("billNoLossBill")
        @Expose
        private String billNoLossBill;
        @SerializedName("gstApplicable")
        @Expose
        private String gstApplicable;
        @SerializedName("gstInvoiceAvailableLossBill")
        @Expose
        private String gstInvoiceAvailableLossBill;
        @SerializedName("documentUpload")
        @Expose
        private String documentUpload;
        @SerializedName("categoryCode")
        @Expose
        private String categoryCode;
        @SerializedName("eligibility")
        @Expose
        private String eligibility;
        @SerializedName("documentUploadLossBill")
        @Expose
        private String documentUploadLossBill;
        @SerializedName("lossBillGstConfigRule")
        @Expose
        private String lossBillGstConfigRule;
        @SerializedName("lossBillmsg")
        @Expose
        private String lossBillmsg;

        public String getSupplierNameLossBill() {
            return supplierNameLossBill;
        }

        public void setSupplierNameLossBill(String supplierNameLossBill) {
            this.supplierNameLossBill = supplierNameLossBill;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getReductionAmount() {
            return reductionAmount;
        }

        public void setReductionAmount(String reductionAmount) {
            this.reductionAmount = reductionAmount;
        }

        public String getStateOfSupplierLossBill() {
            return stateOfSupplierLossBill;
        }

        public void setStateOfSupplierLossBill(String stateOfSupplierLossBill) {
            this.stateOfSupplierLossBill = stateOfSupplierLossBill;
        }

        public String getBillNoLossBill() {
            return billNoLossBill;
        }

        public void setBillNoLossBill(String billNoLossBill) {
            this.billNoLossBill = billNoLossBill;
        }

        public String getGstApplicable() {
            // Null becomes an empty string so callers can compare the result directly.
            return gstApplicable == null ? "" : gstApplicable;
        }

        public void setGstApplicable(String gstApplicable) {
            this.gstApplicable = gstApplicable;
        }

        public String getGstInvoiceAvailableLossBill() {
            return gstInvoiceAvailableLossBill;
        }

        public void setGstInvoiceAvailableLossBill(String gstInvoiceAvailableLossBill) {
            this.gstInvoiceAvailableLossBill = gstInvoiceAvailableLossBill;
        }

        public String getDocumentUpload() {
            return documentUpload;
        }

        public void setDocumentUpload(String documentUpload) {
            this.documentUpload = documentUpload;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getEligibility() {
            return eligibility;
        }

        public void setEligibility(String eligibility) {
            this.eligibility = eligibility;
        }

        public String getDocumentUploadLossBill() {
            return documentUploadLossBill;
        }

        public void setDocumentUploadLossBill(String documentUploadLossBill) {
            this.documentUploadLossBill = documentUploadLossBill;
        }

        public String getLossBillGstConfigRule() {
            return lossBillGstConfigRule;
        }

        public void setLossBillGstConfigRule(String lossBillGstConfigRule) {
            this.lossBillGstConfigRule = lossBillGstConfigRule;
        }

        public String getLossBillmsg() {
            return lossBillmsg;
        }

        public void setLossBillmsg(String lossBillmsg) {
            this.lossBillmsg = lossBillmsg;
        }

        /**
         * Reads the thirteen strings in declaration order, which is the order writeToParcel writes
         * them. Any new field must be added at the same position in both methods.
         */
        protected Category(Parcel in) {
            supplierNameLossBill = in.readString();
            categoryName = in.readString();
            reductionAmount = in.readString();
            stateOfSupplierLossBill = in.readString();
            billNoLossBill = in.readString();
            gstApplicable = in.readString();
            gstInvoiceAvailableLossBill = in.readString();
            documentUpload = in.readString();
            categoryCode = in.readString();
            eligibility = in.readString();
            documentUploadLossBill = in.readString();
            lossBillGstConfigRule = in.readString();
            lossBillmsg = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each element of
         * the category list.
         */
        public static final Creator<Category> CREATOR = new Creator<Category>() {
            @Override
            public Category createFromParcel(Parcel in) {
                return new Category(in);
            }

            @Override
            public Category[] newArray(int size) {
                return new Category[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * gstApplicable is written from the raw field, so a null stays null in the Parcel, even
         * though getGstApplicable would report it as an empty string.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(supplierNameLossBill);
            dest.writeString(categoryName);
            dest.writeString(reductionAmount);
            dest.writeString(stateOfSupplierLossBill);
            dest.writeString(billNoLossBill);
            dest.writeString(gstApplicable);
            dest.writeString(gstInvoiceAvailableLossBill);
            dest.writeString(documentUpload);
            dest.writeString(categoryCode);
            dest.writeString(eligibility);
            dest.writeString(documentUploadLossBill);
            dest.writeString(lossBillGstConfigRule);
            dest.writeString(lossBillmsg);
        }
    }

    /**
     * A state name paired with its GST code. The fields are public and also have getters.
     */
    public static class StateList implements Parcelable{

        @SerializedName("stateGSTCode")
        @Expose
        public String stateGSTCode;
        @SerializedName("state")
        @Expose
        public String state;

        /**
         * Reads state before stateGSTCode. This is the order writeToParcel uses, which is the
         * reverse of the declaration order.
         */
        protected StateList(Parcel in) {
            state = in.readString();
            stateGSTCode = in.readString();
        }

        /**
         * The outer class's createTypedArrayList calls createFromParcel once for each list
         * element.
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStateGSTCode() {
            return stateGSTCode;
        }

        public void setStateGSTCode(String stateGSTCode) {
            this.stateGSTCode = stateGSTCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(state);
            parcel.writeString(stateGSTCode);
        }
    }

    /**
     * Android calls createFromParcel when it unpacks a BusinessExpPOJO, for example from a Bundle.
     * Parcel finds this creator by the public static field name CREATOR.
     */
    public static final Creator<BusinessExpPOJO> CREATOR = new Creator<BusinessExpPOJO>() {
        @Override
        public BusinessExpPOJO createFromParcel(Parcel in) {
            return new BusinessExpPOJO(in);
        }

        @Override
        public BusinessExpPOJO[] newArray(int size) {
            return new BusinessExpPOJO[size];
        }
    };
}
