/*
 * Models a JSON reply that describes a domestic travel form as five tab sections plus a state
 * list, and lets it be passed between Android components as a Parcelable. Gson fills the fields
 * through @SerializedName keys, and each section holds a tab name and one or more typed lists of
 * row objects. Every class writes its fields to a Parcel in a fixed order and reads them back in
 * that same order in its protected Parcel constructor, which Android reaches through the class's
 * static CREATOR. Apart from two getters that turn null into an empty string, values are stored
 * and returned as received.
 */
package Model.domesticTravelModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the form data. Its only constructor takes a Parcel. With no no-argument constructor and
 * no registered InstanceCreator, Gson by default allocates the object without running field
 * initializers, as it does for every class here. A JSON reply that lacks a key therefore leaves
 * that field null, not an empty list.
 */
public class DomesticTravelFormDetailPOJO implements Parcelable {

    @SerializedName("localConveyanceDetails")
    @Expose
    private LocalConveyanceDetails localConveyanceDetails;
    @SerializedName("foodDetails")
    @Expose
    private FoodDetails foodDetails;
    @SerializedName("laundryDetails")
    @Expose
    private LaundryDetails laundryDetails;
    @SerializedName("accomodationDetails")
    @Expose
    private AccomodationDetails accomodationDetails;
    @SerializedName("travelDetails")
    @Expose
    private TravelDetails travelDetails;
    /**
     * The empty-list initializer runs only when a constructor runs. The Parcel constructor then
     * overwrites it with whatever was written, including null.
     */
    @SerializedName("stateList")
    @Expose
    private List<StatePOJO> stateList = new ArrayList<>();

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Moving one read without
     * moving the matching write shifts every later value and can fail at runtime. readParcelable
     * resolves the class name stored by writeParcelable with each section's class loader, and
     * returns null for a section that was written as null.
     */
    protected DomesticTravelFormDetailPOJO(Parcel in) {
        localConveyanceDetails = in.readParcelable(LocalConveyanceDetails.class.getClassLoader());
        foodDetails = in.readParcelable(FoodDetails.class.getClassLoader());
        laundryDetails = in.readParcelable(LaundryDetails.class.getClassLoader());
        accomodationDetails = in.readParcelable(AccomodationDetails.class.getClassLoader());
        travelDetails = in.readParcelable(TravelDetails.class.getClassLoader());
        // createTypedArrayList rebuilds each element through StatePOJO.CREATOR. It returns null
        // when a null list was written, so stateList can be null after unparcelling even though it
        // starts as an empty list.
        stateList = in.createTypedArrayList(StatePOJO.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the section's class name before that section's own writeToParcel
        // output, which is why the constructor must supply a class loader. The five sections are
        // written in the same order the constructor reads them: conveyance, food, laundry,
        // accomodation, travel.
        dest.writeParcelable(localConveyanceDetails, flags);
        dest.writeParcelable(foodDetails, flags);
        dest.writeParcelable(laundryDetails, flags);
        dest.writeParcelable(accomodationDetails, flags);
        dest.writeParcelable(travelDetails, flags);
        // writeTypedList writes the element count and then each element without a class name, so
        // the reader must name StatePOJO.CREATOR. A null list is written as a marker that reads
        // back as null.
        dest.writeTypedList(stateList);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor. The same holds for every nested class
        // below.
        return 0;
    }

    /**
     * Android looks up this static field by name when unparcelling. newArray lets typed arrays of
     * this class be created, for example when a Bundle holds several of them.
     */
    public static final Creator<DomesticTravelFormDetailPOJO> CREATOR = new Creator<DomesticTravelFormDetailPOJO>() {
        @Override
        public DomesticTravelFormDetailPOJO createFromParcel(Parcel in) {
            return new DomesticTravelFormDetailPOJO(in);
        }

        @Override
        public DomesticTravelFormDetailPOJO[] newArray(int size) {
            return new DomesticTravelFormDetailPOJO[size];
        }
    };

    // region: Getters and Setters
    public LocalConveyanceDetails getLocalConveyanceDetails() {
        return localConveyanceDetails;
    }

    public void setLocalConveyanceDetails(LocalConveyanceDetails localConveyanceDetails) {
        this.localConveyanceDetails = localConveyanceDetails;
    }

    public FoodDetails getFoodDetails() {
        return foodDetails;
    }

    public void setFoodDetails(FoodDetails foodDetails) {
        this.foodDetails = foodDetails;
    }

    public LaundryDetails getLaundryDetails() {
        return laundryDetails;
    }

    public void setLaundryDetails(LaundryDetails laundryDetails) {
        this.laundryDetails = laundryDetails;
    }

    public AccomodationDetails getAccomodationDetails() {
        return accomodationDetails;
    }

    public void setAccomodationDetails(AccomodationDetails accomodationDetails) {
        this.accomodationDetails = accomodationDetails;
    }

    public TravelDetails getTravelDetails() {
        return travelDetails;
    }

    public void setTravelDetails(TravelDetails travelDetails) {
        this.travelDetails = travelDetails;
    }

    /**
     * Returns the list held in the field itself, not a copy. Changes made by the caller alter this
     * object and what it parcels later.
     */
    public List<StatePOJO> getStateList() {
        return stateList;
    }

    /**
     * Stores the given reference as it is. A null here is parcelled as null and comes back as
     * null.
     */
    public void setStateList(List<StatePOJO> stateList) {
        this.stateList = stateList;
    }

    /**
     * One accomodation type row: a name and a code plus the two flag strings the reply sends for
     * it. All four are plain strings and stay null when their key is absent from the JSON.
     */
    public static class AccmTypeListDatum implements Parcelable {

        @SerializedName("disableFields")
        @Expose
        private String disableFields;
        @SerializedName("gstApplicable")
        @Expose
        private String gstApplicable;
        @SerializedName("accomodationName")
        @Expose
        private String accomodationName;
        @SerializedName("accomodationCode")
        @Expose
        private String accomodationCode;

        /**
         * Four strings read in the order writeToParcel writes them: disableFields, gstApplicable,
         * accomodationName, accomodationCode.
         */
        protected AccmTypeListDatum(Parcel in) {
            disableFields = in.readString();
            gstApplicable = in.readString();
            accomodationName = in.readString();
            accomodationCode = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(disableFields);
            dest.writeString(gstApplicable);
            dest.writeString(accomodationName);
            dest.writeString(accomodationCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by AccomodationDetails to rebuild its row list through createTypedArrayList.
         */
        public static final Creator<AccmTypeListDatum> CREATOR = new Creator<AccmTypeListDatum>() {
            @Override
            public AccmTypeListDatum createFromParcel(Parcel in) {
                return new AccmTypeListDatum(in);
            }

            @Override
            public AccmTypeListDatum[] newArray(int size) {
                return new AccmTypeListDatum[size];
            }
        };

        public String getAccomodationCode() {
            return accomodationCode;
        }

        public void setAccomodationCode(String accomodationCode) {
            this.accomodationCode = accomodationCode;
        }

        public String getDisableFields() {
            return disableFields;
        }

        public void setDisableFields(String disableFields) {
            this.disableFields = disableFields;
        }

        public String getGstApplicable() {
            return gstApplicable;
        }

        public void setGstApplicable(String gstApplicable) {
            this.gstApplicable = gstApplicable;
        }

        public String getAccomodationName() {
            return accomodationName;
        }

        public void setAccomodationName(String accomodationName) {
            this.accomodationName = accomodationName;
        }
    }

    /**
     * Accomodation tab: a tab name and the list of accomodation type rows shown under it.
     */
    public static class AccomodationDetails implements Parcelable {

        @SerializedName("accmTypeListData")
        @Expose
        private List<AccmTypeListDatum> accmTypeListData = new ArrayList<>();
        @SerializedName("tabName")
        @Expose
        private String tabName;

        /**
         * The tab name comes before the list in both the read and the write. The order of keys in
         * the JSON plays no part in the parcel layout.
         */
        protected AccomodationDetails(Parcel in) {
            tabName = in.readString();
            accmTypeListData = in.createTypedArrayList(AccmTypeListDatum.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tabName);
            dest.writeTypedList(accmTypeListData);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AccomodationDetails> CREATOR = new Creator<AccomodationDetails>() {
            @Override
            public AccomodationDetails createFromParcel(Parcel in) {
                return new AccomodationDetails(in);
            }

            @Override
            public AccomodationDetails[] newArray(int size) {
                return new AccomodationDetails[size];
            }
        };

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public List<AccmTypeListDatum> getAccmTypeListData() {
            return accmTypeListData;
        }

        public void setAccmTypeListData(List<AccmTypeListDatum> accmTypeListData) {
            this.accmTypeListData = accmTypeListData;
        }

    }

    public static class BookedThroughDatum implements Parcelable {

        @SerializedName("Rate/KmValue")
        @Expose
        private String rateKmValue;
        @SerializedName("enableFields")
        @Expose
        private String enableFields;
        @SerializedName("modeOfTravel")
        @Expose
        private String modeOfTravel;
        @SerializedName("disableFields")
        @Expose
        private String disableFields;
        @SerializedName("gstApplicable")
        @Expose
        private String gstApplicable;
        @SerializedName("travelCode")
        @Expose
        private String travelCode;

        /**
         * Reads six strings in write order: rate, enableFields, modeOfTravel, disableFields,
         * gstApplicable, travelCode. Both OutMassOfTravel row classes share this layout, but each
         * list is read back through its own class's CREATOR.
         */
        protected BookedThroughDatum(Parcel in) {
            rateKmValue = in.readString();
            enableFields = in.readString();
            modeOfTravel = in.readString();
            disableFields = in.readString();
            gstApplicable = in.readString();
            travelCode = in.readString();
        }

        public String getRateKmValue() {
            return rateKmValue;
        }

        public void setRateKmValue(String rateKmValue) {
            this.rateKmValue = rateKmValue;
        }

        public String getEnableFields() {
            return enableFields;
        }

        public void setEnableFields(String enableFields) {
            this.enableFields = enableFields;
        }

        public String getDisableFields() {
            return disableFields;
        }

        public void setDisableFields(String disableFields) {
            this.disableFields = disableFields;
        }

        public String getGstApplicable() {
            return gstApplicable;
        }

        public void setGstApplicable(String gstApplicable) {
            this.gstApplicable = gstApplicable;
        }

        /**
         * Must stay in step with the constructor above. Swapping two writes, for example mode and
         * enableFields, would put the mode of travel into enableFields on the receiving side
         * without any error.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rateKmValue);
            dest.writeString(enableFields);
            dest.writeString(modeOfTravel);
            dest.writeString(disableFields);
            dest.writeString(gstApplicable);
            dest.writeString(travelCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BookedThroughDatum> CREATOR = new Creator<BookedThroughDatum>() {
            @Override
            public BookedThroughDatum createFromParcel(Parcel in) {
                return new BookedThroughDatum(in);
            }

            @Override
            public BookedThroughDatum[] newArray(int size) {
                return new BookedThroughDatum[size];
            }
        };

        public String getModeOfTravel() {
            return modeOfTravel;
        }

        public void setModeOfTravel(String modeOfTravel) {
            this.modeOfTravel = modeOfTravel;
        }

        public String getTravelCode() {
            return travelCode;
        }

        public void setTravelCode(String travelCode) {
            this.travelCode = travelCode;
        }
    }

    /**
     * Travel tab: a tab name and three row lists of the same shape, kept apart only by their JSON
     * keys and element types.
     */
    public static class TravelDetails implements Parcelable {

        @SerializedName("tabName")
        @Expose
        private String tabName;
        @SerializedName("outMassOfTravelListData")
        @Expose
        private List<OutMassOfTravelListDatum> outMassOfTravelListData = new ArrayList<>();
        /**
         * The JSON key ends in "List" while the field ends in "Lists". Gson matches the key, not
         * the field name, and the getter and setter follow the key's spelling.
         */
        @SerializedName("outMassOfTravelOthersList")
        @Expose
        private List<OutMassOfTravelListOther> outMassOfTravelOthersLists = new ArrayList<>();
        @SerializedName("bookedThroughData")
        @Expose
        private List<BookedThroughDatum> bookedThroughData = new ArrayList<>();

        /**
         * The parcel order is tabName, bookedThroughData, outMassOfTravelListData,
         * outMassOfTravelOthersLists, which differs from the field declaration order. Only the
         * match with writeToParcel matters. Each list needs its own CREATOR because writeTypedList
         * stores no class names.
         */
        protected TravelDetails(Parcel in) {
            tabName = in.readString();
            bookedThroughData = in.createTypedArrayList(BookedThroughDatum.CREATOR);
            outMassOfTravelListData = in.createTypedArrayList(OutMassOfTravelListDatum.CREATOR);
            outMassOfTravelOthersLists = in.createTypedArrayList(OutMassOfTravelListOther.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same four-step order as the constructor. Adding a list means adding it at the same
            // position in both methods.
            dest.writeString(tabName);
            dest.writeTypedList(bookedThroughData);
            dest.writeTypedList(outMassOfTravelListData);
            dest.writeTypedList(outMassOfTravelOthersLists);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TravelDetails> CREATOR = new Creator<TravelDetails>() {
            @Override
            public TravelDetails createFromParcel(Parcel in) {
                return new TravelDetails(in);
            }

            @Override
            public TravelDetails[] newArray(int size) {
                return new TravelDetails[size];
            }
        };

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public List<OutMassOfTravelListDatum> getOutMassOfTravelListData() {
            return outMassOfTravelListData;
        }

        public void setOutMassOfTravelListData(List<OutMassOfTravelListDatum> outMassOfTravelListData) {
            this.outMassOfTravelListData = outMassOfTravelListData;
        }

        public List<OutMassOfTravelListOther> getOutMassOfTravelOthersList() {
            return outMassOfTravelOthersLists;
        }

        public void setOutMassOfTravelOthersList(List<OutMassOfTravelListOther> outMassOfTravelOthersLists) {
            this.outMassOfTravelOthersLists = outMassOfTravelOthersLists;
        }

        /**
         * Returns the live list, so rows added by a caller are parcelled with this object.
         */
        public List<BookedThroughDatum> getBookedThroughData() {
            return bookedThroughData;
        }

        public void setBookedThroughData(List<BookedThroughDatum> bookedThroughData) {
            this.bookedThroughData = bookedThroughData;
        }
    }

    /**
     * Row type for the outMassOfTravelOthersList key. Its fields, JSON keys and parcel layout
     * match OutMassOfTravelListDatum and BookedThroughDatum, yet it is a distinct type, so its
     * lists cannot hold rows of the other two classes.
     */
    public static class OutMassOfTravelListOther implements Parcelable {

        @SerializedName("Rate/KmValue")
        @Expose
        private String rateKmValue;
        @SerializedName("enableFields")
        @Expose
        private String enableFields;
        @SerializedName("modeOfTravel")
        @Expose
        private String modeOfTravel;
        @SerializedName("disableFields")
        @Expose
        private String disableFields;
        @SerializedName("gstApplicable")
        @Expose
        private String gstApplicable;
        @SerializedName("travelCode")
        @Expose
        private String travelCode;

        /**
         * Same six-string order as writeToParcel in this class: rate, enableFields, mode,
         * disableFields, gstApplicable, travelCode.
         */
        protected OutMassOfTravelListOther(Parcel in) {
            rateKmValue = in.readString();
            enableFields = in.readString();
            modeOfTravel = in.readString();
            disableFields = in.readString();
            gstApplicable = in.readString();
            travelCode = in.readString();
        }

        public String getRateKmValue() {
            return rateKmValue;
        }

        public void setRateKmValue(String rateKmValue) {
            this.rateKmValue = rateKmValue;
        }

        public String getEnableFields() {
            return enableFields;
        }

        public void setEnableFields(String enableFields) {
            this.enableFields = enableFields;
        }

        public String getModeOfTravel() {
            return modeOfTravel;
        }

        public void setModeOfTravel(String modeOfTravel) {
            this.modeOfTravel = modeOfTravel;
        }

        public String getDisableFields() {
            return disableFields;
        }

        public void setDisableFields(String disableFields) {
            this.disableFields = disableFields;
        }

        public String getGstApplicable() {
            return gstApplicable;
        }

        public void setGstApplicable(String gstApplicable) {
            this.gstApplicable = gstApplicable;
        }

        /**
         * Writes the raw fields. A null string is written as a null marker and read back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rateKmValue);
            dest.writeString(enableFields);
            dest.writeString(modeOfTravel);
            dest.writeString(disableFields);
            dest.writeString(gstApplicable);
            dest.writeString(travelCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<OutMassOfTravelListOther> CREATOR = new Creator<OutMassOfTravelListOther>() {
            @Override
            public OutMassOfTravelListOther createFromParcel(Parcel in) {
                return new OutMassOfTravelListOther(in);
            }

            @Override
            public OutMassOfTravelListOther[] newArray(int size) {
                return new OutMassOfTravelListOther[size];
            }
        };

        public String getTravelCode() {
            return travelCode;
        }

        public void setTravelCode(String travelCode) {
            this.travelCode = travelCode;
        }
    }

    /**
     * Row type for the outMassOfTravelListData key, with the same six strings and the same parcel
     * order as the other travel rows.
     */
    public static class OutMassOfTravelListDatum implements Parcelable {

        @SerializedName("Rate/KmValue")
        @Expose
        private String rateKmValue;
        @SerializedName("enableFields")
        @Expose
        private String enableFields;
        @SerializedName("modeOfTravel")
        @Expose
        private String modeOfTravel;
        @SerializedName("disableFields")
        @Expose
        private String disableFields;
        @SerializedName("gstApplicable")
        @Expose
        private String gstApplicable;
        @SerializedName("travelCode")
        @Expose
        private String travelCode;

        protected OutMassOfTravelListDatum(Parcel in) {
            rateKmValue = in.readString();
            enableFields = in.readString();
            modeOfTravel = in.readString();
            disableFields = in.readString();
            gstApplicable = in.readString();
            travelCode = in.readString();
        }

        public String getRateKmValue() {
            return rateKmValue;
        }

        public void setRateKmValue(String rateKmValue) {
            this.rateKmValue = rateKmValue;
        }

        public String getEnableFields() {
            return enableFields;
        }

        public void setEnableFields(String enableFields) {
            this.enableFields = enableFields;
        }

        public String getModeOfTravel() {
            return modeOfTravel;
        }

        public void setModeOfTravel(String modeOfTravel) {
            this.modeOfTravel = modeOfTravel;
        }

        public String getDisableFields() {
            return disableFields;
        }

        public void setDisableFields(String disableFields) {
            this.disableFields = disableFields;
        }

        public String getGstApplicable() {
            return gstApplicable;
        }

        public void setGstApplicable(String gstApplicable) {
            this.gstApplicable = gstApplicable;
        }

        public String getTravelCode() {
            return travelCode;
        }

        public void setTravelCode(String travelCode) {
            this.travelCode = travelCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes in the order the constructor reads, even though this method is declared after the
         * getters. Position in the class has no effect on parcel order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rateKmValue);
            dest.writeString(enableFields);
            dest.writeString(modeOfTravel);
            dest.writeString(disableFields);
            dest.writeString(gstApplicable);
            dest.writeString(travelCode);
        }

        public static final Creator<OutMassOfTravelListDatum> CREATOR = new Creator<OutMassOfTravelListDatum>() {
            @Override
            public OutMassOfTravelListDatum createFromParcel(Parcel in) {
                return new OutMassOfTravelListDatum(in);
            }

            @Override
            public OutMassOfTravelListDatum[] newArray(int size) {
                return new OutMassOfTravelListDatum[size];
            }
        };
    }

    /**
     * Local conveyance row. It uses the same six JSON keys as the travel rows but a different
     * parcel order, with travelCode before gstApplicable, and its rate and mode getters never
     * return null.
     */
    public static class LocalMassOfTravelListDatum implements Parcelable {
        @SerializedName("Rate/KmValue")
        @Expose
        private String rateKmValue;
        @SerializedName("enableFields")
        @Expose
        private String enableFields;
        @SerializedName("modeOfTravel")
        @Expose
        private String modeOfTravel;
        @SerializedName("disableFields")
        @Expose
        private String disableFields;
        @SerializedName("travelCode")
        @Expose
        private String travelCode;

        @SerializedName("gstApplicable")
        @Expose
        private String gstApplicable;


        /**
         * Reads travelCode fifth and gstApplicable sixth, matching writeToParcel in this class.
         * Copying the order from the other row classes would silently swap these two values.
         */
        protected LocalMassOfTravelListDatum(Parcel in) {
            rateKmValue = in.readString();
            enableFields = in.readString();
            modeOfTravel = in.readString();
            disableFields = in.readString();
            travelCode = in.readString();
            gstApplicable = in.readString();
        }

        /**
         * Referenced by LocalConveyanceDetails to rebuild its row list.
         */
        public static final Creator<LocalMassOfTravelListDatum> CREATOR = new Creator<LocalMassOfTravelListDatum>() {
            @Override
            public LocalMassOfTravelListDatum createFromParcel(Parcel in) {
                return new LocalMassOfTravelListDatum(in);
            }

            @Override
            public LocalMassOfTravelListDatum[] newArray(int size) {
                return new LocalMassOfTravelListDatum[size];
            }
        };

        /**
         * Returns an empty string instead of null, so callers can show or compare the rate without
         * a null check. The field itself stays null: a row whose JSON lacks "Rate/KmValue" keeps
         * null here and this getter returns "".
         */
        public String getRateKmValue() {
            if (rateKmValue == null) {
                return "";
            }
            return rateKmValue;
        }

        public void setRateKmValue(String rateKmValue) {
            this.rateKmValue = rateKmValue;
        }

        /**
         * Unlike the rate and mode getters, this returns null when the field is unset, as do the
         * disableFields, travelCode and gstApplicable getters.
         */
        public String getEnableFields() {
            return enableFields;
        }

        public String getGstApplicable() {
            return gstApplicable;
        }

        public void setGstApplicable(String gstApplicable) {
            this.gstApplicable = gstApplicable;
        }

        public void setEnableFields(String enableFields) {
            this.enableFields = enableFields;
        }

        /**
         * Same null-to-empty substitution as getRateKmValue, applied to the mode of travel.
         */
        public String getModeOfTravel() {
            if (modeOfTravel == null) {
                return "";
            }
            return modeOfTravel;
        }

        public void setModeOfTravel(String modeOfTravel) {
            this.modeOfTravel = modeOfTravel;
        }

        public String getDisableFields() {
            return disableFields;
        }

        public void setDisableFields(String disableFields) {
            this.disableFields = disableFields;
        }

        public String getTravelCode() {
            return travelCode;
        }

        public void setTravelCode(String travelCode) {
            this.travelCode = travelCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the raw field, not the getter result, so a null rate or mode crosses the
            // parcel as null. Only the getter turns it into the empty string.
            dest.writeString(rateKmValue);
            dest.writeString(enableFields);
            dest.writeString(modeOfTravel);
            dest.writeString(disableFields);
            dest.writeString(travelCode);
            dest.writeString(gstApplicable);
        }
    }

    /**
     * Local conveyance tab: a tab name and its list of local travel rows.
     */
    public static class LocalConveyanceDetails implements Parcelable {

        @SerializedName("tabName")
        @Expose
        private String tabName;
        @SerializedName("localMassOfTravelListData")
        @Expose
        private List<LocalMassOfTravelListDatum> localMassOfTravelListData = new ArrayList<>();

        /**
         * Reads the tab name, then the list through LocalMassOfTravelListDatum.CREATOR. A list
         * written as null reads back as null.
         */
        protected LocalConveyanceDetails(Parcel in) {
            tabName = in.readString();
            localMassOfTravelListData = in.createTypedArrayList(LocalMassOfTravelListDatum.CREATOR);
        }

        public static final Creator<LocalConveyanceDetails> CREATOR = new Creator<LocalConveyanceDetails>() {
            @Override
            public LocalConveyanceDetails createFromParcel(Parcel in) {
                return new LocalConveyanceDetails(in);
            }

            @Override
            public LocalConveyanceDetails[] newArray(int size) {
                return new LocalConveyanceDetails[size];
            }
        };

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public List<LocalMassOfTravelListDatum> getLocalMassOfTravelListData() {
            return localMassOfTravelListData;
        }

        public void setLocalMassOfTravelListData(List<LocalMassOfTravelListDatum> localMassOfTravelListData) {
            this.localMassOfTravelListData = localMassOfTravelListData;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the constructor: the string first, then the typed list.
            dest.writeString(tabName);
            dest.writeTypedList(localMassOfTravelListData);
        }
    }

    /**
     * Laundry row with only the two flag strings and no name, code or rate.
     */
    public static class LaundryDetailsDatum implements Parcelable {

        @SerializedName("disableFields")
        @Expose
        private String disableFields;
        @SerializedName("gstApplicable")
        @Expose
        private String gstApplicable;

        /**
         * disableFields then gstApplicable, matching writeToParcel below.
         */
        protected LaundryDetailsDatum(Parcel in) {
            disableFields = in.readString();
            gstApplicable = in.readString();
        }

        public static final Creator<LaundryDetailsDatum> CREATOR = new Creator<LaundryDetailsDatum>() {
            @Override
            public LaundryDetailsDatum createFromParcel(Parcel in) {
                return new LaundryDetailsDatum(in);
            }

            @Override
            public LaundryDetailsDatum[] newArray(int size) {
                return new LaundryDetailsDatum[size];
            }
        };

        public String getDisableFields() {
            return disableFields;
        }

        public void setDisableFields(String disableFields) {
            this.disableFields = disableFields;
        }

        public String getGstApplicable() {
            return gstApplicable;
        }

        public void setGstApplicable(String gstApplicable) {
            this.gstApplicable = gstApplicable;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(disableFields);
            dest.writeString(gstApplicable);
        }
    }

    /**
     * Laundry tab: a tab name and its list of laundry rows.
     */
    public static class LaundryDetails implements Parcelable {

        @SerializedName("tabName")
        @Expose
        private String tabName;
        @SerializedName("laundryDetailsData")
        @Expose
        private List<LaundryDetailsDatum> laundryDetailsData = new ArrayList<>();


        /**
         * Reads the tab name first, then the row list through LaundryDetailsDatum.CREATOR.
         */
        protected LaundryDetails(Parcel in) {
            tabName = in.readString();
            laundryDetailsData = in.createTypedArrayList(LaundryDetailsDatum.CREATOR);
        }

        public static final Creator<LaundryDetails> CREATOR = new Creator<LaundryDetails>() {
            @Override
            public LaundryDetails createFromParcel(Parcel in) {
                return new LaundryDetails(in);
            }

            @Override
            public LaundryDetails[] newArray(int size) {
                return new LaundryDetails[size];
            }
        };

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public List<LaundryDetailsDatum> getLaundryDetailsData() {
            return laundryDetailsData;
        }

        public void setLaundryDetailsData(List<LaundryDetailsDatum> laundryDetailsData) {
            this.laundryDetailsData = laundryDetailsData;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Written in the same order the constructor reads. Because the root class wraps this
         * section with writeParcelable, any change here affects only this class's part of the
         * parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tabName);
            dest.writeTypedList(laundryDetailsData);
        }
    }

    /**
     * Same two-string shape as LaundryDetailsDatum, kept as its own type for the foodDetailsData
     * key.
     */
    public static class FoodDetailsDatum implements Parcelable {
        @SerializedName("disableFields")
        @Expose
        private String disableFields;
        @SerializedName("gstApplicable")
        @Expose
        private String gstApplicable;

        /**
         * disableFields then gstApplicable, the order used by writeToParcel below.
         */
        protected FoodDetailsDatum(Parcel in) {
            disableFields = in.readString();
            gstApplicable = in.readString();
        }

        public static final Creator<FoodDetailsDatum> CREATOR = new Creator<FoodDetailsDatum>() {
            @Override
            public FoodDetailsDatum createFromParcel(Parcel in) {
                return new FoodDetailsDatum(in);
            }

            @Override
            public FoodDetailsDatum[] newArray(int size) {
                return new FoodDetailsDatum[size];
            }
        };

        public String getDisableFields() {
            return disableFields;
        }

        public void setDisableFields(String disableFields) {
            this.disableFields = disableFields;
        }

        public String getGstApplicable() {
            return gstApplicable;
        }

        public void setGstApplicable(String gstApplicable) {
            this.gstApplicable = gstApplicable;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(disableFields);
            dest.writeString(gstApplicable);
        }
    }

    /**
     * Food tab: a tab name and its list of food rows.
     */
    public static class FoodDetails implements Parcelable {

        @SerializedName("tabName")
        @Expose
        private String tabName;
        @SerializedName("foodDetailsData")
        @Expose
        private List<FoodDetailsDatum> foodDetailsData = new ArrayList<>();


        /**
         * Reads the tab name, then the list through FoodDetailsDatum.CREATOR. A list written as
         * null stays null here.
         */
        protected FoodDetails(Parcel in) {
            tabName = in.readString();
            foodDetailsData = in.createTypedArrayList(FoodDetailsDatum.CREATOR);
        }

        public static final Creator<FoodDetails> CREATOR = new Creator<FoodDetails>() {
            @Override
            public FoodDetails createFromParcel(Parcel in) {
                return new FoodDetails(in);
            }

            @Override
            public FoodDetails[] newArray(int size) {
                return new FoodDetails[size];
            }
        };

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        /**
         * Returns the live list, so a caller's edits show up in this object and in later parcels.
         */
        public List<FoodDetailsDatum> getFoodDetailsData() {
            return foodDetailsData;
        }

        public void setFoodDetailsData(List<FoodDetailsDatum> foodDetailsData) {
            this.foodDetailsData = foodDetailsData;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // tabName first, then the list, matching the constructor. Reversing these would make
            // the reader treat list data as the string.
            dest.writeString(tabName);
            dest.writeTypedList(foodDetailsData);
        }
    }

}
