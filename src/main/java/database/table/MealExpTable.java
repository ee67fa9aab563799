/*
 * Defines the meal_expense table, one row per meal bill, as column-name constants and one CREATE
 * TABLE statement for a SQLCipher database. onCreate runs the statement. onUpgrade logs, drops the
 * table and calls onCreate, so an upgrade leaves it empty. Rows carry a claimId, amounts, tax
 * parts, attachment details and meal timing, and callers address each column through the
 * constants.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class MealExpTable {
    public static final String TABLE_MEAL_EXPENSE = "meal_expense";

    public static final String COL_ID = "_id";
    public static final String COL_UNIQE_BILL_NO = "COL_UNIQE_BILL_NO";
    public static final String COL_BILL_NO = "bill_no";
    public static final String COL_BILL_AMT = "amount";
    public static final String COL_NO_OF_PERSONS = "no_persons";
    public static final String COL_MEAL_DATE = "meal_date";
    /**
     * No foreign key is declared, so SQLite accepts any integer here and keeps the row even if no
     * claim row with that number exists.
     */
    public static final String COL_CLAIM_NO = "claimId";
    public static final String COL_COMMENT = "comment";
    public static final String COL_SUPPLIER = "supplier";
    public static final String COL_STATE = "state";
    public static final String COL_START_TIME = "start_time";
    public static final String COL_END_TIME = "end_time";
    public static final String COL_FILE_NAME = "fileName";
    public static final String COl_FILE_ATTACH_ID = "fileAttachId";
    public static final String COL_FILE_PATH = "filePath";
    public static final String COL_CLAIM_AMT = "claimAmt";
    public static final String COL_AMT_ELIG = "eligibleAmt";
    public static final String COL_REIMBURSE_AMT = "reimburseAmt";
    public static final String COL_SUPPLY_STATE = "supply_state";
    public static final String COL_GST_INOVOICE_AVAIL = "isGSTAVail";
    public static final String COL_GSTN = "gstn";
    public static final String COL_TAX_AMT = "taxAmt";
    public static final String COL_CGST = "cgst";
    public static final String COL_SGST = "sgst";
    public static final String COL_IGST = "igst";
    public static final String COL_UTGST = "utgst";
    public static final String COL_OTHER_TAX = "otherTax";


    /**
     * No column besides the key has NOT NULL, so any field may be stored as null. Amounts and tax
     * parts are DOUBLE, and no_persons is INTEGER. start_time, end_time, meal_date and isGSTAVail
     * are TEXT, so comparing times in SQL goes by characters.
     */
    private static final String TABLE_CREATE = "create table " + TABLE_MEAL_EXPENSE + "("
            + COL_ID + " integer primary key , " + COL_BILL_NO + " TEXT,"+ COL_UNIQE_BILL_NO + " TEXT," + COL_BILL_AMT + " DOUBLE," +
            COL_NO_OF_PERSONS + " INTEGER," + COL_MEAL_DATE + " TEXT," +
            COL_CLAIM_NO + " INTEGER," + COL_COMMENT + " TEXT," + COL_SUPPLIER + " TEXT," + COL_STATE + " TEXT," +
            COL_START_TIME + " TEXT," + COL_END_TIME + " TEXT," + COL_FILE_NAME + " TEXT," + COl_FILE_ATTACH_ID + " TEXT," +
            COL_FILE_PATH + " TEXT," + COL_CLAIM_AMT + " DOUBLE," + COL_AMT_ELIG + " DOUBLE," +
            COL_REIMBURSE_AMT + " DOUBLE," + COL_SUPPLY_STATE + " TEXT," +
            COL_GST_INOVOICE_AVAIL + " TEXT," + COL_GSTN + " TEXT," +
            COL_TAX_AMT + " DOUBLE," + COL_CGST + " DOUBLE," + COL_SGST + " DOUBLE," + COL_IGST + " DOUBLE," + COL_UTGST + " DOUBLE,"
            + COL_OTHER_TAX + " DOUBLE" +");";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    /**
     * The table is removed with IF EXISTS and rebuilt empty, so every stored meal bill is lost on
     * any version change.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Constant.logger(MealClaimTable.class.getName()
                + "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_MEAL_EXPENSE);
        onCreate(database);
    }
}
