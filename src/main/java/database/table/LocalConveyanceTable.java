/*
 * Defines the local_conveyance table as public column-name constants and builds it with one CREATE
 * TABLE statement on a SQLCipher database. onCreate runs that statement and then writes a log
 * line. onUpgrade drops the table and calls onCreate, so an upgrade rebuilds it empty whatever the
 * versions are. Unlike the dom tables, most money columns here have numeric types.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class LocalConveyanceTable {

    public static final String TABLE_LOCAL_CONVEYANCE = "local_conveyance";

    /**
     * _id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid. After the
     * row with the highest id is deleted, the next insert can reuse that id.
     */
    public static final String COL_ID = "_id";
    public static final String COL_PURPOSE = "purpose";
    public static final String COL_PURPOSE_CODE = "povCode";
    public static final String COL_FROM = "_from";
    public static final String COL_TO = "_to";
    public static final String COL_DATE = "travelDate";
    public static final String COL_MODE = "mode";
    public static final String COL_BILL_NO = "bill_no";
    public static final String COL_UNIQE_BILL_NO = "unique_bill_no";
    public static final String COL_BILL_AMT = "amount";
    public static final String COL_CLAIM_NO = "claimId";
    public static final String COL_COMMENT = "comment";
    public static final String COL_SUPPLIER = "supplier";
    public static final String COL_STATE = "state";
    public static final String COL_GST_DEF_VAL = "gst_def_val";
    public static final String COL_FILE_NAME = "fileName";
    public static final String COl_FILE_ATTACH_ID = "fileAttachId";
    public static final String COL_FILE_PATH = "filePath";
    public static final String COL_CLAIM_AMT = "claimAmt";
    public static final String COL_REIMBURSE_AMT = "reimburseAmt";
    public static final String COL_SUPPLY_STATE = "supply_state";
    public static final String COL_GSTN = "gstn";
    public static final String COL_MONTH = "month";
    public static final String COL_YEAR = "year";
    public static final String COL_RATE = "rate";
    public static final String COL_DIST = "distance";
    public static final String COL_TAX_AMT = "taxAmt";
    public static final String COL_CGST = "cgst";
    public static final String COL_SGST = "sgst";
    public static final String COL_IGST = "igst";
    public static final String COL_UTGST = "utgst";
    public static final String COL_OTHER_TAX = "otherTax";


    /**
     * purpose, povCode and mode are NOT NULL, so an insert that leaves out any of them fails with
     * a constraint error. amount has INTEGER affinity, so 250.0 is stored as 250 while 250.5 stays
     * a real number. claimAmt, reimburseAmt and the tax columns are DOUBLE, which gives REAL
     * affinity. rate and distance are TEXT.
     */
    private static final String TABLE_CREATE = "create table " + TABLE_LOCAL_CONVEYANCE + "("
            + COL_ID + " integer primary key , " + COL_PURPOSE + " TEXT not null, " + COL_PURPOSE_CODE + " TEXT not null, " +
            COL_FROM + " TEXT," + COL_TO + " TEXT," + COL_DATE + " TEXT," +
            COL_MODE + " TEXT not null,"+
            COL_BILL_NO + " TEXT," + COL_UNIQE_BILL_NO + " TEXT," + COL_BILL_AMT + " INTEGER," + COL_CLAIM_NO + " INTEGER," +
            COL_COMMENT + " TEXT," + COL_SUPPLIER + " TEXT," + COL_STATE + " TEXT," + COL_GST_DEF_VAL + " TEXT," +
            COL_FILE_NAME + " TEXT," + COl_FILE_ATTACH_ID + " TEXT," + COL_FILE_PATH + " TEXT," + COL_CLAIM_AMT + " DOUBLE," +
            COL_REIMBURSE_AMT + " DOUBLE," + COL_SUPPLY_STATE + " TEXT," + COL_GSTN + " TEXT," +
            COL_MONTH + " TEXT," + COL_YEAR + " TEXT," + COL_RATE + " TEXT," + COL_DIST + " TEXT," +
            COL_TAX_AMT + " DOUBLE," + COL_CGST + " DOUBLE," + COL_SGST + " DOUBLE," + COL_IGST + " DOUBLE," + COL_UTGST + " DOUBLE,"
            + COL_OTHER_TAX + " DOUBLE" + ");";

    /**
     * The log line is written only after execSQL returns; if the table already exists, execSQL
     * throws and nothing is logged.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
        Constant.logger("local convey table created");
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Constant.logger(LocalConveyanceTable.class.getName()
                + "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Every stored conveyance row is discarded here, whatever the versions are; the DROP
        // succeeds even if the table is missing.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCAL_CONVEYANCE);
        onCreate(database);
    }
}
