/*
 * Holds one expense bill with its trip details, supplier and GST breakdown. It passes the bill
 * between Android components as a Parcel and turns it into ContentValues keyed by column names for
 * a database write. Setters store whatever they are given. The reimbursement and tax getters yield
 * "0" for null or empty values, and getFileAttachId, getFilePath and getLaDate yield "" for null.
 * The Parcel constructor and writeToParcel must move the same fields in the same order, because a
 * Parcel carries no field names. getCVsForExpensePOJO reads through the getters, so those defaults
 * reach the stored row.
 */
package Model.claimmodel;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * billNo, billAmt, totalSum, colBillId, billUniqueIdentifier and claimId have package access, so
 * other classes in Model.claimmodel can read or set them directly, bypassing the accessors.
 */
public class ExpenseGstPOJO implements Parcelable {
    private String purposeOfVisit;
    private String povCode;
    private String fromLoc;
    private String toLoc;
    private String laDate;
    private String travelMode;
    String billNo;
    /**
     * billAmt and totalSum are doubles, while every other amount here is a String. billAmt goes
     * into the "amount" column as a number; totalSum travels only through the Parcel and its
     * accessors.
     */
    double billAmt;
    double totalSum;
    private String supplierName;
    private String suppllierState;
    /**
     * claimAmt's getter has no default, so a null claimAmt is put into ContentValues as null,
     * whereas reimburseAmt and the tax strings become "0".
     */
    private String claimAmt;
    private String reimburseAmt;
    private String stateSupply;
    private String gstn;
    private String taxAmt;
    private String cgst;
    private String sgst;
    private String igst;
    private String utgst;
    private String otherTax;
    /**
     * colBillId and claimId default to 0 on a new instance, and neither is written by
     * getCVsForExpensePOJO.
     */
    int colBillId;
    private String comments;
    String billUniqueIdentifier;
    int claimId;
    private String travelDate;
    private String fileAttachId;
    private String filePath;
    private String month;
    private String year;
    private String gstDefaultValue;
    private String fileName;
    private String distance;
    private String rate;

    public String getPovCode() {
        return povCode;
    }

    public void setPovCode(String povCode) {
        this.povCode = povCode;
    }

    public String getGstDefaultValue() {
        return gstDefaultValue;
    }

