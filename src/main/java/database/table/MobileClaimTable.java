/*
 * Defines the claim_mobile table, one row per mobile claim holding userId and a date, with a
 * create statement and a drop-then-recreate upgrade.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class MobileClaimTable {
    public static final String TABLE_CLAIM_MOBILE = "claim_mobile";

    public static final String COL_USER_ID = "userId";
    public static final String COLUMN_UPDATE_DATE = "date";
    public static final String CLAIM_NO = "claimId";

    /**
     * claimId is AUTOINCREMENT, so numbers of deleted claims are not reused. date is NOT NULL, so
     * an insert without it is rejected.
     */
    private static final String TABLE_CREATE = "create table " + TABLE_CLAIM_MOBILE + "("
            + CLAIM_NO + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_USER_ID + " TEXT , " +
            COLUMN_UPDATE_DATE + " TEXT not null);";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Constant.logger(MobileClaimTable.class.getName()
                + "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_CLAIM_MOBILE);
        onCreate(database);
    }
}
