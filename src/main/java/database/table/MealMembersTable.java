/*
 * Defines the meal_members table, one row per person listed on a meal bill and keyed by claimId
 * and billNo, with a create statement and a drop-then-recreate upgrade.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class MealMembersTable {
    public static final String TABLE_MEAL_MEMBERS = "meal_members";

    public static final String COL_ID = "_id";
    public static final String CLAIM_NO = "claimId";
    public static final String BILL_NO = "billNo";
    public static final String EMP_NO = "empNo";
    public static final String EMP_NAME = "empName";
    public static final String EMP_EMAIL = "empEmail";
    public static final String EMP_BRANCH = "empBranch";
    public static final String IS_NEW_EMP = "isNewEmp";
    public static final String MEAL_COUNT = "mealCount";
    public static final String PERSON_ID = "personId";
    public static final String EMP_APPR_ID = "apprId";
    /**
     * Only _id and claimId have numeric types. mealCount is TEXT, so comparing counts in SQL sorts
     * them as text, with "10" before "9". _id has no AUTOINCREMENT, so an id can be reused after
     * the top row is deleted.
     */
    private static final String TABLE_CREATE = "create table " + TABLE_MEAL_MEMBERS + "("
            + COL_ID + " integer primary key , " + CLAIM_NO + " INTEGER , " + BILL_NO + " TEXT, " + EMP_NO + " TEXT, " + EMP_NAME + " TEXT, " +
            EMP_EMAIL + " TEXT, " + EMP_BRANCH + " TEXT, " + IS_NEW_EMP + " TEXT, " +
            MEAL_COUNT + " TEXT, " + PERSON_ID + " TEXT, " + EMP_APPR_ID + " TEXT " + ");";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Constant.logger(MealClaimTable.class.getName()
                + "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_MEAL_MEMBERS);
        onCreate(database);
    }

}
