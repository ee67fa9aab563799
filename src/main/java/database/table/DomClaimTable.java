/*
 * Declares the dom_claim table in a SQLCipher database, one row per claim holding its trip,
 * allowance, eligibility and advance fields, and creates it or drops and recreates it when the
 * database version changes. The food, laundry and local conveyance detail tables each have a
 * column with the same claimId name.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class DomClaimTable {

    public static final String CLAIM_NO = "claimId";
    public static final String COL_USER_ID = "userId";
    public static final String COLUMN_UPDATE_DATE = "date";
    public static final String COL_GST_CONFIG = "gstConfigRule";
    public static final String COL_TOTAL_CLAIM = "totalClaimAmt";
    public static final String COL_PURPOSE = "purpose";
    public static final String COL_CLAIM_CAT = "claimCatgegory";
    public static final String COL_MON_VAL = "monthValRule";
    public static final String COL_FROM_LOC = "fromLocation";
    public static final String COL_TO_LOC = "toLocation";
    public static final String COL_FROM_LOC_NAME = "fromLocationname";
    public static final String COL_TO_LOC_NAME = "toLocationname";
    public static final String COL_ST_DATE ="stDate";
    public static final String COL_ED_DATE ="edDate";
    public static final String COL_TRIP_DAYS ="tripDays";
    public static final String COL_FOOD_ELIG ="foodEligiblity";
    public static final String COL_LAUNDRY_ELIG ="laundryEligiblity";
    public static final String COL_ARR_DATE ="arriveDate";
    public static final String COL_DEPT_DATE ="departDate";
    public static final String COL_ALLOW_DAYS ="allowNoDays";
    public static final String COL_ALLOW_TYPE ="allowType";
    public static final String COL_RATE ="rate";
    public static final String COL_CLAIM_ENTITLE ="claimEntitle";
    public static final String COL_IS_TO_NEG ="isTotNeg";
    public static final String COL_TOT_ADV ="totAdvTaken";
    public static final String COL_OTA_REQ_ID ="oTARequestId";
    public static final String COL_IS_ADV_TAK ="isAdvanceTaken";

    public static final String TABLE_CLAIM = "dom_claim";

    /**
     * Every column other than the key is TEXT, including amounts, dates and day counts. Under
     * SQLite's TEXT affinity, numbers bound to these columns are stored as text and come back as
     * strings for callers to parse, and SQL comparisons are textual, so '9' sorts after '10'. Only
     * the date column is not null, so a claim with the other fields empty can still be saved.
     */
    private static final String TABLE_CREATE = "create table "
            + TABLE_CLAIM
            + "(  "+CLAIM_NO+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +COL_USER_ID+" TEXT , "
            +COL_GST_CONFIG+" TEXT , "
            +COL_TOTAL_CLAIM+" TEXT , "
            +COL_PURPOSE+" TEXT , "
            +COL_CLAIM_CAT+" TEXT , "
            +COL_MON_VAL+" TEXT , "
            +COL_FROM_LOC+" TEXT , "
            +COL_TO_LOC+" TEXT , "
            +COL_FROM_LOC_NAME+" TEXT , "
            +COL_TO_LOC_NAME+" TEXT , "
            +COL_ST_DATE+" TEXT , "
            +COL_ED_DATE+" TEXT , "
            +COL_TRIP_DAYS+" TEXT , "
            +COL_FOOD_ELIG+" TEXT , "
            +COL_LAUNDRY_ELIG+" TEXT , "
            +COL_ARR_DATE+" TEXT , "
            +COL_DEPT_DATE+" TEXT , "
            +COL_ALLOW_DAYS+" TEXT , "
            +COL_ALLOW_TYPE+" TEXT , "
            +COL_RATE+" TEXT , "
            +COL_CLAIM_ENTITLE+" TEXT , "
            +COL_IS_TO_NEG+" TEXT , "
            +COL_TOT_ADV+" TEXT , "
             +COL_OTA_REQ_ID+" TEXT , "
            +COL_IS_ADV_TAK+" TEXT , "
            + COLUMN_UPDATE_DATE+" TEXT not null"
            + ");";

    /**
     * Throws if dom_claim already exists, since the statement has no IF NOT EXISTS, so it suits
     * first creation only.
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
        // Drops all stored claims before recreating the table, and rows in the detail tables that
        // carry the same claimId are not touched here.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_CLAIM);
        onCreate(database);

    }
}
