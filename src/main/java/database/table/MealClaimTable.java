/*
 * Defines the meal_claim table, one row per claim holding userId and a date, with a create
 * statement and a drop-then-recreate upgrade.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class MealClaimTable {
    public static final String TABLE_CLAIM = "meal_claim";

    public static final String COL_USER_ID = "userId";
    public static final String COLUMN_UPDATE_DATE = "date";
    public static final String CLAIM_NO = "claimId";

    /**
     * claimId is AUTOINCREMENT, so a deleted claim's number is never reissued. date is NOT NULL,
     * so every insert must supply it.
     */
    private static final String TABLE_CREATE = "create table " + TABLE_CLAIM + "("
            + CLAIM_NO + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_USER_ID + " TEXT , " +
            COLUMN_UPDATE_DATE + " TEXT not null);";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Constant.logger(MealClaimTable.class.getName()
                + "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_CLAIM);
        onCreate(database);
    }
}
