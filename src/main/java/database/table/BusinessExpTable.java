/*
 * Declares the business_exp table, one row per expense bill, in a SQLCipher database, and creates
 * it or drops and recreates it when the database version changes. Its claimId column has the same
 * name as the key of claim_business_exp, but the schema declares no foreign key between them.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class BusinessExpTable {

    public static final String TABLE_BUSINESS_EXP = "business_exp";

    /**
     * Declared integer primary key without AUTOINCREMENT, so the column aliases the SQLite rowid:
     * an insert that omits it gets the current largest id plus one, and an id freed by deleting
     * the top row can be handed out again.
     */
    public static final String COL_ID = "_id";
    public static final String COL_USER_ID="userId";
    public static final String COL_PURPOSE = "purpose";
    public static final String COL_PURPOSE_CODE = "purpose_code";
    public static final String COL_ELIGIBILTY_AMT = "eligibilty_amt";
    public static final String COL_BILL_DATE = "bill_Date";
    public static final String COL_BILL_NO = "bill_no";
    /**
     * The stored column name is the literal text COL_UNIQE_BILL_NO, the same as the constant's own
     * name, so queries should use this constant rather than a guessed spelling.
     */
    public static final String COL_UNIQE_BILL_NO = "COL_UNIQE_BILL_NO";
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
    public static final String COL_TAX_AMT = "taxAmt";
    public static final String COL_CGST = "cgst";
    public static final String COL_SGST = "sgst";
    public static final String COL_IGST = "igst";
    public static final String COL_UTGST = "utgst";
    public static final String COL_OTHER_TAX = "otherTax";
    public static final String COL_ATTACH_IDS = "attach_ids";
    public static final String COL_GST_INVOICE_AVL = "gst_apl";

    /**
     * Only purpose, purpose_code and bill_Date carry not null, so an insert lacking any of them
     * fails. The amount and tax columns are DOUBLE, which SQLite treats with REAL affinity.
     */
    private static final String TABLE_CREATE = "create table "
            + TABLE_BUSINESS_EXP
            + "( "
            +COL_ID+" integer primary key , "
            +COL_USER_ID+" TEXT , "
            +COL_PURPOSE+" TEXT not null, "
            +COL_PURPOSE_CODE+ " TEXT not null, "
            +COL_ELIGIBILTY_AMT + " DOUBLE,"
            +COL_BILL_DATE + " TEXT not null,"
            +COL_BILL_NO + " TEXT,"
            +COL_UNIQE_BILL_NO + " TEXT,"
            +COL_BILL_AMT + " DOUBLE,"
            +COL_CLAIM_NO + " INTEGER,"
            +COL_COMMENT+ " TEXT,"
            +COL_SUPPLIER+ " TEXT,"
            +COL_STATE+ " TEXT,"
            +COL_FILE_NAME+ " TEXT,"
            +COl_FILE_ATTACH_ID+ " TEXT,"
            +COL_FILE_PATH+ " TEXT,"
            +COL_ATTACH_PWD+ " TEXT,"
            +COL_CLAIM_AMT+ " DOUBLE,"
            +COL_REIMBURSE_AMT + " DOUBLE,"
            +COL_SUPPLY_STATE + " TEXT,"
            +COL_GSTN + " TEXT,"
            +COL_TAX_AMT + " DOUBLE,"
            +COL_CGST + " DOUBLE,"
            +COL_SGST + " DOUBLE,"
            +COL_IGST + " DOUBLE,"
            +COL_UTGST + " DOUBLE,"
            +COL_OTHER_TAX + " DOUBLE,"
            +COL_ATTACH_IDS + " TEXT,"
            +COL_GST_INVOICE_AVL + " TEXT"
            + ");";

    /**
     * Runs the create statement and then logs. execSQL throws if the table already exists, because
     * the statement has no IF NOT EXISTS.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
        Constant.logger(TABLE_BUSINESS_EXP+" table created");
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Constant.logger(
                BusinessExpTable.class.getName()
                        + "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Dropping first is needed because TABLE_CREATE has no IF NOT EXISTS, and every stored
        // bill row is lost.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_BUSINESS_EXP);
        onCreate(database);

    }
}
