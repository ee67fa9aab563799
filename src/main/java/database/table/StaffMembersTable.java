/*
 * Defines the staff_members table, which records employees attached to a claim and bill, along
 * with their number, name, email, branch, person and approver ids, meal count and new-employee
 * flag. It also provides create and upgrade hooks that run on a SQLCipher database, where an
 * upgrade drops the table and recreates it empty.
 */
package database.table;

import constants.Constant;

import net.sqlcipher.database.SQLiteDatabase;

public class StaffMembersTable {

    public static final String TABLE_STAFF_MEMBERS = "staff_members";
    public static final String COL_ID = "_id";
    public static final String CLAIM_NO = "claimId";
    public static final String BILL_NO = "billNo";
    public static final String EMP_NO = "empNo";
    public static final String EMP_NAME = "empName";
    public static final String EMP_EMAIL = "empEmail";
    public static final String EMP_BRANCH = "empBranch";
    public static final String PERSON_ID = "personId";
    public static final String EMP_APPR_ID= "apprId";
    public static final String MEAL_COUNT = "mealCount";
    public static final String IS_NEW_EMP = "isNewEmp";

    /**
     * _id is an "integer primary key", so SQLite assigns it as the rowid when it is left null.
     * claimId is INTEGER, but the meal count and new-employee flag are TEXT, so they are stored
     * and compared as strings. None of the columns is NOT NULL.
     */
    private static final String TABLE_CREATE = "create table "
            + TABLE_STAFF_MEMBERS + "("
            + COL_ID + " integer primary key , "
            + CLAIM_NO + " INTEGER , "
            + BILL_NO + " TEXT, "
            + EMP_NO + " TEXT, "
            + EMP_NAME + " TEXT, "
            + EMP_EMAIL + " TEXT, "
            + EMP_BRANCH + " TEXT, "
            + IS_NEW_EMP + " TEXT, "
            + MEAL_COUNT + " TEXT, "
            + PERSON_ID + " TEXT, "
            + EMP_APPR_ID +" TEXT );";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    /**
     * Drops staff_members and all its rows regardless of the two version numbers, then recreates
     * it.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Constant.logger(MealClaimTable.class.getName() + "Upgrading database from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_STAFF_MEMBERS);
        onCreate(database);
    }
}
