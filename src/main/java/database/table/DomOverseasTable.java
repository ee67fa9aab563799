/*
 * Defines the dom_overseas table as public column-name constants and builds it with one CREATE
 * TABLE statement on a SQLCipher database. onCreate runs that statement. onUpgrade drops the table
 * and then calls onCreate, so an upgrade leaves the table empty. The class keeps no state between
 * calls; each method works only on the database handle it is passed.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class DomOverseasTable {
    public static final String TABLE_DOM_OVERSEAS = "dom_overseas";

    /**
     * Queries and inserts must use these constants rather than typed names, because a value can
     * differ from its identifier: CLAIM_NO is "claimId" and COL_AMT_BFR_TAX is "amountBfrTax".
     */
    public static final String COL_ID = "_id";
    public static final String CLAIM_NO = "claimId";
    public static final String COL_UNIQE_BILL_NO = "COL_UNIQE_BILL_NO";
    public static final String COL_BILL_DATE = "billDate";
    public static final String COL_BILL_NO = "billNo";
    public static final String COL_CITY_NAME = "cityName";
    public static final String COL_START_DATE = "startDate";
    public static final String COL_END_DATE = "endDate";
    public static final String COL_AMT_BFR_TAX = "amountBfrTax";
    public static final String COL_ACCM_TYPE = "accmType";
    public static final String COL_ACCM_TYPE_NAME = "accmTypeName";
    public static final String COL_AT_ACTUAL = "atActual";
    public static final String COL_CLAIM_AMT_ELIG = "claimAmtElig";
    public static final String COL_CLAIM_AMT = "claimAmt";
    public static final String COL_BILL_COMMENT = "billComments";
    public static final String COL_ATTACH_ID = "attchmntId";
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
    public static final String COL_USER_ID = "userId";
    /**
     * Every column except _id and claimId is declared TEXT, so amounts such as claimAmt are kept
     * as text and SQL comparisons or ORDER BY on them go by characters, where "100" sorts before
     * "20". AUTOINCREMENT on _id means the id of a deleted row is not handed out again.
     */
    private static final String TABLE_CREATE = "create table " + TABLE_DOM_OVERSEAS + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CLAIM_NO + " INTEGER , " + COL_UNIQE_BILL_NO + " TEXT,"+ COL_USER_ID + " TEXT , " +
            COL_BILL_DATE + " TEXT , " + COL_BILL_NO + " TEXT , " + COL_CITY_NAME + " TEXT , " + COL_START_DATE + " TEXT , " +
            COL_END_DATE + " TEXT , " + COL_AMT_BFR_TAX + " TEXT , " + COL_ACCM_TYPE + " TEXT , " +
            COL_ACCM_TYPE_NAME + " TEXT , " + COL_AT_ACTUAL + " TEXT , " + COL_CLAIM_AMT_ELIG + " TEXT , " + COL_CLAIM_AMT + " TEXT , " +
            COL_BILL_COMMENT + " TEXT , " + COL_ATTACH_ID + " TEXT , " +
            COL_REDUCT_AMT + " TEXT , " + COL_GSTN + " TEXT , " + COL_STATE_OF_SUPPLY + " TEXT , " +
            COL_INVOICE_VAL + " TEXT , " + COL_CGST + " TEXT , " + COL_SGST + " TEXT , " + COL_IGST + " TEXT , " + COL_UTGST + " TEXT , " +
            COL_OTHER_TAX + " TEXT , " + COL_GST_AVAIL + " TEXT , " + COL_SUPPLIER + " TEXT , " + COL_STATE_OF_SUPPLIER + " TEXT );";

    /**
     * The statement has no IF NOT EXISTS, so this must only run when dom_overseas is absent; on an
     * existing table execSQL throws.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Constant.logger(ClaimTable.class.getName()
                + "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // IF EXISTS lets the drop succeed even when the table was never created; all rows are lost
        // before onCreate builds the empty table.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_DOM_OVERSEAS);
        onCreate(database);
    }
}
