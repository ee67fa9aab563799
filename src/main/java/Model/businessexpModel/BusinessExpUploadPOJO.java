/*
 * Holds a claim header with a list of bill records, each bill carrying document references, in a
 * form that Gson maps to and from JSON through the SerializedName keys and that Android can pass
 * between components as a Parcel. The outer class, BillList and BusExpDoc each write their fields
 * to a Parcel in a fixed order and read them back in the same order in their Parcel constructors.
 * Nested lists are flattened through the CREATOR of the element type. getCvForBillList turns one
 * BillList into ContentValues for a database row, storing its document list as a JSON string and
 * adding the user name read from LAPrefences.
 */
package Model.businessexpModel;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import utils.LAPrefences;

/**
 * Parcel reads are positional, so every field added here must be written in writeToParcel and read
 * in the Parcel constructor at the same position, or every later field shifts.
 */
public class BusinessExpUploadPOJO implements Parcelable,Cloneable {
    @Expose
    @SerializedName("claimHeaderId")
    private Integer claimHeaderId;
    @Expose
    @SerializedName("category")
    private String category;
    @SerializedName("categoryName")
    private String categoryName;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("claimId")
    private String claimId;
    @Expose
    @SerializedName("requestId")
    private String requestId;
    @Expose
    @SerializedName("totalClaimAmt")
    private String totalClaimAmt;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("billList")
    private List<BillList> billList = null;
    @Expose
    @SerializedName("isSDTeam")
    private String isSDTeam;
    @Expose
    @SerializedName("msgContentId")
    private String msgContentId;
    @Expose
    @SerializedName("monthValRule")
    private String monthValRule;

    public BusinessExpUploadPOJO() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. The first byte is a presence flag for
     * claimHeaderId, because a bare int cannot carry null.
     */
    protected BusinessExpUploadPOJO(Parcel in) {
        if (in.readByte() == 0) {
            claimHeaderId = null;
        } else {
            claimHeaderId = in.readInt();
        }
        category = in.readString();
        categoryName = in.readString();
        userId = in.readString();
        claimId = in.readString();
        requestId = in.readString();
        totalClaimAmt = in.readString();
        status = in.readString();
        // Rebuilds each element with BillList.CREATOR, matching the writeTypedList call in
        // writeToParcel. A null list written there comes back as null here.
        billList = in.createTypedArrayList(BillList.CREATOR);
        isSDTeam = in.readString();
        msgContentId = in.readString();
        monthValRule = in.readString();
    }
    /**
     * Android calls this to rebuild instances from a Parcel, for example when the object travels
     * in an Intent extra or a Bundle.
     */
    public static final Creator<BusinessExpUploadPOJO> CREATOR = new Creator<BusinessExpUploadPOJO>() {
        @Override
        public BusinessExpUploadPOJO createFromParcel(Parcel in) {
            return new BusinessExpUploadPOJO(in);
        }

        @Override
        public BusinessExpUploadPOJO[] newArray(int size) {
            return new BusinessExpUploadPOJO[size];
        }
    };


    /**
     * Widens the boxed Integer to double and maps null to 0, so an id of 42 returns 42.0. A caller
     * cannot tell an unset id from a real id of 0.
     */
    public double getClaimHeaderId() {
        return claimHeaderId == null ? 0 : claimHeaderId;
    }

