/*
 * Defines the staff_expense table as column-name constants, a CREATE statement assembled from
 * them, and create and upgrade hooks for a SQLCipher database. Each row holds one bill: its
 * number, amounts, date, supplier, purpose, place, file attachment fields and GST tax breakdown.
 * The row is tied to a claim through claimId. An upgrade drops the table and recreates it empty.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class StaffExpTable {
    public static final String TABLE_STAFF_EXPENSE = "staff_expense";

    //columns
    public static final String COL_ID = "_id";
    public static final String COL_BILL_NO = "bill_no";
    /**
     * Unlike the other constants, the stored column name here is identical to the constant's own
     * name.
     */
    public static final String COL_UNIQE_BILL_NO = "COL_UNIQE_BILL_NO";
    public static final String COL_BILL_AMT = "amount";
    public static final String COL_AMT_B_GST = "amt_b_gst";
    public static final String COL_NO_OF_PERSONS = "no_persons";
    public static final String COL_DATE = "meal_date";
    /**
     * Uses the same column name, claimId, as the key of staff_claim and the claim column of
     * staff_members.
     */
    public static final String COL_CLAIM_NO = "claimId";
    public static final String COL_SUPPLIER = "supplier";
    public static final String COL_STATE = "state";
    public static final String COL_COMMENT = "comment";
    public static final String COL_PURPOSE = "purpose";
    public static final String COL_PURPOSE_NAME = "purpose_name";
    public static final String COL_PLACE = "place";
    public static final String COL_FILE_NAME = "fileName";
    public static final String COL_FILE_PATH = "filePath";
    public static final String COL_CLAIM_AMT= "claimAmt";
    public static final String COL_CLAIM_AMT_ELIG= "claimAmtElgb";
    public static final String COl_FILE_ATTACH_ID = "fileAttachId";
    public static final String COL_REIMBURSE_AMT = "reimburseAmt";
    public static final String COL_AMT_ELIG = "eligibleAmt";
    public static final String COL_SUPPLY_STATE = "supply_state";
    /**
     * Stored as TEXT rather than a numeric or boolean type, so callers must agree on the string
     * they write and compare.
     */
    public static final String COL_GST_INOVOICE_AVAIL= "isGSTAVail";
    public static final String COL_GSTN= "gstn";
    public static final String COL_TAX_AMT= "taxAmt";
    public static final String COL_CGST= "cgst";
    public static final String COL_SGST= "sgst";
    public static final String COL_IGST= "igst";
    public static final String COL_UTGST= "utgst";
    public static final String COL_OTHER_TAX= "otherTax";


    /**
     * _id is declared "integer primary key" without AUTOINCREMENT, which makes it SQLite's rowid
     * alias: a null insert gets max(rowid)+1, and ids of deleted top rows can be reused. No column
     * carries NOT NULL, so every field may be null. The DOUBLE columns take SQLite REAL affinity.
     */
    private static final String TABLE_CREATE = "create table "
            + TABLE_STAFF_EXPENSE + "("
            + COL_ID + " integer primary key , "
            + COL_BILL_NO + " TEXT,"
            + COL_UNIQE_BILL_NO + " TEXT,"
            + COL_BILL_AMT+ " DOUBLE,"
            + COL_AMT_B_GST+ " DOUBLE,"
            + COL_NO_OF_PERSONS+ " INTEGER,"
            + COL_DATE + " TEXT,"
            + COL_CLAIM_NO + " INTEGER,"
            + COL_SUPPLIER + " TEXT,"
            + COL_STATE + " TEXT,"
            + COL_COMMENT + " TEXT,"
            + COL_PURPOSE + " TEXT,"
            + COL_PURPOSE_NAME + " TEXT,"
            + COL_PLACE + " TEXT,"
            + COL_FILE_NAME + " TEXT,"
            + COl_FILE_ATTACH_ID +" TEXT,"
            + COL_FILE_PATH +" TEXT,"
            + COL_CLAIM_AMT +" DOUBLE,"
            + COL_CLAIM_AMT_ELIG +" DOUBLE,"
            + COL_AMT_ELIG +" DOUBLE,"
            + COL_REIMBURSE_AMT+" DOUBLE,"
            + COL_SUPPLY_STATE+" TEXT,"
            + COL_GST_INOVOICE_AVAIL+" TEXT,"
            + COL_GSTN+" TEXT,"
            + COL_TAX_AMT+" DOUBLE,"
            + COL_CGST+" DOUBLE,"
            + COL_SGST+" DOUBLE,"
            + COL_IGST+" DOUBLE,"
            + COL_UTGST+" DOUBLE,"
            + COL_OTHER_TAX+" DOUBLE);";


    /**
     * Runs the CREATE statement. This fails if staff_expense already exists, because the statement
     * has no IF NOT EXISTS.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    /**
     * Version numbers are used only in the log message. Any change drops staff_expense with all
     * its rows and rebuilds it through onCreate.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Constant.logger(MealClaimTable.class.getName() + "Upgrading database from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_STAFF_EXPENSE);
        onCreate(database);
    }


}
