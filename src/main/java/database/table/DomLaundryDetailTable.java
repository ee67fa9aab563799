/*
 * Declares the laundry_detail table in a SQLCipher database, one row per laundry bill with a
 * claimId column, and creates it or drops and recreates it when the database version changes. Its
 * columns match food_detail without the food, alcohol and other amount fields.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class DomLaundryDetailTable {

    public static final String TABLE_LAUNDRY_DET = "laundry_detail";

    /**
     * AUTOINCREMENT keeps _id values unique and unused after deletes. claimId carries no unique
     * rule, so one claim can hold many laundry bills.
     */
    public static final String COL_ID = "_id";
    public static final String COL_USER_ID="userId";
    public static final String CLAIM_NO = "claimId";
    public static final String COL_BILL_DATE ="billDate";
    public static final String COL_BILL_NO ="billNo";
    /**
     * The column is literally named COL_UNIQE_BILL_NO, the same text as the constant name.
     */
    public static final String COL_UNIQE_BILL_NO = "COL_UNIQE_BILL_NO";
    public static final String COL_CLAIM_AMT_ELIG ="claimAmtElig";
    public static final String COL_BILL_COMMENT ="billComments";
    public static final String COL_ATTACH_ID ="attchmntId";
    public static final String COL_BILL_AMT ="billAmount";
    public static final String COL_CLAIM_AMT ="claimAmount";
    public static final String COL_REDUCT_AMT ="reductionAmount";
    public static final String COL_GSTN ="supplierGSTIN";
    public static final String COL_STATE_OF_SUPPLY ="stateOfSupply";
    public static final String COL_INVOICE_VAL ="taxableInvoiceValue";
    public static final String COL_CGST ="cgstAmount";
    public static final String COL_SGST ="sgstAmount";
    public static final String COL_IGST ="igstAmount";
    public static final String COL_UTGST ="utgstAmount";
    public static final String COL_OTHER_TAX ="otherTaxesAmount";
    public static final String COL_GST_AVAIL ="gstInvoiceAvailable";
    public static final String COL_SUPPLIER ="supplierName";
    public static final String COL_STATE_OF_SUPPLIER ="stateOfSupplier";

    /**
     * No column is not null, so an insert with only claimId succeeds. Every amount is TEXT, so a
     * bill of 120 bound as a number is read back as the string '120'.
     */
    private static final String TABLE_CREATE = "create table "
            + TABLE_LAUNDRY_DET
            + "( "
            +COL_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +CLAIM_NO+" INTEGER, "
            +COL_USER_ID+" TEXT , "
            +COL_BILL_DATE +" TEXT , "
            +COL_BILL_NO +" TEXT , "
            +COL_UNIQE_BILL_NO +" TEXT , "
            +COL_CLAIM_AMT_ELIG +" TEXT , "
            +COL_BILL_COMMENT +" TEXT , "
            +COL_ATTACH_ID +" TEXT , "
            +COL_BILL_AMT+" TEXT , "
            +COL_CLAIM_AMT +" TEXT , "
            +COL_REDUCT_AMT +" TEXT , "
            +COL_GSTN +" TEXT , "
            +COL_STATE_OF_SUPPLY +" TEXT , "
            +COL_INVOICE_VAL +" TEXT , "
            +COL_CGST +" TEXT , "
            +COL_SGST +" TEXT , "
            +COL_IGST +" TEXT , "
            +COL_UTGST +" TEXT , "
            +COL_OTHER_TAX +" TEXT , "
            +COL_GST_AVAIL +" TEXT , "
            +COL_SUPPLIER +" TEXT , "
            +COL_STATE_OF_SUPPLIER +" TEXT "
            + ");";

    /**
     * Throws when laundry_detail already exists, because there is no IF NOT EXISTS guard.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Constant.logger(
                ClaimTable.class.getName()
                        + "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // IF EXISTS lets the drop pass when the table was never created, and all laundry bills are
        // lost.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_LAUNDRY_DET);
        onCreate(database);

    }
}