    public void setGstDefaultValue(String gstDefaultValue) {
        this.gstDefaultValue = gstDefaultValue;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getFileAttachId() {
        // Returns "" instead of null so callers can use string methods without a null check. The
        // field itself stays null, and writeToParcel sends that null as is.
        return fileAttachId == null ? "" : fileAttachId;
    }

    public void setFileAttachId(String fileAttachId) {
        this.fileAttachId = fileAttachId;
    }

    public String getFilePath() {
        return filePath == null ? "" : filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel, so each read must match the
     * write at the same position and type. For example, the first int is colBillId and the int
     * after billUniqueIdentifier is claimId. Adding or moving a read without the matching write
     * shifts every later field.
     */
    protected ExpenseGstPOJO(Parcel in) {
        colBillId = in.readInt();
        purposeOfVisit = in.readString();
        povCode=in.readString();
        fromLoc = in.readString();
        toLoc = in.readString();
        laDate = in.readString();
        // travelDate is read straight after laDate rather than in declaration order, and
        // writeToParcel writes it in the same slot.
        travelDate = in.readString();
        travelMode = in.readString();
        comments = in.readString();
        supplierName = in.readString();
        suppllierState = in.readString();
        claimAmt = in.readString();
        reimburseAmt = in.readString();
        stateSupply = in.readString();
        gstn = in.readString();
        taxAmt = in.readString();
        cgst = in.readString();
        sgst = in.readString();
        igst = in.readString();
        utgst = in.readString();
        otherTax = in.readString();
        billNo = in.readString();
        billUniqueIdentifier = in.readString();
        claimId = in.readInt();
        // Two doubles follow claimId, billAmt first and then totalSum.
        billAmt = in.readDouble();
        totalSum = in.readDouble();
        fileAttachId = in.readString();
        fileName = in.readString();
        filePath = in.readString();
        month = in.readString();
        year = in.readString();
        gstDefaultValue = in.readString();
        distance = in.readString();
        rate = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR. The framework calls createFromParcel to
     * rebuild one instance and newArray to size arrays of this type.
     */
    public static final Creator<ExpenseGstPOJO> CREATOR = new Creator<ExpenseGstPOJO>() {
        @Override
        public ExpenseGstPOJO createFromParcel(Parcel in) {
            return new ExpenseGstPOJO(in);
        }

        @Override
        public ExpenseGstPOJO[] newArray(int size) {
            return new ExpenseGstPOJO[size];
        }
    };

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSuppllierState() {
        return suppllierState;
    }

    public void setSuppllierState(String suppllierState) {
        this.suppllierState = suppllierState;
    }

    public String getClaimAmt() {
        return claimAmt;
    }

    public void setClaimAmt(String claimAmt) {
        this.claimAmt = claimAmt;
    }

    public String getReimburseAmt() {
        // Null and "" both map to "0", so a caller that parses this as a number gets 0 rather than
        // a NumberFormatException. Any other string, including one of spaces, passes through
        // unchanged.
        if (reimburseAmt == null || reimburseAmt.equals(""))
            return "0";
        else
            return reimburseAmt;
    }

    public void setReimburseAmt(String reimburseAmt) {
        this.reimburseAmt = reimburseAmt;
    }

    public String getStateSupply() {
        return stateSupply;
    }

    public void setStateSupply(String stateSupply) {
        this.stateSupply = stateSupply;
    }

    public String getGstn() {
        return gstn;
    }

    public void setGstn(String gstn) {
        this.gstn = gstn;
    }

    public String getTaxAmt() {
        // Same rule as getReimburseAmt: null gives "0", "" gives "0", and "18.5" gives "18.5".
        if (taxAmt == null || taxAmt.equals(""))
            return "0";
        else
            return taxAmt;
    }

    public void setTaxAmt(String taxAmt) {
        this.taxAmt = taxAmt;
    }

    /**
     * cgst, sgst, igst, utgst and otherTax all use the null-or-empty-to-"0" rule. As a result,
     * values built by getCVsForExpensePOJO never hold null in those five tax columns or in taxAmt
     * and reimburseAmt.
     */
    public String getCgst() {
        if (cgst == null || cgst.equals(""))
            return "0";
        else
            return cgst;
    }

    public void setCgst(String cgst) {
        this.cgst = cgst;
    }

    public String getSgst() {
        if (sgst == null || sgst.equals(""))
            return "0";
        else
            return sgst;
    }

    public void setSgst(String sgst) {
        this.sgst = sgst;
    }

    public String getIgst() {
        if (igst == null || igst.equals(""))
            return "0";
        else
            return igst;
    }

    public void setIgst(String igst) {
        this.igst = igst;
    }

    public String getUtgst() {
        if (utgst == null || utgst.equals(""))
            return "0";
        else
            return utgst;
    }

    public void setUtgst(String utgst) {
        this.utgst = utgst;
    }

    public String getOtherTax() {
        if (otherTax == null || otherTax.equals(""))
            return "0";
        else
            return otherTax;
    }

    public void setOtherTax(String otherTax) {
        this.otherTax = otherTax;
    }

    public String getBillUniqueIdentifier() {
        return billUniqueIdentifier;
    }

    public void setBillUniqueIdentifier(String billUniqueIdentifier) {
        this.billUniqueIdentifier = billUniqueIdentifier;
    }

    public int getColBillId() {
        return colBillId;
    }

    public void setColBillId(int colBillId) {
        this.colBillId = colBillId;
    }

    /**
     * Leaves every String null and every number 0; the defaulting getters then report "" or "0"
     * for those fields.
     */
    public ExpenseGstPOJO() {
    }

    public String getPurposeOfVisit() {
        return purposeOfVisit;
    }

    public void setPurposeOfVisit(String purposeOfVisit) {
        this.purposeOfVisit = purposeOfVisit;
    }

    public String getFromLoc() {
        return fromLoc;
    }

    public void setFromLoc(String fromLoc) {
        this.fromLoc = fromLoc;
    }

    public String getToLoc() {
        return toLoc;
    }

    public void setToLoc(String toLoc) {
        this.toLoc = toLoc;
    }

    public String getLaDate() {
        // Null becomes "", but laDate is not among the ContentValues keys, so this default affects
        // only callers and not the stored row.
        return laDate == null ? "" : laDate;
    }

    public void setLaDate(String laDate) {
        this.laDate = laDate;
    }

    public String getTravelMode() {
        return travelMode;
    }

    public void setTravelMode(String travelMode) {
        this.travelMode = travelMode;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public double getBillAmt() {
        return billAmt;
    }

    public void setBillAmt(double billAmt) {
        this.billAmt = billAmt;
    }

    public double getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(double totalSum) {
        this.totalSum = totalSum;
    }

    public int getClaimId() {
        return claimId;
    }

    public void setClaimId(int claimId) {
        this.claimId = claimId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * Builds the values for one row, keyed by column names such as "_from", "_to", "bill_no",
     * "unique_bill_no" and "gst_def_val". Amount and tax fields go through the defaulting getters,
     * so a pojo with cgst null and taxAmt "" yields cgst "0" and taxAmt "0". Strings without
     * defaults, such as supplier or gstn, are put as null when unset. colBillId, claimId,
     * totalSum, laDate and the three file fields are not included, so a row written from these
     * values does not carry them.
     */
    public static ContentValues getCVsForExpensePOJO(ExpenseGstPOJO pojo, boolean isSynk) {
        ContentValues cvs = new ContentValues();
        cvs.put("purpose", pojo.getPurposeOfVisit());
        cvs.put("povCode", pojo.getPovCode());
        cvs.put("_from", pojo.getFromLoc());
        cvs.put("_to", pojo.getToLoc());
        cvs.put("travelDate", pojo.getTravelDate());
        cvs.put("mode", pojo.getTravelMode());
        cvs.put("bill_no", pojo.getBillNo());
        cvs.put("unique_bill_no", pojo.getBillUniqueIdentifier());
        // billAmt is autoboxed to a Double, so this column gets a numeric value, unlike claimAmt
        // and the tax columns, which are put as strings.
        cvs.put("amount", pojo.getBillAmt());
        cvs.put("comment", pojo.getComments());
        cvs.put("supplier", pojo.getSupplierName());
        cvs.put("state", pojo.getSuppllierState());
        cvs.put("claimAmt", pojo.getClaimAmt());
        cvs.put("reimburseAmt", pojo.getReimburseAmt());
        cvs.put("taxAmt", pojo.getTaxAmt());
        cvs.put("supply_state", pojo.getStateSupply());
        cvs.put("gstn", pojo.getGstn());
        cvs.put("igst", pojo.getIgst());
        cvs.put("sgst", pojo.getSgst());
        cvs.put("cgst", pojo.getCgst());
        cvs.put("utgst", pojo.getUtgst());
        cvs.put("otherTax", pojo.getOtherTax());
        cvs.put("year", pojo.getYear());
        cvs.put("month", pojo.getMonth());
        cvs.put("gst_def_val", pojo.getGstDefaultValue());

        cvs.put("rate", pojo.getRate());
        cvs.put("distance", pojo.getDistance());
        return cvs;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(colBillId);
        parcel.writeString(purposeOfVisit);
        parcel.writeString(povCode);
        parcel.writeString(fromLoc);
        parcel.writeString(toLoc);
        parcel.writeString(laDate);
        parcel.writeString(travelDate);
        parcel.writeString(travelMode);
        parcel.writeString(comments);
        parcel.writeString(supplierName);
        parcel.writeString(suppllierState);
        parcel.writeString(claimAmt);
        parcel.writeString(reimburseAmt);
        parcel.writeString(stateSupply);
        parcel.writeString(gstn);
        parcel.writeString(taxAmt);
        parcel.writeString(cgst);
        parcel.writeString(sgst);
        parcel.writeString(igst);
        parcel.writeString(utgst);
        parcel.writeString(otherTax);
        parcel.writeString(billNo);
        parcel.writeString(billUniqueIdentifier);
        // claimId is an int written between the bill identifiers and the two doubles. Changing its
        // type or position here needs the same change in the constructor.
        parcel.writeInt(claimId);
        parcel.writeDouble(billAmt);
        parcel.writeDouble(totalSum);
        parcel.writeString(fileAttachId);
        parcel.writeString(fileName);
        parcel.writeString(filePath);
        parcel.writeString(month);
        parcel.writeString(year);
        parcel.writeString(gstDefaultValue);
        parcel.writeString(distance);
        parcel.writeString(rate);
    }
}
