/*
 * Declares the dom_local table in a SQLCipher database, one row per local conveyance bill with
 * from and to cities, distance and rate, and creates it or drops and recreates it when the
 * database version changes. Rows carry a claimId column with the same name as the key of
 * dom_claim.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class DomLocalConveyTable {

    public static final String TABLE_DOM_LOC = "dom_local";

    /**
     * AUTOINCREMENT makes each _id unique and keeps it from being reused after a delete.
     */
    public static final String COL_ID = "_id";
    public static final String COL_USER_ID="userId";
    public static final String CLAIM_NO = "claimId";
    /**
     * Unlike the other column names, this field is not final. TABLE_CREATE reads it once when the
     * class is initialised, so the created column keeps the value held at that moment.
     */
    public static String COL_UNIQE_BILL_NO = "COL_UNIQE_BILL_NO";
    public static final String COL_TICKET_DATE ="ticketDate";
    public static final String COL_BILL_NO ="billNo";
    public static final String COL_FRM_CITY ="fromCity";
    public static final String COL_TO_CITY ="toCity";
    public static final String COL_MODE_TRA_ELIG ="modeOfTravelElig";
    public static final String COL_TO_DIST ="totDist";
    public static final String COL_RATE ="rate";
    public static final String COL_CLAIM_AMT ="claimAmount";
    public static final String COL_BILL_COMMENT ="billComments";
    public static final String COL_ATTACH_ID ="attchmntId";
    public static final String COL_BILL_AMT ="billAmount";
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
     * totDist, rate and claimAmount are TEXT like every other value column, so a distance of 12.5
     * bound as a number is stored as '12.5', and SQL sorts such values as text, placing '9' after
     * '12'. No column is not null.
     */
    private static final String TABLE_CREATE = "create table "
            + TABLE_DOM_LOC
            + "( "
            +COL_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +CLAIM_NO+" INTEGER , "
            +COL_USER_ID+" TEXT , "
            +COL_UNIQE_BILL_NO +" TEXT,"
            +COL_TICKET_DATE +" TEXT , "
            +COL_BILL_NO +" TEXT , "
            +COL_FRM_CITY +" TEXT , "
            +COL_TO_CITY+" TEXT , "
            +COL_MODE_TRA_ELIG +" TEXT , "
            +COL_TO_DIST +" TEXT , "
            +COL_RATE +" TEXT , "
            +COL_CLAIM_AMT+" TEXT , "
            +COL_BILL_COMMENT +" TEXT , "
            +COL_ATTACH_ID +" TEXT , "
            +COL_BILL_AMT+" TEXT , "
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
     * Fails if dom_local already exists, since the statement has no IF NOT EXISTS.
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
        // Drops every conveyance bill. oldVersion and newVersion only shape the log message, so
        // any version change wipes the table.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_DOM_LOC);
        onCreate(database);

    }
}
