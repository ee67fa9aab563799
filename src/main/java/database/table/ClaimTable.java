/*
 * Declares the claim table in a SQLCipher database with the same three-column shape as
 * claim_business_exp, and creates it or drops and recreates it when the database version changes.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class ClaimTable {

    public static final String COL_USER_ID = "userId";
    public static final String COLUMN_UPDATE_DATE = "date";

    public static final String CLAIM_NO = "claimId";
    public static final String TABLE_CLAIM = "claim";

    /**
     * claimId comes from AUTOINCREMENT and is not reused after a delete, while date must always be
     * supplied.
     */
    private static final String TABLE_CREATE = "create table "
            + TABLE_CLAIM
            + "(  "+CLAIM_NO+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +COL_USER_ID+" TEXT , "
            + COLUMN_UPDATE_DATE+" TEXT not null"
            + ");";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Constant.logger(
                ClaimTable.class.getName()
                        + "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // All claim rows are discarded, and onCreate then rebuilds an empty table.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_CLAIM);
        onCreate(database);

    }
}
