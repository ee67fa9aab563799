/*
 * Defines the staff_claim table schema as column-name constants, a CREATE statement built from
 * those constants, and create and upgrade hooks that run the statement on a SQLCipher database.
 * onUpgrade drops the table and then calls onCreate, so every upgrade discards all stored claim
 * rows.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class StaffClaimTable {
    public static final String TABLE_CLAIM = "staff_claim";
    public static final String CLAIM_NO = "claimId";
    public static final String COLUMN_UPDATE_DATE = "date";
    public static final String COL_USER_ID = "userId";

    /**
     * claimId is an autoincrementing integer key. userId may be null, but date is NOT NULL, so an
     * insert without a date fails.
     */
    private static final String TABLE_CREATE = "create table "
            + TABLE_CLAIM + "("
            + CLAIM_NO + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COL_USER_ID+ " TEXT , "
            + COLUMN_UPDATE_DATE + " TEXT not null);";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Constant.logger(ClaimTable.class.getName() + "Upgrading database from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_CLAIM);
        onCreate(database);
    }
}