    public void setClaimHeaderId(Integer claimHeaderId) {
        this.claimHeaderId = claimHeaderId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClaimId() {
        return claimId;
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

    public String getTotalClaimAmt() {
        return totalClaimAmt;
    }

    public void setTotalClaimAmt(String totalClaimAmt) {
        this.totalClaimAmt = totalClaimAmt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<BillList> getBillList() {
        return billList;
    }

    public void setBillList(List<BillList> billList) {
        this.billList = billList;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 alone for null, or 1 followed by the int. The constructor checks this byte
        // before deciding whether to call readInt.
        if (claimHeaderId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(claimHeaderId);
        }
        dest.writeString(category);
        dest.writeString(categoryName);
        dest.writeString(userId);
        dest.writeString(claimId);
        dest.writeString(requestId);
        dest.writeString(totalClaimAmt);
        dest.writeString(status);
        // Writes the element count and then each BillList through its own writeToParcel.
        dest.writeTypedList(billList);
        dest.writeString(isSDTeam);
        dest.writeString(msgContentId);
        dest.writeString(monthValRule);
    }



    /**
     * One bill line within the claim. Some String getters below return "" for null, while others
     * pass null straight through. That difference carries into the ContentValues built by
     * getCvForBillList.
     */
    public static class BillList implements Parcelable {
        @Expose
        @SerializedName("billDate")
        private String billDate;
        @Expose
        @SerializedName("billNo")
        private String billNo;
        /**
         * Public as well as having a getter and setter, so callers may set it directly.
         */
        @Expose
        @SerializedName("claimUniqueIdentifier")
        public String claimUniqueIdentifier;

        @Expose
        @SerializedName("amtBforeGST")
        private String amtBforeGST;
        @Expose
        @SerializedName("clmAmtEligible")
        private String clmAmtEligible;
        @Expose
        @SerializedName("claimAmount")
        private String claimAmount;
        @Expose
        @SerializedName("billComments")
        private String billComments;
        @Expose
        @SerializedName("busExpDoc")
        private List<BusExpDoc> busExpDoc;

        @SerializedName("busExpDocList")
        private BusExpDoc busExpDocDraft;
        @Expose
        @SerializedName("totAdvTaken")
        private String totAdvTaken;
        @Expose
        @SerializedName("oTARequestId")
        private String oTARequestId;
        @Expose
        @SerializedName("isTotNeg")
        private String isTotNeg;
        @Expose
        @SerializedName("isAdvanceTaken")
        private String isAdvanceTaken;

        @Expose
        @SerializedName("supplierGSTIN")
        private String supplierGSTIN;
        @Expose
        @SerializedName("stateOfSupply")
        private String stateOfSupply;
        /**
         * These primitive amounts default to 0.0 when the JSON omits them or no setter is called,
         * so an absent tax amount cannot be told apart from zero.
         */
        @Expose
        @SerializedName("taxableInvoiceValue")
        private double taxableInvoiceValue;
        @Expose
        @SerializedName("cgstAmount")
        private double cgstAmount;
        @Expose
        @SerializedName("sgstAmount")
        private double sgstAmount;
        @Expose
        @SerializedName("igstAmount")
        private double igstAmount;
        @Expose
        @SerializedName("utgstAmount")
        private double utgstAmount;
        @Expose
        @SerializedName("otherTaxesAmount")
        private double otherTaxesAmount;

        @Expose
        @SerializedName("gstInvoiceAvailable")
        private String gstInvoiceAvailable;
        @Expose
        @SerializedName("supplierName")
        private String supplierName;
        @Expose
        @SerializedName("stateOfSupplier")
        private String stateOfSupplier;

        @Expose
        @SerializedName("reductionAmount")
        private String reductionAmount;
        private int id;
        private String attachFile;
        private String purpose;
        private String purposecode;

        /**
         * Reads the fields in the same order the writeToParcel method below writes them. Strings
         * and doubles are positional, so a field read out of place would take another field's
         * value.
         */
        protected BillList(Parcel in) {
            billDate = in.readString();
            billNo = in.readString();
            claimUniqueIdentifier = in.readString();
            amtBforeGST = in.readString();
            clmAmtEligible = in.readString();
            claimAmount = in.readString();
            billComments = in.readString();
            // Uses BusExpDoc.CREATOR to rebuild the typed list written by writeTypedList. A list
            // written as null is read back as null.
            busExpDoc = in.createTypedArrayList(BusExpDoc.CREATOR);
            // writeParcelable stores the class name before the content, so readParcelable needs a
            // class loader that can find BusExpDoc. It returns null when null was written.
            busExpDocDraft = in.readParcelable(BusExpDoc.class.getClassLoader());
            totAdvTaken = in.readString();
            oTARequestId = in.readString();
            isTotNeg = in.readString();
            isAdvanceTaken = in.readString();
            supplierGSTIN = in.readString();
            stateOfSupply = in.readString();
            taxableInvoiceValue = in.readDouble();
            cgstAmount = in.readDouble();
            sgstAmount = in.readDouble();
            igstAmount = in.readDouble();
            utgstAmount = in.readDouble();
            otherTaxesAmount = in.readDouble();
            gstInvoiceAvailable = in.readString();
            supplierName = in.readString();
            stateOfSupplier = in.readString();
            reductionAmount = in.readString();
            id = in.readInt();
            attachFile = in.readString();
            purpose = in.readString();
            purposecode = in.readString();
        }

        public static final Creator<BillList> CREATOR = new Creator<BillList>() {
            @Override
            public BillList createFromParcel(Parcel in) {
                return new BillList(in);
            }

            @Override
            public BillList[] newArray(int size) {
                return new BillList[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns "" instead of null. Because of this, getCvForBillList puts an empty string in
         * the "bill_Date" column rather than a null.
         */
        public String getBillDate() {
            return billDate == null ? "" : billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        /**
         * Same null-to-empty rule as getBillDate. The five getters that follow, from
         * getAmtBforeGST through getBillComments, apply the same rule.
         */
        public String getBillNo() {
            return billNo == null ? "" : billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getAmtBforeGST() {
            return amtBforeGST == null ? "" : amtBforeGST;
        }

        public void setAmtBforeGST(String amtBforeGST) {
            this.amtBforeGST = amtBforeGST;
        }

        public String getClmAmtEligible() {
            return clmAmtEligible == null ? "" : clmAmtEligible;
        }

        public void setClmAmtEligible(String clmAmtEligible) {
            this.clmAmtEligible = clmAmtEligible;
        }

        public String getClaimAmount() {
            return claimAmount == null ? "" : claimAmount;
        }

        public void setClaimAmount(String claimAmount) {
            this.claimAmount = claimAmount;
        }

        public String getBillComments() {
            return billComments == null ? "" : billComments;
        }

        public void setBillComments(String billComments) {
            this.billComments = billComments;
        }

        public List<BusExpDoc> getBusExpDoc() {
            return busExpDoc;
        }

        public void setBusExpDoc(List<BusExpDoc> busExpDoc) {
            this.busExpDoc = busExpDoc;
        }


        /**
         * From here on, the String getters return the raw field, so they can return null.
         * getCvForBillList then stores null in the matching column.
         */
        public String getTotAdvTaken() {
            return totAdvTaken;
        }

        public void setTotAdvTaken(String totAdvTaken) {
            this.totAdvTaken = totAdvTaken;
        }

        /**
         * The lower-case "o" prefix follows the field name oTARequestId as it stands.
         */
        public String getoTARequestId() {
            return oTARequestId;
        }

        public void setoTARequestId(String oTARequestId) {
            this.oTARequestId = oTARequestId;
        }

        public String getIsTotNeg() {
            return isTotNeg;
        }

        public void setIsTotNeg(String isTotNeg) {
            this.isTotNeg = isTotNeg;
        }

        public String getIsAdvanceTaken() {
            return isAdvanceTaken;
        }

        public void setIsAdvanceTaken(String isAdvanceTaken) {
            this.isAdvanceTaken = isAdvanceTaken;
        }

        public String getSupplierGSTIN() {
            return supplierGSTIN;
        }

        public void setSupplierGSTIN(String supplierGSTIN) {
            this.supplierGSTIN = supplierGSTIN;
        }

        public String getStateOfSupply() {
            return stateOfSupply;
        }

        public void setStateOfSupply(String stateOfSupply) {
            this.stateOfSupply = stateOfSupply;
        }

        public double getTaxableInvoiceValue() {
            return taxableInvoiceValue;
        }

        public void setTaxableInvoiceValue(double taxableInvoiceValue) {
            this.taxableInvoiceValue = taxableInvoiceValue;
        }

        public double getCgstAmount() {
            return cgstAmount;
        }

        public void setCgstAmount(double cgstAmount) {
            this.cgstAmount = cgstAmount;
        }

        public double getSgstAmount() {
            return sgstAmount;
        }

        public void setSgstAmount(double sgstAmount) {
            this.sgstAmount = sgstAmount;
        }

        public double getIgstAmount() {
            return igstAmount;
        }

        public void setIgstAmount(double igstAmount) {
            this.igstAmount = igstAmount;
        }

        public double getUtgstAmount() {
            return utgstAmount;
        }

        public void setUtgstAmount(double utgstAmount) {
            this.utgstAmount = utgstAmount;
        }

        public double getOtherTaxesAmount() {
            return otherTaxesAmount;
        }

        public void setOtherTaxesAmount(double otherTaxesAmount) {
            this.otherTaxesAmount = otherTaxesAmount;
        }

        public String getGstInvoiceAvailable() {
            return gstInvoiceAvailable;
        }

        public void setGstInvoiceAvailable(String gstInvoiceAvailable) {
            this.gstInvoiceAvailable = gstInvoiceAvailable;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getStateOfSupplier() {
            return stateOfSupplier;
        }

        public void setStateOfSupplier(String stateOfSupplier) {
            this.stateOfSupplier = stateOfSupplier;
        }

        public String getReductionAmount() {
            return reductionAmount;
        }

        public void setReductionAmount(String reductionAmount) {
            this.reductionAmount = reductionAmount;
        }

        /**
         * Returns the single document object mapped from the "busExpDocList" key. getBusExpDoc
         * returns the list.
         */
        public BusExpDoc getBusExpDocDraft() {
            return busExpDocDraft;
        }

        public void setBusExpDocDraft(BusExpDoc busExpDocDraft) {
            this.busExpDocDraft = busExpDocDraft;
        }

        /**
         * Returns "" for null, as getBillDate does.
         */
        public String getAttachFile() {
            return attachFile==null ? "" : attachFile;
        }

        public String getClaimUniqueIdentifier() {
            return claimUniqueIdentifier;
        }

        public void setClaimUniqueIdentifier(String claimUniqueIdentifier) {
            this.claimUniqueIdentifier = claimUniqueIdentifier;
        }

        public void setAttachFile(String attachFile) {
            this.attachFile = attachFile;
        }

        /**
         * purpose and purposecode return null when unset and, lacking annotations, are filled only
         * through the setters or a Parcel.
         */
        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public String getPurposecode() {
            return purposecode;
        }

        public void setPurposecode(String purposecode) {
            this.purposecode = purposecode;
        }

        public BillList() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here defines the Parcel layout that the BillList(Parcel) constructor
         * reads. Both sides must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(billDate);
            dest.writeString(billNo);
            dest.writeString(claimUniqueIdentifier);
            dest.writeString(amtBforeGST);
            dest.writeString(clmAmtEligible);
            dest.writeString(claimAmount);
            dest.writeString(billComments);
            dest.writeTypedList(busExpDoc);
            // Passes the flags through to the nested BusExpDoc and writes its class name first,
            // which the readParcelable call in the constructor needs.
            dest.writeParcelable(busExpDocDraft, flags);
            dest.writeString(totAdvTaken);
            dest.writeString(oTARequestId);
            dest.writeString(isTotNeg);
            dest.writeString(isAdvanceTaken);
            dest.writeString(supplierGSTIN);
            dest.writeString(stateOfSupply);
            dest.writeDouble(taxableInvoiceValue);
            dest.writeDouble(cgstAmount);
            dest.writeDouble(sgstAmount);
            dest.writeDouble(igstAmount);
            dest.writeDouble(utgstAmount);
            dest.writeDouble(otherTaxesAmount);
            dest.writeString(gstInvoiceAvailable);
            dest.writeString(supplierName);
            dest.writeString(stateOfSupplier);
            dest.writeString(reductionAmount);
            // id is written after the tax and supplier fields. The constructor reads it at the
            // same position.
            dest.writeInt(id);
            dest.writeString(attachFile);
            dest.writeString(purpose);
            dest.writeString(purposecode);

        }
    }



    /**
     * Holds references for the upload types of one bill. The JSON keys contain spaces and a slash,
     * so only the SerializedName values match the JSON.
     */
    public static class BusExpDoc implements Parcelable{
        /**
         * Reads the five strings in the order written by writeToParcel at the end of this class.
         */
        protected BusExpDoc(Parcel in) {
            nHBHPreApprovalUpload = in.readString();
            adminApprovalUpload = in.readString();
            billUpload = in.readString();
            EligibilityExceedApprovalUpload = in.readString();
            LossOfBillUpload = in.readString();
        }

        public BusExpDoc() {

        }
        /**
         * Returns the same field as getnHBHPreApprovalUpload, which differs only in
         * capitalisation. Both are callable.
         */
        public String getNHBHPreApprovalUpload() {
            return nHBHPreApprovalUpload;
        }

        public String getEligibilityExceedApprovalUpload() {
            return EligibilityExceedApprovalUpload;
        }

        public String getnHBHPreApprovalUpload() {
            return nHBHPreApprovalUpload;
        }

        /**
         * Writes the same field as setNHBHPreApprovalUpload further down.
         */
        public void setnHBHPreApprovalUpload(String nHBHPreApprovalUpload) {
            this.nHBHPreApprovalUpload = nHBHPreApprovalUpload;
        }

        public String getLossOfBillUpload() {
            return LossOfBillUpload;
        }

        public void setLossOfBillUpload(String lossOfBillUpload) {
            LossOfBillUpload = lossOfBillUpload;
        }

        public void setEligibilityExceedApprovalUpload(String eligibilityExceedApprovalUpload) {
            EligibilityExceedApprovalUpload = eligibilityExceedApprovalUpload;
        }

        public void setNHBHPreApprovalUpload(String NHBHPreApprovalUpload) {
            nHBHPreApprovalUpload = NHBHPreApprovalUpload;
        }

        @SerializedName("NH/BH Pre-Approval Upload")
        @Expose
        private String nHBHPreApprovalUpload;

        @SerializedName("Admin Approval Upload")
        @Expose
        private String adminApprovalUpload;
        @SerializedName("Bill Upload")
        @Expose
        private String billUpload;
        @SerializedName("Eligibility Exceed Approval Upload")
        private String EligibilityExceedApprovalUpload;
        @SerializedName("Loss Of Bill Upload")
        @Expose
        private String LossOfBillUpload;

        public String getAdminApprovalUpload() {
            return adminApprovalUpload;
        }

        public void setAdminApprovalUpload(String adminApprovalUpload) {
            this.adminApprovalUpload = adminApprovalUpload;
        }

        /**
         * Returns "" for null. The other getters in this class return null.
         */
        public String getBillUpload() {
            return billUpload==null ? "" : billUpload;
        }

        public void setBillUpload(String billUpload) {
            this.billUpload = billUpload;
        }

        /**
         * Used by BillList both for createTypedArrayList on busExpDoc and, through the class
         * loader, for readParcelable on busExpDocDraft.
         */
        public static final Creator<BusExpDoc> CREATOR = new Creator<BusExpDoc>() {
            @Override
            public BusExpDoc createFromParcel(Parcel in) {
                return new BusExpDoc(in);
            }

            @Override
            public BusExpDoc[] newArray(int size) {
                return new BusExpDoc[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match the BusExpDoc(Parcel) constructor field for field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nHBHPreApprovalUpload);
            dest.writeString(adminApprovalUpload);
            dest.writeString(billUpload);
            dest.writeString(EligibilityExceedApprovalUpload);
            dest.writeString(LossOfBillUpload);
        }
    }

    /**
     * Maps one bill to a row keyed by fixed column names. Some column names differ from the field
     * names: "amount" takes amtBforeGST and "eligibilty_amt" takes clmAmtEligible. The context is
     * used only to read the login preferences.
     */
    public static ContentValues getCvForBillList(BusinessExpUploadPOJO.BillList billList, Context context) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("purpose", billList.getPurpose());
        contentValues.put("purpose_code", billList.getPurposecode());
        // Gets "" when clmAmtEligible is null, because this getter substitutes an empty string.
        contentValues.put("eligibilty_amt", billList.getClmAmtEligible());
        contentValues.put("bill_Date", billList.getBillDate());
        contentValues.put("bill_no", billList.getBillNo());
        contentValues.put("COL_UNIQE_BILL_NO", billList.getClaimUniqueIdentifier());
        contentValues.put("amount", billList.getAmtBforeGST());
        contentValues.put("comment", billList.getBillComments());
        // supplierName has no null default, so this column can receive null.
        contentValues.put("supplier", billList.getSupplierName());

        contentValues.put("state", billList.getStateOfSupplier());
        contentValues.put("claimAmt", billList.getClaimAmount());
        contentValues.put("supply_state", billList.getStateOfSupply());
        contentValues.put("gstn", billList.getSupplierGSTIN());
        // The doubles are stored as Double values. An unset amount is stored as 0.0, never null.
        contentValues.put("taxAmt", billList.getTaxableInvoiceValue());
        contentValues.put("cgst", billList.getCgstAmount());
        contentValues.put("sgst", billList.getSgstAmount());
        contentValues.put("igst", billList.getIgstAmount());
        contentValues.put("utgst", billList.getUtgstAmount());
        contentValues.put("otherTax", billList.getOtherTaxesAmount());
        // A plain Gson ignores @Expose and skips null fields. For example, one BusExpDoc with only
        // billUpload set to "a.jpg" serialises as [{"Bill Upload":"a.jpg"}]. An empty list gives
        // "[]", and a null list gives the string "null".
        Gson gson = new Gson();
        contentValues.put("attach_ids", gson.toJson(billList.getBusExpDoc()));
        contentValues.put("gst_apl", billList.getGstInvoiceAvailable());

        // Reads the login preference on every call. If getLoginPref() returns null or its
        // loginList is null, this line throws a NullPointerException.
        contentValues.put("userId", LAPrefences.getInstance(context).getLoginPref().loginList.userName);

        return contentValues;
    }
}
