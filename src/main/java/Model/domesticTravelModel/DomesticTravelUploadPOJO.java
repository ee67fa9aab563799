/*
 * Holds one domestic travel claim for upload: scalar claim and trip fields as strings, five typed
 * detail lists, and a nullable draft flag. Gson maps it to and from JSON through the
 * @SerializedName keys. Android Parcelable support lets it pass between components, with the
 * constructor reading fields in exactly the order writeToParcel writes them. getCVForTravel
 * flattens a subset of the trip fields into ContentValues for local storage. Several getters and
 * setters swap null for "0", "" or false, so what callers see can differ from what the fields
 * hold.
 */
package Model.domesticTravelModel;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DomesticTravelUploadPOJO implements Parcelable {

    /**
     * Android needs this static creator to rebuild instances; both methods only delegate, to the
     * Parcel constructor and to a plain array allocation.
     */
    public static final Creator<DomesticTravelUploadPOJO> CREATOR = new Creator<DomesticTravelUploadPOJO>() {
        @Override
        public DomesticTravelUploadPOJO createFromParcel(Parcel in) {
            return new DomesticTravelUploadPOJO(in);
        }

        @Override
        public DomesticTravelUploadPOJO[] newArray(int size) {
            return new DomesticTravelUploadPOJO[size];
        }
    };
    @SerializedName("claimHeaderId")
    @Expose
    private String claimHeaderId;
    @SerializedName("claimId")
    @Expose
    private String claimId;
    @SerializedName("requestId")
    @Expose
    private String requestId;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("totalClaimAmt")
    @Expose
    private String totalClaimAmt;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("gstConfigRule")
    @Expose
    private String gstConfigRule;
    @SerializedName("monthValRule")
    @Expose
    private String monthValRule;
    @SerializedName("fromLocation")
    @Expose
    private String fromLocation;
    @SerializedName("toLocation")
    @Expose
    private String toLocation;

    @SerializedName("fromLocationName")
    private String from_locName;
    @SerializedName("toLocationName")
    private String to_locNmae;
    /**
     * No Gson annotations at all; the value still travels through the Parcel and is stored under
     * "purpose" in getCVForTravel.
     */
    private String puposeName;
    @SerializedName("stDate")
    @Expose
    private String stDate;
    @SerializedName("edDate")
    @Expose
    private String edDate;
    @SerializedName("tripDays")
    @Expose
    private String tripDays;
    @SerializedName("foodEligiblity")
    @Expose
    private String foodEligiblity;
    @SerializedName("laundryEligiblity")
    @Expose
    private String laundryEligiblity;
    @SerializedName("arriveDate")
    @Expose
    private String arriveDate;
    @SerializedName("departDate")
    @Expose
    private String departDate;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("isSDTeam")
    @Expose
    private String isSDTeam;
    @SerializedName("allowNoDays")
    @Expose
    private String allowNoDays;
    @SerializedName("allowType")
    @Expose
    private String allowType;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("claimEntitle")
    @Expose
    private String claimEntitle;
    @SerializedName("isTotNeg")
    @Expose
    private String isTotNeg;
    @SerializedName("totAdvTaken")
    @Expose
    private String totAdvTaken;
    @SerializedName("oTARequestId")
    @Expose
    private String oTARequestId;
    @SerializedName("isAdvanceTaken")
    @Expose
    private String isAdvanceTaken;
    /**
     * Each list starts empty so a freshly built object can be appended to at once. The setters and
     * the Parcel constructor can still replace a list with null.
     */
    @SerializedName("travelDetList")
    @Expose
    private List<TravelDetList> travelDetList = new ArrayList<>();

    @SerializedName("localConvList")
    @Expose
    private List<LocalConvList> localConvList = new ArrayList<>();

    @SerializedName("foodDetList")
    @Expose
    private List<FoodDetList> foodDetList = new ArrayList<>();

    @SerializedName("laundryDetList")
    @Expose
    private List<LaundryDetList> laundryDetList = new ArrayList<>();

    @SerializedName("overseasTravelBillList")
    @Expose
    private List<OverseasTravelBillList> overseasTravelBillList = new ArrayList<>();
    /**
     * Kept as a Boolean object, so null, true and false are three distinct states, and the Parcel
     * code keeps all three.
     */
    @SerializedName("returnedDraft")
    @Expose
    private Boolean returnedDraft;
    @SerializedName("msgContentId")
    @Expose
    private String msgContentId;

    /**
     * Leaves every scalar field null and the five lists empty until setters or Gson fill them.
     */
    public DomesticTravelUploadPOJO() {
    }

    /**
     * Reads must match writeToParcel field for field and in the same order; a single skipped or
     * extra read shifts every later value onto the wrong field.
     */
    protected DomesticTravelUploadPOJO(Parcel in) {
        // A leading byte of 0 means the writer saw null and wrote no string, so nothing more is
        // read for this field. The same pattern repeats for allowNoDays, rate, claimEntitle and
        // totAdvTaken.
        if (in.readByte() == 0) {
            claimHeaderId = null;
        } else {
            claimHeaderId = in.readString();
        }
        claimId = in.readString();
        requestId = in.readString();
        category = in.readString();
        totalClaimAmt = in.readString();
        userId = in.readString();
        gstConfigRule = in.readString();
        monthValRule = in.readString();
        fromLocation = in.readString();
        toLocation = in.readString();
        from_locName = in.readString();
        to_locNmae = in.readString();
        puposeName = in.readString();
        stDate = in.readString();
        edDate = in.readString();
        tripDays = in.readString();
        foodEligiblity = in.readString();
        laundryEligiblity = in.readString();
        arriveDate = in.readString();
        departDate = in.readString();
        status = in.readString();
        isSDTeam = in.readString();
        if (in.readByte() == 0) {
            allowNoDays = null;
        } else {
            allowNoDays = in.readString();
        }
        allowType = in.readString();
        if (in.readByte() == 0) {
            rate = null;
        } else {
            rate = in.readString();
        }
        if (in.readByte() == 0) {
            claimEntitle = null;
        } else {
            claimEntitle = in.readString();
        }
        isTotNeg = in.readString();
        if (in.readByte() == 0) {
            totAdvTaken = null;
        } else {
            totAdvTaken = in.readString();
        }
        oTARequestId = in.readString();
        isAdvanceTaken = in.readString();
        // Parcel.createTypedArrayList returns null when the writer had a null list, so the
        // empty-list default from the field declaration does not survive that case.
        travelDetList = in.createTypedArrayList(TravelDetList.CREATOR);
        localConvList = in.createTypedArrayList(LocalConvList.CREATOR);
        foodDetList = in.createTypedArrayList(FoodDetList.CREATOR);
        laundryDetList = in.createTypedArrayList(LaundryDetList.CREATOR);
        overseasTravelBillList = in.createTypedArrayList(OverseasTravelBillList.CREATOR);
        // 0 = null, 1 = true, 2 = false
        byte tmpReturnedDraft = in.readByte();
        // Decodes the tri-state byte: 0 gives null, 1 gives true, and any other value such as 2
        // gives false, because 2 == 1 is false.
        returnedDraft = tmpReturnedDraft == 0 ? null : tmpReturnedDraft == 1;
        msgContentId = in.readString();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsSDTeam() {
        return isSDTeam;
    }

    public void setIsSDTeam(String isSDTeam) {
        this.isSDTeam = isSDTeam;
    }

    public String getClaimHeaderId() {
        return claimHeaderId;
    }

    public void setClaimHeaderId(String claimHeaderId) {
        this.claimHeaderId = claimHeaderId;
    }

    /**
     * Treats both null and the empty string as unset and reports "0" instead, so a claim with no
     * id reads as "0".
     */
    public String getClaimId() {
        if (claimId != null && !claimId.equals("")) {
            return claimId;
        }
        return "0";
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Only null becomes "0". An empty string is returned unchanged, unlike getClaimId.
     */
    public String getTotalClaimAmt() {
        if (totalClaimAmt == null) {
            return "0";
        }
        return totalClaimAmt;
    }

    public void setTotalClaimAmt(String totalClaimAmt) {
        this.totalClaimAmt = totalClaimAmt;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGstConfigRule() {
        return gstConfigRule;
    }

    public void setGstConfigRule(String gstConfigRule) {
        this.gstConfigRule = gstConfigRule;
    }

    public String getMonthValRule() {
        return monthValRule;
    }

    public void setMonthValRule(String monthValRule) {
        this.monthValRule = monthValRule;
    }

    public String getFromLocation() {
        return fromLocation;
    }
    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public String getToLocation() {
        return toLocation;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    public String getStDate() {
        return stDate;
    }

    public void setStDate(String stDate) {
        this.stDate = stDate;
    }

    public String getEdDate() {
        return edDate;
    }

    public void setEdDate(String edDate) {
        this.edDate = edDate;
    }

    public String getTripDays() {
        return tripDays;
    }

    public void setTripDays(String tripDays) {
        this.tripDays = tripDays;
    }

    public String getFoodEligiblity() {
        return foodEligiblity;
    }

    public void setFoodEligiblity(String foodEligiblity) {
        this.foodEligiblity = foodEligiblity;
    }

    public String getLaundryEligiblity() {
        return laundryEligiblity;
    }

    public void setLaundryEligiblity(String laundryEligiblity) {
        this.laundryEligiblity = laundryEligiblity;
    }

    public String getArriveDate() {
        return arriveDate;
    }

    /**
     * This and the following setters swap null for a default. Gson fills fields by reflection
     * rather than through setters, so a null from JSON still reaches the field directly.
     */
    public void setArriveDate(String arriveDate) {
        if (arriveDate == null) {
            this.arriveDate = "";
        } else {
            this.arriveDate = arriveDate;
        }
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        if (departDate == null) {
            this.departDate = "";
        } else {
            this.departDate = departDate;
        }
    }

    public String getAllowNoDays() {
        return allowNoDays;
    }

    /**
     * Null becomes "0" here, not "" as in the neighbouring setters.
     */
    public void setAllowNoDays(String allowNoDays) {
        if (allowNoDays == null) {
            this.allowNoDays = "0";
        } else {
            this.allowNoDays = allowNoDays;
        }
    }

    public String getAllowType() {
        return allowType;
    }

    public void setAllowType(String allowType) {
        if (allowType == null) {
            this.allowType = "";
        } else {
            this.allowType = allowType;
        }
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        if (rate == null) {
            this.rate = "";
        } else {
            this.rate = rate;
        }
    }

    public String getClaimEntitle() {
        return claimEntitle;
    }

    public void setClaimEntitle(String claimEntitle) {
        if (claimEntitle == null) {
            this.claimEntitle = "";
        } else {
            this.claimEntitle = claimEntitle;
        }
    }

    public String getIsTotNeg() {
        return isTotNeg;
    }

    public void setIsTotNeg(String isTotNeg) {
        if (isTotNeg == null) {
            this.isTotNeg = "";
        } else {
            this.isTotNeg = isTotNeg;
        }
    }

    public String getTotAdvTaken() {
        return totAdvTaken;
    }

    public void setTotAdvTaken(String totAdvTaken) {
        if (totAdvTaken == null) {
            this.totAdvTaken = "";
        } else {
            this.totAdvTaken = totAdvTaken;
        }
    }

    public String getOTARequestId() {
        return oTARequestId;
    }

    /**
     * Writes the same oTARequestId field as setoTARequestId further down, with identical
     * null-to-"" handling; either name can be used.
     */
    public void setOTARequestId(String oTARequestId) {
        if (oTARequestId == null) {
            this.oTARequestId = "";
        } else {
            this.oTARequestId = oTARequestId;
        }
    }

    public String getIsAdvanceTaken() {
        return isAdvanceTaken;
    }

    public void setIsAdvanceTaken(String isAdvanceTaken) {
        if (isAdvanceTaken == null) {
            this.isAdvanceTaken = "";
        } else {
            this.isAdvanceTaken = isAdvanceTaken;
        }
    }

    public List<TravelDetList> getTravelDetList() {
        return travelDetList;
    }

    public void setTravelDetList(List<TravelDetList> travelDetList) {
        this.travelDetList = travelDetList;
    }

    public List<LocalConvList> getLocalConvList() {
        return localConvList;
    }

    public void setLocalConvList(List<LocalConvList> localConvList) {
        this.localConvList = localConvList;
    }

    public List<FoodDetList> getFoodDetList() {
        return foodDetList;
    }

    public void setFoodDetList(List<FoodDetList> foodDetList) {
        this.foodDetList = foodDetList;
    }

    public List<LaundryDetList> getLaundryDetList() {
        return laundryDetList;
    }

    public void setLaundryDetList(List<LaundryDetList> laundryDetList) {
        this.laundryDetList = laundryDetList;
    }

    public List<OverseasTravelBillList> getOverseasTravelBillList() {
        return overseasTravelBillList;
    }

    public void setOverseasTravelBillList(List<OverseasTravelBillList> overseasTravelBillList) {
        this.overseasTravelBillList = overseasTravelBillList;
    }

    public Boolean getReturnedDraft() {
        return returnedDraft;
    }

    /**
     * Null is stored as false, so after this setter the draft flag can no longer read as null. The
     * Parcel constructor and Gson can still leave it null.
     */
    public void setReturnedDraft(Boolean returnedDraft) {
        if (returnedDraft == null) {
            this.returnedDraft = false;
        } else {
            this.returnedDraft = returnedDraft;
        }
    }

    public String getMsgContentId() {
        return msgContentId;
    }

    public void setMsgContentId(String msgContentId) {
        this.msgContentId = msgContentId;
    }

    public String getoTARequestId() {
        return oTARequestId;
    }

    public void setoTARequestId(String oTARequestId) {
        if (oTARequestId == null) {
            this.oTARequestId = "";
        } else {
            this.oTARequestId = oTARequestId;
        }
    }

    public String getFrom_locName() {
        return from_locName;
    }

    public void setFrom_locName(String from_locName) {
        this.from_locName = from_locName;
    }

    public String getTo_locNmae() {
        return to_locNmae;
    }

    public void setTo_locNmae(String to_locNmae) {
        this.to_locNmae = to_locNmae;
    }

    public String getPuposeName() {
        return puposeName;
    }

    public void setPuposeName(String puposeName) {
        this.puposeName = puposeName;
    }

    /**
     * Copies trip fields into ContentValues under fixed column keys, reading through the getters,
     * so a null totalClaimAmt is stored as "0". The ids, userId, status, isSDTeam, msgContentId,
     * returnedDraft and the lists are not copied. A null from any other getter is put as a null
     * value.
     */
    public static ContentValues getCVForTravel(DomesticTravelUploadPOJO dj) {
        ContentValues cv = new ContentValues();
        cv.put("gstConfigRule", dj.getGstConfigRule());
        cv.put("totalClaimAmt", dj.getTotalClaimAmt());
        // The category value goes under the key "claimCatgegory", spelled as it stands, so any
        // reader of this row must use the same key.
        cv.put("claimCatgegory", dj.getCategory());
        cv.put("monthValRule", dj.getMonthValRule());
        cv.put("fromLocation", dj.getFromLocation());
        cv.put("fromLocationname", dj.getFrom_locName());
        cv.put("toLocation", dj.getToLocation());
        cv.put("toLocationname", dj.getTo_locNmae());
        cv.put("stDate", dj.getStDate());
        cv.put("edDate", dj.getEdDate());
        cv.put("tripDays", dj.getTripDays());
        cv.put("foodEligiblity", dj.getFoodEligiblity());
        cv.put("laundryEligiblity", dj.getLaundryEligiblity());
        cv.put("arriveDate", dj.getArriveDate());
        cv.put("departDate", dj.getDepartDate());
        cv.put("allowNoDays", dj.getAllowNoDays());
        cv.put("allowType", dj.getAllowType());
        cv.put("rate", dj.getRate());
        cv.put("claimEntitle", dj.getClaimEntitle());
        cv.put("isTotNeg", dj.getIsTotNeg());
        cv.put("totAdvTaken", dj.getTotAdvTaken());
        cv.put("oTARequestId", dj.getOTARequestId());
        cv.put("isAdvanceTaken", dj.getIsAdvanceTaken());
        // The key is "purpose" while the getter is getPuposeName; the key and the field name do
        // not match.
        cv.put("purpose", dj.getPuposeName());

        return cv;
    }

    /**
     * Each write here pairs with one read in the Parcel constructor, in the same order; adding or
     * moving a field means changing both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For these flagged fields the presence byte is written first. Null writes only byte 0,
        // and a value writes byte 1 and then the string, so "" comes back as "" while null comes
        // back as null.
        if (claimHeaderId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(claimHeaderId);
        }
        // Parcel.writeString accepts null and readString gives it back as null, so unflagged
        // fields keep their null without an extra byte.
        dest.writeString(claimId);
        dest.writeString(requestId);
        dest.writeString(category);
        dest.writeString(totalClaimAmt);
        dest.writeString(userId);
        dest.writeString(gstConfigRule);
        dest.writeString(monthValRule);
        dest.writeString(fromLocation);
        dest.writeString(toLocation);
        dest.writeString(from_locName);
        dest.writeString(to_locNmae);
        dest.writeString(puposeName);
        dest.writeString(stDate);
        dest.writeString(edDate);
        dest.writeString(tripDays);
        dest.writeString(foodEligiblity);
        dest.writeString(laundryEligiblity);
        dest.writeString(arriveDate);
        dest.writeString(departDate);
        dest.writeString(status);
        dest.writeString(isSDTeam);
        if (allowNoDays == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(allowNoDays);
        }
        dest.writeString(allowType);
        if (rate == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(rate);
        }
        if (claimEntitle == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(claimEntitle);
        }
        dest.writeString(isTotNeg);
        if (totAdvTaken == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeString(totAdvTaken);
        }
        dest.writeString(oTARequestId);
        dest.writeString(isAdvanceTaken);
        // The list element types must be Parcelable, and their CREATORs must match what the
        // constructor passes to createTypedArrayList.
        dest.writeTypedList(travelDetList);
        dest.writeTypedList(localConvList);
        dest.writeTypedList(foodDetList);
        dest.writeTypedList(laundryDetList);
        dest.writeTypedList(overseasTravelBillList);
        // Encodes null as 0, true as 1 and false as 2, matching the decode in the constructor. For
        // example, false becomes 2 and reads back as false.
        dest.writeByte((byte) (returnedDraft == null ? 0 : returnedDraft ? 1 : 2));
        dest.writeString(msgContentId);
    }

    /**
     * Returns 0 because the object writes no file descriptors into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
