/*
 * Defines the mobile_reimbursement table, one row per phone bill, as column-name constants and one
 * CREATE TABLE statement for a SQLCipher database. onCreate runs the statement and writes a log
 * line. onUpgrade drops the table and calls onCreate, so an upgrade empties it whatever the
 * versions are. Rows hold the billing period, amounts, tax parts and attachment details, and
 * callers name columns through the constants.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class MobileReimbursementTable {
    public static final String TABLE_MOBILE_REIMBURSEMENT = "mobile_reimbursement";

    public static final String COL_ID = "_id";
    public static final String COL_BILL_MONTH = "bill_month";
    public static final String COL_BILL_YEAR = "bill_year";
    /**
     * Values can differ from identifiers: the start and end columns are "_bill_start" and
     * "_bill_end", and COL_BILL_DATE is "bill_Date", with a capital D.
     */
    public static final String COL_BILL_START_DATE = "_bill_start";
    public static final String COL_BILL_END_DATE = "_bill_end";
    public static final String COL_BILL_DATE = "bill_Date";
    public static final String COL_PERSONAL_CALL_AMOUNT = "personal_call_amount";
    public static final String COL_UNIQE_BILL_NO = "unique_bill_no";
    public static final String COL_BILL_NO = "bill_no";
    public static final String COL_BILL_AMT = "amount";
    public static final String COL_CLAIM_NO = "claimId";
    public static final String COL_COMMENT = "comment";
    public static final String COL_SUPPLIER = "supplier";
    public static final String COL_STATE = "state";
    public static final String COL_FILE_NAME = "fileName";
    public static final String COl_FILE_ATTACH_ID = "fileAttachId";
    public static final String COL_FILE_PATH = "filePath";
    public static final String COL_ATTACH_PWD = "pwd";
    public static final String COL_CLAIM_AMT = "claimAmt";
    public static final String COL_REIMBURSE_AMT = "reimburseAmt";
    public static final String COL_SUPPLY_STATE = "supply_state";
    public static final String COL_GSTN = "gstn";
    public static final String COL_GST_CONFIG = "gst_config";
    public static final String COL_TAX_AMT = "taxAmt";
    public static final String COL_CGST = "cgst";
    public static final String COL_SGST = "sgst";
    public static final String COL_IGST = "igst";
    public static final String COL_UTGST = "utgst";
    public static final String COL_OTHER_TAX = "otherTax";


    /**
     * bill_month, _bill_start, _bill_end and bill_Date are NOT NULL, so an insert missing any of
     * these four fails. bill_year has INTEGER affinity while bill_month is TEXT. amount is
     * INTEGER, so 499.0 is stored as 499 and 499.5 stays a real, whereas claimAmt, reimburseAmt,
     * personal_call_amount and the tax columns are DOUBLE.
     */
    private static final String TABLE_CREATE = "create table " + TABLE_MOBILE_REIMBURSEMENT + "("
            + COL_ID + " integer primary key , " + COL_BILL_MONTH + " TEXT not null, " + COL_BILL_YEAR + " integer , " +
            COL_BILL_START_DATE + " TEXT not null," + COL_BILL_END_DATE + " TEXT not null," + COL_BILL_DATE + " TEXT not null," +
            COL_PERSONAL_CALL_AMOUNT + " DOUBLE," + COL_BILL_NO + " TEXT,"+ COL_UNIQE_BILL_NO + " TEXT," + COL_BILL_AMT + " INTEGER," + COL_CLAIM_NO + " INTEGER," +
            COL_COMMENT + " TEXT," + COL_SUPPLIER + " TEXT," + COL_STATE + " TEXT," + COL_FILE_NAME + " TEXT," + COl_FILE_ATTACH_ID + " TEXT," +
            COL_FILE_PATH + " TEXT," + COL_ATTACH_PWD + " TEXT," + COL_CLAIM_AMT + " DOUBLE," +
            COL_REIMBURSE_AMT + " DOUBLE," + COL_SUPPLY_STATE + " TEXT," +
            COL_GSTN + " TEXT," + COL_GST_CONFIG + " TEXT," + COL_TAX_AMT + " DOUBLE," + COL_CGST + " DOUBLE," + COL_SGST + " DOUBLE," + COL_IGST + " DOUBLE," + COL_UTGST + " DOUBLE,"
            + COL_OTHER_TAX + " DOUBLE" +");";

    /**
     * Plain CREATE TABLE, so this must only run when mobile_reimbursement is absent; the log line
     * follows only a successful create.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
        Constant.logger("local convey table created");
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Constant.logger(MobileReimbursementTable.class.getName()
                + "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Dropping with IF EXISTS means a missing table is not an error, and all stored bills are
        // gone before onCreate rebuilds the table.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_MOBILE_REIMBURSEMENT);
        onCreate(database);
    }
}
