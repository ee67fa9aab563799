/*
 * Holds one reimbursement claim header and its list of bills, read from and written to JSON by
 * Gson through the @SerializedName keys, passed between Android components as a Parcelable, and
 * turned into ContentValues rows for a local database. writeToParcel writes the header fields and
 * then the bill list, and the Parcel constructor reads them back in that same order, so the two
 * must always change together. Several getters return "0" or "" in place of null, which the
 * ContentValues helpers depend on. The static helpers in Bill build one row per bill from those
 * getters, and a row carries its file columns only when the bill has an attachment id.
 */
package Model.mobileReimburseModel;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MobileRembPOJO implements Parcelable, Cloneable {

    /**
     * Header id, defaulting to 0 and parcelled as the single int that comes before all the
     * strings.
     */
    @Expose
    @SerializedName("claimHeaderId")
    public int claimHeaderId = 0;
    /**
     * The initial values here and on msgContentId and requestId act as defaults: Gson builds the
     * object through the no-argument constructor, so a key missing from the JSON leaves them in
     * place.
     */
    @Expose
    @SerializedName("isSDTeam")
    public String isSDTeam="N";
    @Expose
    @SerializedName("msgContentId")
    public String msgContentId = "0";
    @Expose
    @SerializedName("requestId")
    public String requestId = "NewReq";
    /**
     * Stays null until JSON or setBillList fills it. Parcel handles a null list by writing -1, and
     * createTypedArrayList then reads back null, so null is kept through a parcel round trip.
     */
    @Expose
    @SerializedName("billList")
    public List<Bill> billList = null;
    /**
     * No default here; getClaimId reports "0" while this is null.
     */
    @Expose
    @SerializedName("claimId")
    public String claimId;
    @Expose
    @SerializedName("returnedDraft")
    public String returnedDraft;
    @Expose
    @SerializedName("status")
    public String status;
    /**
     * Stored as text, not as a number; getTotalClaimAmt turns null into "0".
     */
    @Expose
    @SerializedName("totalClaimAmt")
    public String totalClaimAmt;
    @Expose
    @SerializedName("gstConfigRule")
    public String gstConfigRule;
    @Expose
    @SerializedName("claimName")
    public String claimName;
    @Expose
    @SerializedName("userId")
    public String userId;
    @Expose
    @SerializedName("monthValRule")
    public String monthValRule;

    /**
     * Gson uses this constructor to build instances, which is why the field initialisers act as
     * defaults.
     */
    public MobileRembPOJO() {}

    public String getMonthValRule() {
        return monthValRule;
    }

    public void setMonthValRule(String monthValRule) {
        this.monthValRule = monthValRule;
    }
    /**
     * The read order must match writeToParcel exactly: one int, then eleven strings from claimId to
     * monthValRule, then the bill list. Moving one line shifts every later value into the wrong field.
     */
    protected MobileRembPOJO(Parcel in) {
  claimHeaderId=in.readInt();
  claimId=in.readString();
  isSDTeam=in.readString();
   msgContentId=in.readString();
   requestId=in.readString();
   returnedDraft=in.readString();
   status=in.readString();
   totalClaimAmt=in.readString();
   gstConfigRule=in.readString();
   claimName=in.readString();
   userId=in.readString();
   monthValRule=in.readString();
        // The Bill list must be read last because writeToParcel writes it last. Each Bill is
        // rebuilt through Bill.CREATOR, so after unparcelling the list and its bills are new
        // objects, not the sender's.
        billList= in.createTypedArrayList(Bill.CREATOR);

    }

    /**
     * Object.clone makes a shallow copy: the copy shares the same billList and Bill objects, so
     * editing a bill through either object shows in both, while assigning a new list to one leaves
     * the other unchanged. Because the class implements Cloneable, the declared
     * CloneNotSupportedException is not thrown.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getClaimHeaderId() {
        return claimHeaderId;
    }

    public void setClaimHeaderId(int claimHeaderId) {
        this.claimHeaderId = claimHeaderId;
    }

    /**
     * Only null becomes "0"; an empty string is returned as it is, and the field itself stays
     * null.
     */
    public String getClaimId() {
        return claimId==null? "0":claimId;
    }

    public void setClaimId(String claimId) {
        this.claimId = claimId;
    }

    public String getIsSDTeam() {return isSDTeam; }

    public void setIsSDTeam(String  isSDTeam) { this.isSDTeam = isSDTeam; }

    public String getMsgContentId() { return msgContentId; }

    public void setMsgContentId(String msgContentId) { this.msgContentId = msgContentId; }

    public String getRequestId() { return requestId; }

    public void setRequestId(String requestId) { this.requestId = requestId; }

    public String getReturnedDraft() {
        return returnedDraft;
    }

    public void setReturnedDraft(String returnedDraft) {
        this.returnedDraft = returnedDraft;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * For example, null gives "0" and "1250.50" comes back unchanged, but "" is not replaced.
     */
    public String getTotalClaimAmt() {
        return totalClaimAmt==null?"0":totalClaimAmt;
    }

    public void setTotalClaimAmt(String totalClaimAmt) {
        this.totalClaimAmt = totalClaimAmt;
    }

    public String getGstConfigRule() {
        return gstConfigRule;
    }

    public void setGstConfigRule(String gstConfigRule) {
        this.gstConfigRule = gstConfigRule;
    }

    public String getClaimName() {
        return claimName;
    }

    public void setClaimName(String claimName) {
        this.claimName = claimName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the live list, not a copy, and it may be null; changes made through it change this
     * claim.
     */
    public List<Bill> getBillList() {
        return billList;
    }

    public void setBillList(List<Bill> billList) {
        this.billList = billList;
    }

    /**
     * The flags argument is ignored. writeTypedList writes the list size and then each Bill
     * through Bill.writeToParcel, so the Bill field order is nested inside this one.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(claimHeaderId);
        parcel.writeString(claimId);
       parcel.writeString(isSDTeam);
        parcel.writeString(msgContentId);
       parcel.writeString(requestId);
        parcel.writeString(returnedDraft);
        parcel.writeString(status);
        parcel.writeString(totalClaimAmt);
        parcel.writeString(gstConfigRule);
       parcel.writeString(claimName);
       parcel.writeString(userId);
       parcel.writeString(monthValRule);
        parcel.writeTypedList(billList);
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling, including when
     * MobileRembPrevMonthDAO reads a nested claim with readParcelable. newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<MobileRembPOJO> CREATOR = new Creator<MobileRembPOJO>() {
        @Override
        public MobileRembPOJO createFromParcel(Parcel in) {
            return new MobileRembPOJO(in);
        }

        @Override
        public MobileRembPOJO[] newArray(int size) {
            return new MobileRembPOJO[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One bill of a claim. Its Parcel order (26 strings from amtPersonal to utgstAmount, then
     * year, fileName, filePath, claimId and colId) does not follow the order in which the fields
     * are declared, so new fields must be added to both parcel methods at the same position. The
     * rows built by the helpers below have no column for reductionAmount or clmAmtEligible; those
     * two travel only through JSON and the Parcel.
     */
    public static class Bill implements Parcelable{

        @Expose
        @SerializedName("amtPersonal")
        public String amtPersonal;

        @Expose
        @SerializedName("attchPassword")
        public String attchPassword;
        @Expose
        @SerializedName("attchmntId")
        public String attchmntId;
        @Expose
        @SerializedName("billComments")
        public String billComments;
        @Expose
        @SerializedName("billDate")
        public String billDate;
        @Expose
        @SerializedName("billEndDate")
        public String billEndDate;
        @Expose
        @SerializedName("billNo")
        public String billNo;
        @Expose
        @SerializedName("claimUniqueIdentifier")
        public String claimUniqueIdentifier;
        @Expose
        @SerializedName("billStartDate")
        public String billStartDate;
        @Expose
        @SerializedName("cgstAmount")
        public String cgstAmount;
        @Expose
        @SerializedName("claimAmount")
        public String claimAmount;
        @Expose
        @SerializedName("clmAmtEligible")
        public String clmAmtEligible;
        @Expose
        @SerializedName("gstInvoiceAvailable")
        public String gstInvoiceAvailable;
        @Expose
        @SerializedName("igstAmount")
        public String igstAmount;
        @Expose
        @SerializedName("month")
        public String month;
        @Expose
        @SerializedName("otherTaxesAmount")
        public String otherTaxesAmount;
        @Expose
        @SerializedName("reductionAmount")
        public String reductionAmount;
        @Expose
        @SerializedName("sgstAmount")
        public String sgstAmount;
        @Expose
        @SerializedName("stateOfSupplier")
        public String stateOfSupplier;
        @Expose
        @SerializedName("stateOfSupply")
        public String stateOfSupply;
        @Expose
        @SerializedName("supplierGSTIN")
        public String supplierGSTIN;
        @Expose
        @SerializedName("supplierName")
        public String supplierName;
        @Expose
        @SerializedName("taxableInvoiceValue")
        public String taxableInvoiceValue;
        @Expose
        @SerializedName("telephoneNo")
        public String telephoneNo;
        @Expose
        @SerializedName("totBill")
        public String totBill;
        @Expose
        @SerializedName("utgstAmount")
        public String utgstAmount;
        /**
         * A primitive int, so a missing JSON value leaves 0, and it is parcelled with writeInt,
         * not as a string.
         */
        @Expose
        @SerializedName("year")
        public int year;
        /**
         * Unlike the fields above, these have no Gson annotations. They travel in the Parcel and,
         * when an attachment id is present, in the fileName and filePath columns of a row.
         */
        public String fileName,filePath;
        /**
         * Private, with no Gson annotations. getCVforBill writes this string to the claimId
         * column, but getCVforBills replaces it with the caller's numeric id.
         */
        private String claimId="CLM_EXP17";
        @Expose(serialize = false)
        private int colId;

        public int getColId() {
            return colId;
        }

        public void setColId(int colId) {
            this.colId = colId;
        }

        public String getClaimUniqueIdentifier() {
            return claimUniqueIdentifier;
        }

        public void setClaimUniqueIdentifier(String claimUniqueIdentifier) {
            this.claimUniqueIdentifier = claimUniqueIdentifier;
        }

        public String getClaimId() {
            return claimId;
        }

        public void setClaimId(String claimId) {
            this.claimId = claimId;
        }

        public Bill(){}
        /**
         * Each read must match writeToParcel one for one. For example, claimUniqueIdentifier is
         * the eighth string, before billStartDate, because it is written eighth, even though it is
         * declared after billNo and billStartDate.
         */
        public Bill(Parcel in){
           amtPersonal=  in.readString();
           attchPassword=  in.readString();
           attchmntId=  in.readString();
           billComments=  in.readString();
           billDate=  in.readString();
           billEndDate=  in.readString();
           billNo=  in.readString();
           claimUniqueIdentifier=  in.readString();
           billStartDate=  in.readString();
           cgstAmount=  in.readString();
           claimAmount=  in.readString();
           clmAmtEligible=  in.readString();
           gstInvoiceAvailable=  in.readString();
           igstAmount=  in.readString();
           month=  in.readString();
           otherTaxesAmount=  in.readString();
           reductionAmount=  in.readString();
           sgstAmount=  in.readString();
           stateOfSupplier=  in.readString();
           stateOfSupply=  in.readString();
           supplierGSTIN=  in.readString();
           supplierName=  in.readString();
           taxableInvoiceValue=  in.readString();
           telephoneNo=  in.readString();
           totBill=  in.readString();
           utgstAmount=  in.readString();
           year=  in.readInt();
           fileName=  in.readString();
           filePath=  in.readString();
            claimId=in.readString();
            colId=in.readInt();
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        /**
         * Returns "" for null so the filePath column receives text rather than a null value.
         */
        public String getFilePath() {
            return filePath==null?"":filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        /**
         * This and the other getters that map null to "" (password, attachment id, dates, bill
         * number, supplier name, telephone) let callers use the result without a null check. The
         * field itself keeps its null.
         */
        public String getAmtPersonal() {
            return amtPersonal==null?"":amtPersonal;
        }

        public void setAmtPersonal(String amtPersonal) {
            this.amtPersonal = amtPersonal;
        }

        public String getAttchPassword() {
            return attchPassword==null?"":attchPassword;
        }

        public void setAttchPassword(String attchPassword) {
            this.attchPassword = attchPassword;
        }

        /**
         * Never returns null, which lets both ContentValues helpers call equals("") on it
         * directly.
         */
        public String getAttchmntId() {
            return attchmntId==null?"":attchmntId;
        }

        public void setAttchmntId(String attchmntId) {
            this.attchmntId = attchmntId;
        }

        /**
         * Returns the raw field, which may be null. ContentValues.put accepts null and stores a
         * null value for the column.
         */
        public String getBillComments() {
            return billComments ;
        }

        public void setBillComments(String billComments) {
            this.billComments = billComments;
        }

        public String getBillDate() {
            return  billDate ==null?"": billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public String getBillEndDate() {
            return billEndDate==null?"":billEndDate;
        }

        public void setBillEndDate(String billEndDate) {
            this.billEndDate = billEndDate;
        }

        public String getBillNo() {
            return billNo==null?"": billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getBillStartDate() {
            return  billStartDate==null?"": billStartDate;
        }

        public void setBillStartDate(String billStartDate) {
            this.billStartDate = billStartDate;
        }

        /**
         * The tax and GST getters from here on return their fields unchanged, so they may be null
         * or empty.
         */
        public String getCgstAmount() {
            return  cgstAmount ;
        }

        public void setCgstAmount(String cgstAmount) {
            this.cgstAmount = cgstAmount;
        }

        /**
         * Treats both null and "" as "0", unlike getTotBill, which handles only null. For example,
         * claimAmount "" gives "0" here, while totBill "" gives "" from getTotBill.
         */
        public String getClaimAmount() {
            return (claimAmount!= null && !claimAmount.equals("")? claimAmount: "0");
        }

        public void setClaimAmount(String claimAmount) {
            this.claimAmount = claimAmount;
        }

        public String getClmAmtEligible() {
            return  clmAmtEligible ;
        }

        public void setClmAmtEligible(String clmAmtEligible) {
            this.clmAmtEligible = clmAmtEligible;
        }

        public String getGstInvoiceAvailable() {
            return  gstInvoiceAvailable ;
        }

        public void setGstInvoiceAvailable(String gstInvoiceAvailable) {
            this.gstInvoiceAvailable = gstInvoiceAvailable;
        }

        public String getIgstAmount() {
            return  igstAmount ;
        }

        public void setIgstAmount(String igstAmount) {
            this.igstAmount = igstAmount;
        }

        public String getMonth() {
            return  month ;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getOtherTaxesAmount() {
            return  otherTaxesAmount ;
        }

        public void setOtherTaxesAmount(String otherTaxesAmount) {
            this.otherTaxesAmount = otherTaxesAmount;
        }

        public String getReductionAmount() {
            return  reductionAmount ;
        }

        public void setReductionAmount(String reductionAmount) {
            this.reductionAmount = reductionAmount;
        }

        public String getSgstAmount() {
            return  sgstAmount ;
        }

        public void setSgstAmount(String sgstAmount) {
            this.sgstAmount = sgstAmount;
        }

        public String getStateOfSupplier() {
            return  stateOfSupplier ;
        }

        public void setStateOfSupplier(String stateOfSupplier) {
            this.stateOfSupplier = stateOfSupplier;
        }

        public String getStateOfSupply() {
            return  stateOfSupply ;
        }

        public void setStateOfSupply(String stateOfSupply) {
            this.stateOfSupply = stateOfSupply;
        }

        public String getSupplierGSTIN() {
            return  supplierGSTIN ;
        }

        public void setSupplierGSTIN(String supplierGSTIN) {
            this.supplierGSTIN = supplierGSTIN;
        }

        public String getSupplierName() {
            return supplierName==null?"":  supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getTaxableInvoiceValue() {
            return  taxableInvoiceValue ;
        }

        public void setTaxableInvoiceValue(String taxableInvoiceValue) {
            this.taxableInvoiceValue = taxableInvoiceValue;
        }

        public String getTelephoneNo() {
            return  telephoneNo==null?"": telephoneNo ;
        }

        public void setTelephoneNo(String telephoneNo) {
            this.telephoneNo = telephoneNo;
        }

        /**
         * A null total becomes "0", but an empty string is passed through.
         */
        public String getTotBill() {
            return  totBill==null?"0": totBill ;
        }

        public void setTotBill(String totBill) {
            this.totBill = totBill;
        }

        public String getUtgstAmount() {
            return  utgstAmount ;
        }

        public void setUtgstAmount(String utgstAmount) {
            this.utgstAmount = utgstAmount;
        }

        /**
         * An int, so 0 when never set.
         */
        public int getYear() {
            return (year) ;
        }

        public void setYear(int year) {
            this.year = year;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument is ignored. The order below must stay in step with Bill(Parcel); year
         * and colId are the only ints, and they sit at positions 27 and 31.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(amtPersonal);
            parcel.writeString(attchPassword);
            parcel.writeString(attchmntId);
            parcel.writeString(billComments);
            parcel.writeString(billDate);
            parcel.writeString(billEndDate);
            parcel.writeString(billNo);
            parcel.writeString(claimUniqueIdentifier);
            parcel.writeString(billStartDate);
            parcel.writeString(cgstAmount);
            parcel.writeString(claimAmount);
            parcel.writeString(clmAmtEligible);
            parcel.writeString(gstInvoiceAvailable);
            parcel.writeString(igstAmount);
            parcel.writeString(month);
            parcel.writeString(otherTaxesAmount);
            parcel.writeString(reductionAmount);
            parcel.writeString(sgstAmount);
            parcel.writeString(stateOfSupplier);
            parcel.writeString(stateOfSupply);
            parcel.writeString(supplierGSTIN);
            parcel.writeString(supplierName);
            parcel.writeString(taxableInvoiceValue);
            parcel.writeString(telephoneNo);
            parcel.writeString(totBill);
            parcel.writeString(utgstAmount);
            parcel.writeInt(year);
            parcel.writeString(fileName);
            parcel.writeString(filePath);
            parcel.writeString(claimId);
            parcel.writeInt(colId);
        }

        /**
         * The outer MobileRembPOJO constructor passes this to createTypedArrayList to rebuild each
         * bill.
         */
        public static final Creator<Bill> CREATOR = new Creator<Bill>() {
            @Override
            public Bill createFromParcel(Parcel in) {
                return new Bill(in);
            }

            @Override
            public Bill[] newArray(int size) {
                return new Bill[size];
            }
        };
        /**
         * Builds one database row from a single bill, keyed by column name. Both claimAmt and
         * reimburseAmt take getClaimAmount, so the two columns start out equal, for example "0"
         * when the claim amount is empty. The claimId column gets the bill's own claimId string,
         * and bill_year is stored as an Integer.
         */
        public static ContentValues getCVforBill(Bill bill,MobileRembPOJO rembPOJO){
            ContentValues cv=new ContentValues();
            cv.put("bill_month",bill.getMonth());
            cv.put("_bill_start",bill.getBillStartDate());
            cv.put("_bill_end",bill.getBillEndDate());
            cv.put("bill_Date",bill.getBillDate());
            cv.put("bill_no",bill.getBillNo());
            cv.put("unique_bill_no",bill.getClaimUniqueIdentifier());
            cv.put("amount",bill.getTotBill());
            cv.put("personal_call_amount",bill.getAmtPersonal());
            cv.put("pwd",bill.getAttchPassword());
            cv.put("comment",bill.getBillComments());
            cv.put("claimId",bill.getClaimId());
            cv.put("supplier",bill.getSupplierName());
            cv.put("state",bill.getStateOfSupplier());
            cv.put("supply_state",bill.getStateOfSupply());
            cv.put("claimAmt",bill.getClaimAmount());
            cv.put("reimburseAmt",bill.getClaimAmount());
           cv.put("gst_config",bill.getGstInvoiceAvailable());
            cv.put("gstn",bill.getSupplierGSTIN());
            cv.put("cgst",bill.getCgstAmount());
            cv.put("sgst",bill.getSgstAmount());
            cv.put("igst",bill.getIgstAmount());
            cv.put("utgst",bill.getUtgstAmount());
            cv.put("taxAmt",bill.getTaxableInvoiceValue());
            cv.put("otherTax",bill.getOtherTaxesAmount());
            cv.put("bill_year",bill.getYear());
            // getAttchmntId turns null into "", so a bill without an attachment id gets no
            // fileName, fileAttachId or filePath keys. An insert then leaves those columns at
            // their defaults, and an update leaves them unchanged.
            if(!bill.getAttchmntId().equals("")) {
                cv.put("fileName", bill.getFileName());
                cv.put("fileAttachId", bill.getAttchmntId());
                cv.put("filePath", bill.getFilePath());
            }
            return cv;

        }
        /**
         * Returns one row per bill, at the same index as in the list. An empty list gives an empty
         * array, and a null list throws at billList.size(). Apart from claimId, the columns are
         * the same as in getCVforBill.
         */
        public static ContentValues[] getCVforBills( List<Bill> billList ,MobileRembPOJO rembPOJO,int mobRembID) {
            ContentValues[] contentValuesList=new ContentValues[billList.size()];
            for(int i=0;i<billList.size();i++) {
                ContentValues cv=new ContentValues();
                cv.put("bill_month", billList.get(i).getMonth());
                cv.put("_bill_start", billList.get(i).getBillStartDate());
                cv.put("_bill_end", billList.get(i).getBillEndDate());
                cv.put("bill_Date", billList.get(i).getBillDate());
                cv.put("bill_no", billList.get(i).getBillNo());
                cv.put("unique_bill_no", billList.get(i).getClaimUniqueIdentifier());
                cv.put("amount", billList.get(i).getTotBill());
                cv.put("personal_call_amount", billList.get(i).getAmtPersonal());
                cv.put("pwd", billList.get(i).getAttchPassword());
                cv.put("comment", billList.get(i).getBillComments());
                cv.put("claimId", billList.get(i).getClaimId());
                cv.put("supplier", billList.get(i).getSupplierName());
                cv.put("state", billList.get(i).getStateOfSupplier());
                cv.put("supply_state", billList.get(i).getStateOfSupply());
                cv.put("claimAmt", billList.get(i).getClaimAmount());
                cv.put("reimburseAmt", billList.get(i).getClaimAmount());
                cv.put("gst_config", billList.get(i).getGstInvoiceAvailable());
                cv.put("gstn", billList.get(i).getSupplierGSTIN());
                cv.put("cgst", billList.get(i).getCgstAmount());
                cv.put("sgst", billList.get(i).getSgstAmount());
                cv.put("igst", billList.get(i).getIgstAmount());
                cv.put("utgst", billList.get(i).getUtgstAmount());
                cv.put("taxAmt", billList.get(i).getTaxableInvoiceValue());
                cv.put("otherTax", billList.get(i).getOtherTaxesAmount());
                cv.put("bill_year", billList.get(i).getYear());
                // ContentValues keeps one value per key, so this replaces the bill's claimId
                // string put a few lines earlier. With mobRembID 12, every row ends up with
                // claimId = 12 as an Integer.
                cv.put("claimId",mobRembID);
                // The same attachment rule as getCVforBill: the file columns are added only for a
                // non-empty attachment id.
                if (!billList.get(i).getAttchmntId().equals("")) {
                    cv.put("fileName", billList.get(i).getFileName());
                    cv.put("fileAttachId", billList.get(i).getAttchmntId());
                    cv.put("filePath", billList.get(i).getFilePath());
                }
                contentValuesList[i]=cv;
            }

            return contentValuesList;
        }
        }
}
