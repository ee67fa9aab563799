/*
 * Defines the dom_travel table as public column-name constants and builds it with one CREATE TABLE
 * statement on a SQLCipher database. onCreate runs that statement. onUpgrade logs the version
 * pair, drops the table and calls onCreate again, so an upgrade leaves the table empty. Callers
 * use the constants to name columns in their own queries. The class holds no state of its own.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class DomTravelTable {
    public static final String TABLE_DOM_TRAVEL = "dom_travel";

    /**
     * Values can differ from identifiers, so always go through the constant: COL_TO_DIST is
     * "totDist", COL_CLAIM_AMT is "claimAmount", and COL_UNIQE_BILL_NO's value is the text
     * "COL_UNIQE_BILL_NO".
     */
    public static final String COL_ID = "_id";
    public static final String CLAIM_NO = "claimId";
    public static final String COL_USER_ID = "userId";
    public static final String COL_BILL_DATE = "billDate";
    public static final String COL_BILL_NO = "billNo";
    public static final String COL_UNIQE_BILL_NO = "COL_UNIQE_BILL_NO";
    public static final String COL_FRM_CITY = "fromCity";
    public static final String COL_TO_CITY = "toCity";
    public static final String COL_FRM_CITY_NAME = "fromCityname";
    public static final String COL_TO_CITY_NAME = "toCityname";
    public static final String COL_TICKET_DATE = "ticketDate";
    public static final String COL_MODE_TRA_ELIG = "modeOfTravelElig";
    public static final String COL_MODE_TRA_OTHER = "modeOfTravelOthers";
    public static final String COL_BOOKED_TRGH = "bookedThrough";
    public static final String COL_TO_DIST = "totDist";
    public static final String COL_RATE = "rate";
    public static final String COL_CLAIM_AMT = "claimAmount";
    public static final String COL_BILL_COMMENT = "billComments";
    public static final String COL_ATTACH_ID = "attchmntId";
    public static final String COL_BILL_AMT = "billAmount";
    public static final String COL_REDUCT_AMT = "reductionAmount";
    public static final String COL_GSTN = "supplierGSTIN";
    public static final String COL_STATE_OF_SUPPLY = "stateOfSupply";
    public static final String COL_INVOICE_VAL = "taxableInvoiceValue";
    public static final String COL_CGST = "cgstAmount";
    public static final String COL_SGST = "sgstAmount";
    public static final String COL_IGST = "igstAmount";
    public static final String COL_UTGST = "utgstAmount";
    public static final String COL_OTHER_TAX = "otherTaxesAmount";
    public static final String COL_GST_AVAIL = "gstInvoiceAvailable";
    public static final String COL_SUPPLIER = "supplierName";
    public static final String COL_STATE_OF_SUPPLIER = "stateOfSupplier";

    /**
     * Reads by column index follow this order: _id, claimId, userId, COL_UNIQE_BILL_NO, billDate,
     * and so on. In DomOverseasTable, userId comes after COL_UNIQE_BILL_NO instead. rate, totDist
     * and the amounts are TEXT, so any arithmetic on them in SQL relies on SQLite converting the
     * text to numbers.
     */
    private static final String TABLE_CREATE = "create table " + TABLE_DOM_TRAVEL + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CLAIM_NO + " INTEGER , " + COL_USER_ID + " TEXT , " + COL_UNIQE_BILL_NO + " TEXT,"+
            COL_BILL_DATE + " TEXT , " + COL_BILL_NO + " TEXT , " + COL_FRM_CITY + " TEXT , " + COL_TO_CITY + " TEXT , " +
            COL_FRM_CITY_NAME + " TEXT , " + COL_TO_CITY_NAME + " TEXT , " + COL_TICKET_DATE + " TEXT , " +
            COL_MODE_TRA_ELIG + " TEXT , " + COL_MODE_TRA_OTHER + " TEXT , " +
            COL_BOOKED_TRGH + " TEXT , " + COL_TO_DIST + " TEXT , " + COL_RATE + " TEXT , " +
            COL_CLAIM_AMT + " TEXT , " + COL_BILL_COMMENT + " TEXT , " + COL_ATTACH_ID + " TEXT , " +
            COL_BILL_AMT + " TEXT , " + COL_REDUCT_AMT + " TEXT , " + COL_GSTN + " TEXT , " +
            COL_STATE_OF_SUPPLY + " TEXT , " + COL_INVOICE_VAL + " TEXT , " + COL_CGST + " TEXT , " +
            COL_SGST + " TEXT , " + COL_IGST + " TEXT , " + COL_UTGST + " TEXT , " + COL_OTHER_TAX + " TEXT , " +
            COL_GST_AVAIL + " TEXT , " + COL_SUPPLIER + " TEXT , " + COL_STATE_OF_SUPPLIER + " TEXT );";

    /**
     * Plain CREATE TABLE, so calling this while dom_travel already exists makes execSQL throw.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    /**
     * oldVersion and newVersion appear only in the log text. For any pair, such as 3 to 4, the
     * table is dropped and recreated empty.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Constant.logger(ClaimTable.class.getName()
                + "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_DOM_TRAVEL);
        onCreate(database);
    }
}
