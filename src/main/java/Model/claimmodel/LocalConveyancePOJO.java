/*
 * Describes the local-conveyance setup data returned by the server: running claim totals, lists of
 * travel modes, states, purposes and months, and several rule and flag strings. Gson maps all of
 * these from JSON keys through @SerializedName. Each nested type is a small Parcelable record, and
 * the outer class writes them as typed lists so the whole object can pass between Android
 * components. The read order in the Parcel constructor must match writeToParcel exactly, including
 * sortedMonthMapList coming after purposeList. Some amount getters substitute "" or "0" for null,
 * while the list getters return null when a key was absent.
 */
package Model.claimmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocalConveyancePOJO implements Parcelable {
    /**
     * Field names differ from the JSON keys, for example totalAprrovedAmt comes from
     * "totalapprovedamttilldate". Gson matches only the annotation value, so a field may be
     * renamed, but its annotation string must stay as the server sends it.
     */
    @SerializedName("totalclaimamounttilldate")
    private String totalClaimAmt;
    @SerializedName("pendingamt")
    private String pendingAmt;
    @SerializedName("totalapprovedamttilldate")
    private String totalAprrovedAmt;
    @SerializedName("clmAmtEligible")
    private String eligilbleAmt;
    /**
     * The server key "localMassOfTravelList" fills modeOfTravelList, so the two names do not line
     * up when searching.
     */
    @SerializedName("localMassOfTravelList")
    private List<ModeOfTravel> modeOfTravelList;

    @SerializedName("sortedMonthMapList")
    private List<SortedMonth> sortedMonthMapList;

    @SerializedName("stateList")
    private List<States> stateList;
    @SerializedName("purposeList")
    private List<Purpose> purposeList;
    @SerializedName("claimId")
    String claimId;
    @SerializedName("isSDTeam")
    String isSDTeam;
    @SerializedName("msgContentId")
    String msgContentId;
    @SerializedName("monthValRule")
    String monthValRule;
    @SerializedName("gstConfigRule")
    private String gstConfigRule;
    @SerializedName("isMonthDropdownRequired")
    private String isMonthDropdownRequired;

    public List<SortedMonth> getSortedMonthMapList() {
        return sortedMonthMapList;
    }

    public void setSortedMonthMapList(List<SortedMonth> sortedMonthMapList) {
        this.sortedMonthMapList = sortedMonthMapList;
    }

    @Expose
    @SerializedName("gstDefaultValue")
    private String gstDefaultValue;

    public String getGstDefaultValue() {
        return gstDefaultValue;
    }

    public void setGstDefaultValue(String gstDefaultValue) {
        this.gstDefaultValue = gstDefaultValue;
    }

    public String getIsMonthDropdownRequired() {
        return isMonthDropdownRequired;
    }

    public void setIsMonthDropdownRequired(String isMonthDropdownRequired) {
        this.isMonthDropdownRequired = isMonthDropdownRequired;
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


    public String getGstConfigRule() {
        return gstConfigRule;
    }

    public void setGstConfigRule(String gstConfigRule) {
        this.gstConfigRule = gstConfigRule;
    }

    /**
     * Reads in the exact order writeToParcel wrote: four amount strings, then the mode, state,
     * purpose and month lists, then the seven strings from claimId to gstDefaultValue.
     * createTypedArrayList rebuilds elements through each nested CREATOR and returns null where a
     * null list was written.
     */
    protected LocalConveyancePOJO(Parcel in) {
        totalClaimAmt = in.readString();
        pendingAmt = in.readString();
        totalAprrovedAmt = in.readString();
        eligilbleAmt = in.readString();
        modeOfTravelList = in.createTypedArrayList(ModeOfTravel.CREATOR);
        stateList = in.createTypedArrayList(States.CREATOR);
        purposeList = in.createTypedArrayList(Purpose.CREATOR);
        sortedMonthMapList = in.createTypedArrayList(SortedMonth.CREATOR);
        claimId = in.readString();
        isSDTeam = in.readString();
        msgContentId = in.readString();
        monthValRule = in.readString();
        gstConfigRule = in.readString();
        isMonthDropdownRequired = in.readString();
        gstDefaultValue = in.readString();
    }

    /**
     * Leaves every field null; the amount getters then apply their own defaults.
     */
    public LocalConveyancePOJO() {

    }

    public static final Creator<LocalConveyancePOJO> CREATOR = new Creator<LocalConveyancePOJO>() {
        @Override
        public LocalConveyancePOJO createFromParcel(Parcel in) {
            return new LocalConveyancePOJO(in);
        }

        @Override
        public LocalConveyancePOJO[] newArray(int size) {
            return new LocalConveyancePOJO[size];
        }
    };

    public String getTotalClaimAmt() {
        // Null becomes "" here, while getPendingAmt and getEligilbleAmt give "0" for null. An
        // empty string from the server passes through unchanged in all three.
        return totalClaimAmt == null ? "" : totalClaimAmt;
    }

    public void setTotalClaimAmt(String totalClaimAmt) {
        this.totalClaimAmt = totalClaimAmt;
    }

    public String getPendingAmt() {
        return pendingAmt == null ? "0" : pendingAmt;
    }

    public void setPendingAmt(String pendingAmt) {
        this.pendingAmt = pendingAmt;
    }

    public String getTotalAprrovedAmt() {
        // totalAprrovedAmt has no default, so this can return null, unlike the other three amount
        // getters.
        return totalAprrovedAmt;
    }

    public void setTotalAprrovedAmt(String totalAprrovedAmt) {
        this.totalAprrovedAmt = totalAprrovedAmt;
    }

    public String getEligilbleAmt() {
        return eligilbleAmt == null ? "0" : eligilbleAmt;
    }

    public void setEligilbleAmt(String eligilbleAmt) {
        this.eligilbleAmt = eligilbleAmt;
    }

    public List<ModeOfTravel> getModeOfTravelList() {
        return modeOfTravelList;
    }

    public void setModeOfTravelList(List<ModeOfTravel> modeOfTravelList) {
        this.modeOfTravelList = modeOfTravelList;
    }

    public List<States> getStateList() {
        return stateList;
    }

    public void setStateList(List<States> stateList) {
        this.stateList = stateList;
    }

    public List<Purpose> getPurposeList() {
        return purposeList;
    }

    public void setPurposeList(List<Purpose> purposeList) {
        this.purposeList = purposeList;
    }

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
        // writeTypedList writes a marker for a null list and otherwise writes each element through
        // its own writeToParcel. The reader must call createTypedArrayList with the matching
        // CREATOR in the same slot.
        parcel.writeTypedList(modeOfTravelList);
        parcel.writeTypedList(stateList);
        parcel.writeTypedList(purposeList);
        parcel.writeTypedList(sortedMonthMapList);
        parcel.writeString(claimId);
        parcel.writeString(isSDTeam);
        parcel.writeString(msgContentId);
        parcel.writeString(monthValRule);
        parcel.writeString(gstConfigRule);
        parcel.writeString(isMonthDropdownRequired);
        parcel.writeString(gstDefaultValue);

    }

    /**
     * Pairs a state's display name with its GST state code. toString returns only the name, so
     * anything that renders the object as text shows the name, or null when unset.
     */
    public static class States implements Parcelable {
        @SerializedName("state")
        public String stateName;
        @SerializedName("stateGSTCode")
        public String stateGSTCode;

        @Override
        public String toString() {
            return stateName;
        }

        protected States(Parcel in) {
            stateName = in.readString();
            stateGSTCode = in.readString();
        }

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
     * Pairs a purpose's display text with its code. toString returns the text alone, so a text
     * rendering of the object omits purposeCode.
     */
    public static class Purpose implements Parcelable {
        @SerializedName("purpose")
        public String purpose;
        @SerializedName("purposeCode")
        public String purposeCode;

        protected Purpose(Parcel in) {
            purpose = in.readString();
            purposeCode = in.readString();
        }

        public static final Creator<Purpose> CREATOR = new Creator<Purpose>() {
            @Override
            public Purpose createFromParcel(Parcel in) {
                return new Purpose(in);
            }

            @Override
            public Purpose[] newArray(int size) {
                return new Purpose[size];
            }
        };

        @Override
        public String toString() {
            return purpose;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(purpose);
            parcel.writeString(purposeCode);
        }
    }

    /**
     * Holds one travel mode's settings as strings from the server. Unlike the other nested types,
     * it has public constructors, so callers can build an instance directly.
     */
    public static class ModeOfTravel implements Parcelable {
        public String getRate() {
            // Only "" is mapped to "0"; a null rate stays null, so a caller parsing a number must
            // still handle null. For example, "" gives "0", "12" gives "12", and null gives null.
            if (rate != null && rate.equals(""))
                return "0";
            else
                return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        @SerializedName("modeOfTravel")
        public String modeOfTravel;
        @SerializedName("travelCode")
        public String travelCode;
        @SerializedName("disableFields")
        public String disableFields;
        @SerializedName("gstApplicable")
        public String gstApplicable;
        @SerializedName("Rate/KmValue")
        public String rate;
        @SerializedName("enableFields")
        public String enableField;

        public ModeOfTravel() {
        }

        public ModeOfTravel(Parcel in) {
            modeOfTravel = in.readString();
            travelCode = in.readString();
            disableFields = in.readString();
            gstApplicable = in.readString();
            rate = in.readString();
            enableField = in.readString();
        }

        @Override
        public String toString() {
            // Calls toString on the field itself, so modeOfTravel must be non-null here; a null
            // value raises NullPointerException, whereas States and Purpose simply return null.
            return modeOfTravel.toString();
        }

        public static final Creator<ModeOfTravel> CREATOR = new Creator<ModeOfTravel>() {
            @Override
            public ModeOfTravel createFromParcel(Parcel in) {
                return new ModeOfTravel(in);
            }

            @Override
            public ModeOfTravel[] newArray(int size) {
                return new ModeOfTravel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(modeOfTravel);
            parcel.writeString(travelCode);
            parcel.writeString(disableFields);
            parcel.writeString(gstApplicable);
            parcel.writeString(rate);
            parcel.writeString(enableField);
        }
    }

    /**
     * Pairs a month's display name with its code, parceled name first and code second.
     */
    public static class SortedMonth implements Parcelable {
        @SerializedName("month")
        public String month;
        @SerializedName("monthCode")
        public String monthCode;

        protected SortedMonth(Parcel in) {
            month = in.readString();
            monthCode = in.readString();
        }

        public static final Creator<SortedMonth> CREATOR = new Creator<SortedMonth>() {
            @Override
            public SortedMonth createFromParcel(Parcel in) {
                return new SortedMonth(in);
            }

            @Override
            public SortedMonth[] newArray(int size) {
                return new SortedMonth[size];
            }
        };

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(month);
            parcel.writeString(monthCode);
        }


    }
}
