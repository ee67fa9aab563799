/*
 * Holds a server reply about meal reimbursement claims. Gson fills the annotated fields from JSON,
 * and the Parcelable code lets the whole object graph travel through an Android Parcel, for
 * example inside an Intent or Bundle. The outer object carries a success flag, status texts and
 * one ClaimGenData. ClaimGenData holds eligibility values plus two lists, one of EmpDataListDetail
 * and one of StaffEmpDatum. Each class writes its fields in a fixed order and reads them back in
 * that same order in its Parcel constructor, so the writer and the reader must always be changed
 * together.
 */
package Model.MealRembModel;

import Model.staffwelfareModel.StaffEmpDatum;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EMPSuggestionDAO implements Parcelable {


    /**
     * Boxed Boolean rather than boolean, so it stays null when the JSON has no "success" key; the
     * Parcel code keeps that null through a three-state byte.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("claimGenData")
    @Expose
    private ClaimGenData claimGenData;

    /**
     * Rebuilds the object in exactly the order writeToParcel used: success byte, three strings,
     * then the nested ClaimGenData. Reading out of order would shift every later value.
     */
    protected EMPSuggestionDAO(Parcel in) {
        byte tmpSuccess = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value (2 as
        // written) gives false.
        success = tmpSuccess == 0 ? null : tmpSuccess == 1;
        status = in.readString();
        message = in.readString();
        statuscode = in.readString();
        // Passes ClaimGenData's class loader so the nested Parcelable can be resolved when
        // unparcelling; a null written by writeParcelable reads back as null.
        claimGenData = in.readParcelable(ClaimGenData.class.getClassLoader());
    }

    /**
     * Android finds this static field by the name CREATOR and uses it to rebuild single instances
     * and arrays from a Parcel.
     */
    public static final Creator<EMPSuggestionDAO> CREATOR = new Creator<EMPSuggestionDAO>() {
        @Override
        public EMPSuggestionDAO createFromParcel(Parcel in) {
            return new EMPSuggestionDAO(in);
        }

        @Override
        public EMPSuggestionDAO[] newArray(int size) {
            return new EMPSuggestionDAO[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Packs the nullable Boolean into one byte: null becomes 0, true becomes 1 and false
        // becomes 2, matching the decoding in the constructor.
        dest.writeByte((byte) (success == null ? 0 : success ? 1 : 2));
        dest.writeString(status);
        dest.writeString(message);
        dest.writeString(statuscode);
        dest.writeParcelable(claimGenData, flags);
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public ClaimGenData getClaimGenData() {
        return claimGenData;
    }

    public void setClaimGenData(ClaimGenData claimGenData) {
        this.claimGenData = claimGenData;
    }


    /**
     * Eligibility and amount data for a claim, nested inside the reply and parcelled through its
     * own CREATOR.
     */
    public static class ClaimGenData implements Parcelable {

        @SerializedName("amtEligible")
        @Expose
        private String amtEligible;
        @SerializedName("foodEligibilty")
        @Expose
        private String foodEligibilty;
        @SerializedName("accmEligibilty")
        @Expose
        private String accmEligibilty;
        /**
         * The four amount fields are boxed Integers so a missing JSON value stays null; the Parcel
         * code prefixes each with a presence byte to keep that null.
         */
        @SerializedName("advClaimAmt")
        @Expose
        private Integer advClaimAmt;
        @SerializedName("advApprAmt")
        @Expose
        private Integer advApprAmt;
        @SerializedName("eligibleAmount")
        @Expose
        private Integer eligibleAmount;
        @SerializedName("clmAmtEligible")
        @Expose
        private Integer clmAmtEligible;
        /**
         * The JSON key "empMealData" fills this list. The field starts null and stays null when
         * the key is absent.
         */
        @SerializedName("empMealData")
        @Expose
        private List<EmpDataListDetail> empDataListDetails = null;
         @SerializedName("staffEmpData")

        private List<StaffEmpDatum> staffEmpData ;

        protected ClaimGenData(Parcel in) {
            amtEligible = in.readString();
            foodEligibilty = in.readString();
            accmEligibilty = in.readString();
            // Each Integer is preceded by a presence byte: 0 means null and no int follows;
            // anything else means an int follows. For example, advClaimAmt 500 arrives as byte 1
            // then int 500, and a null arrives as byte 0 alone.
            if (in.readByte() == 0) {
                advClaimAmt = null;
            } else {
                advClaimAmt = in.readInt();
            }
            if (in.readByte() == 0) {
                advApprAmt = null;
            } else {
                advApprAmt = in.readInt();
            }
            if (in.readByte() == 0) {
                eligibleAmount = null;
            } else {
                eligibleAmount = in.readInt();
            }
            if (in.readByte() == 0) {
                clmAmtEligible = null;
            } else {
                clmAmtEligible = in.readInt();
            }
            // Rebuilds both lists through the element CREATORs, in the same order writeTypedList
            // wrote them. A list written as null comes back null, and an empty list comes back
            // empty.
            empDataListDetails = in.createTypedArrayList(EmpDataListDetail.CREATOR);
            staffEmpData = in.createTypedArrayList(StaffEmpDatum.CREATOR);
        }

        public static final Creator<ClaimGenData> CREATOR = new Creator<ClaimGenData>() {
            @Override
            public ClaimGenData createFromParcel(Parcel in) {
                return new ClaimGenData(in);
            }

            @Override
            public ClaimGenData[] newArray(int size) {
                return new ClaimGenData[size];
            }
        };

        public List<StaffEmpDatum> getStaffEmpData() {
            return staffEmpData;
        }

        public void setStaffEmpData(List<StaffEmpDatum> staffEmpData) {
            this.staffEmpData = staffEmpData;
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

        public Integer getEligibleAmount() {
            return eligibleAmount;
        }

        public void setEligibleAmount(Integer eligibleAmount) {
            this.eligibleAmount = eligibleAmount;
        }

        public Integer getClmAmtEligible() {
            return clmAmtEligible;
        }

        public void setClmAmtEligible(Integer clmAmtEligible) {
            this.clmAmtEligible = clmAmtEligible;
        }

        public List<EmpDataListDetail> getEmpDataListDetails() {
            return empDataListDetails;
        }

        public void setEmpDataListDetails(List<EmpDataListDetail> empDataListDetails) {
            this.empDataListDetails = empDataListDetails;
        }


        /**
         * Mirrors the constructor: three strings, four presence-prefixed Integers, then the two
         * typed lists, in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(amtEligible);
            dest.writeString(foodEligibilty);
            dest.writeString(accmEligibilty);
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
            if (eligibleAmount == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(eligibleAmount);
            }
            if (clmAmtEligible == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(clmAmtEligible);
            }
            // writeTypedList writes the element count and then each element, so a list's contents
            // are fixed at this moment and later edits to the list are not carried.
            dest.writeTypedList(empDataListDetails);
            dest.writeTypedList(staffEmpData);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One employee row in the claim data. Its only constructor reads from a Parcel, so code
     * elsewhere gets instances from Gson or from CREATOR.
     */
    public static class EmpDataListDetail implements Parcelable {

        /**
         * The JSON key "empNum" fills the field named empId, so the wire name and the field name
         * differ.
         */
        @SerializedName("empNum")
        @Expose
        private String empId;
        @SerializedName("empName")
        @Expose
        private String empName;
        @SerializedName("empEmail")
        @Expose
        private String empEmail;
        @SerializedName("mealCount")
        @Expose
        private Integer mealCount;
        @SerializedName("totalMealElig")
        @Expose
        private Integer totalMealElig;
        @SerializedName("persId")
        @Expose
        private Integer persId;

        public String getEmpId() {
            return empId;
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getEmpEmail() {
            return empEmail;
        }

        public void setEmpEmail(String empEmail) {
            this.empEmail = empEmail;
        }

        public Integer getMealCount() {
            return mealCount;
        }

        public void setMealCount(Integer mealCount) {
            this.mealCount = mealCount;
        }

        public Integer getTotalMealElig() {
            return totalMealElig;
        }

        public void setTotalMealElig(Integer totalMealElig) {
            this.totalMealElig = totalMealElig;
        }

        public Integer getPersId() {
            return persId;
        }

        public void setPersId(Integer persId) {
            this.persId = persId;
        }

        /**
         * Reads empId, empName and empEmail, then three presence-prefixed Integers, matching the
         * order in writeToParcel below.
         */
        protected EmpDataListDetail(Parcel in) {
            empId = in.readString();
            empName = in.readString();
            empEmail = in.readString();
            if (in.readByte() == 0) {
                mealCount = null;
            } else {
                mealCount = in.readInt();
            }
            if (in.readByte() == 0) {
                totalMealElig = null;
            } else {
                totalMealElig = in.readInt();
            }
            if (in.readByte() == 0) {
                persId = null;
            } else {
                persId = in.readInt();
            }
        }

        public static final Creator<EmpDataListDetail> CREATOR = new Creator<EmpDataListDetail>() {
            @Override
            public EmpDataListDetail createFromParcel(Parcel in) {
                return new EmpDataListDetail(in);
            }

            @Override
            public EmpDataListDetail[] newArray(int size) {
                return new EmpDataListDetail[size];
            }
        };

        /**
         * Writes the three strings, then mealCount, totalMealElig and persId, each as byte 0 for
         * null or byte 1 followed by the int.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(empId);
            dest.writeString(empName);
            dest.writeString(empEmail);
            if (mealCount == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(mealCount);
            }
            if (totalMealElig == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(totalMealElig);
            }
            if (persId == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(persId);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
