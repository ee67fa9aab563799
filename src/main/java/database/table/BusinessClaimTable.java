/*
 * Declares the claim_business_exp table in a SQLCipher database and creates it, or drops and
 * recreates it when the database version changes.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class BusinessClaimTable {

    public static final String COL_USER_ID = "userId";
    public static final String COLUMN_UPDATE_DATE = "date";

    public static final String CLAIM_NO = "claimId";
    public static final String TABLE_CLAIM_BUSINESS_EXP = "claim_business_exp";

    /**
     * AUTOINCREMENT gives each insert a new claimId that is not reused after deletes, and an
     * insert without a date is rejected by the not null rule.
     */
    private static final String TABLE_CREATE = "create table "
            + TABLE_CLAIM_BUSINESS_EXP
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
                BusinessClaimTable.class.getName()
                        + "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // IF EXISTS keeps the drop from failing when the table is absent, and every stored row is
        // lost before onCreate rebuilds it empty.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_CLAIM_BUSINESS_EXP);
        onCreate(database);

    }
}
