/*
 * Keeps claim rows in an encrypted SQLCipher database and exposes them through ContentResolver
 * URIs. A static UriMatcher knows one raw-query path and one path per table, where the path
 * segment is the table name itself. Writes find their table through tableOf, and reads go only
 * through the raw-query path. onCreate loads the native libraries and builds the helper. Every
 * operation then opens the database through getDatabase, so no call works before onCreate has run.
 * Creating and upgrading tables is handed to each table class in a fixed order.
 */
package database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import database.table.BusinessClaimTable;
import database.table.BusinessExpTable;
import database.table.ClaimTable;
import database.table.DomClaimTable;
import database.table.DomFoodDetailTable;
import database.table.DomLaundryDetailTable;
import database.table.DomLocalConveyTable;
import database.table.DomOverseasTable;
import database.table.DomTravelTable;
import database.table.LocalConveyanceTable;
import database.table.MealClaimTable;
import database.table.MealExpTable;
import database.table.MealMembersTable;
import database.table.MobileClaimTable;
import database.table.MobileReimbursementTable;
import database.table.StaffClaimTable;
import database.table.StaffExpTable;
import database.table.StaffMembersTable;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Local store of the claims kept on the device until they are sent: one SQLCipher database with
 * a table per claim kind and bill kind. Each table has its own URI (the last path segment is the
 * table name); CONTENT_URI_RAW_QUERY runs the selection as a full SQL statement, which is how all
 * reads are made. Selections and their arguments are passed to the database unchanged.
 */
public class ChromaContentProvider extends ContentProvider {

    /**
     * ContentResolver routes a URI to this provider only when its authority equals the one the
     * provider is registered under, so every URI below is built from this value.
     */
    private static final String AUTHORITY = "com.tcs.platform.tcschroma.provider";
    private static final String BASE_URI = "content://" + AUTHORITY + "/";
    private static final String PATH_RAW_QUERY = "raw_query";

    /** Name of the database file (under the app's databases folder). */
    public static final String DATABASE_NAME = "chroma_claims.db";
    /**
     * Raising this number makes the helper call onUpgrade on devices that already have the file,
     * passing the old and new numbers to every table class.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_PASSPHRASE = "chroma#claims#store";

    public static final Uri CONTENT_URI_RAW_QUERY = Uri.parse(BASE_URI + PATH_RAW_QUERY);
    /**
     * Each table URI ends in its table's name constant, so getLastPathSegment gives the table name
     * back directly and no lookup table is needed.
     */
    public static final Uri CONTENT_URI_CLAIM_TABLE = Uri.parse(BASE_URI + ClaimTable.TABLE_CLAIM);
    public static final Uri CONTENT_URI_CONVEY_TABLE = Uri.parse(BASE_URI + LocalConveyanceTable.TABLE_LOCAL_CONVEYANCE);
    public static final Uri CONTENT_URI_MOBILE_CLAIM = Uri.parse(BASE_URI + MobileClaimTable.TABLE_CLAIM_MOBILE);
    public static final Uri CONTENT_URI_MOBILE_REIMBURSE = Uri.parse(BASE_URI + MobileReimbursementTable.TABLE_MOBILE_REIMBURSEMENT);
    public static final Uri CONTENT_URI_MEAL_CLAIM = Uri.parse(BASE_URI + MealClaimTable.TABLE_CLAIM);
    public static final Uri CONTENT_URI_MEAL_EXP = Uri.parse(BASE_URI + MealExpTable.TABLE_MEAL_EXPENSE);
    public static final Uri CONTENT_URI_MEAL_MEMBERS = Uri.parse(BASE_URI + MealMembersTable.TABLE_MEAL_MEMBERS);
    public static final Uri CONTENT_URI_STAFF_CLAIM = Uri.parse(BASE_URI + StaffClaimTable.TABLE_CLAIM);
    public static final Uri CONTENT_URI_STAFF_EXP = Uri.parse(BASE_URI + StaffExpTable.TABLE_STAFF_EXPENSE);
    public static final Uri CONTENT_URI_STAFF_MEMBERS = Uri.parse(BASE_URI + StaffMembersTable.TABLE_STAFF_MEMBERS);
    public static final Uri CONTENT_URI_BUSINESS_EXP = Uri.parse(BASE_URI + BusinessExpTable.TABLE_BUSINESS_EXP);
    public static final Uri CONTENT_URI_DOM_CLAIM = Uri.parse(BASE_URI + DomClaimTable.TABLE_CLAIM);
    public static final Uri CONTENT_URI_DOM_LOCAL = Uri.parse(BASE_URI + DomLocalConveyTable.TABLE_DOM_LOC);
    public static final Uri CONTENT_URI_DOM_FOOD = Uri.parse(BASE_URI + DomFoodDetailTable.TABLE_FOOD_DET);
    public static final Uri CONTENT_URI_DOM_LAUNDRY = Uri.parse(BASE_URI + DomLaundryDetailTable.TABLE_LAUNDRY_DET);
    public static final Uri CONTENT_URI_DOM_OVERSEAS = Uri.parse(BASE_URI + DomOverseasTable.TABLE_DOM_OVERSEAS);
    public static final Uri CONTENT_URI_DOM_TRAVEL = Uri.parse(BASE_URI + DomTravelTable.TABLE_DOM_TRAVEL);

    /**
     * Every table path shares code TABLE, so the matcher only says "a known table"; the name
     * itself comes from the path. Any unregistered URI matches UriMatcher.NO_MATCH (-1) and is
     * rejected.
     */
    private static final int RAW_QUERY = 1;
    private static final int TABLE = 2;
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, PATH_RAW_QUERY, RAW_QUERY);
        // Adding a table means adding its URI here as well as its create and upgrade calls below,
        // because tableOf rejects any table path not registered in this loop.
        for (Uri uri : new Uri[]{CONTENT_URI_CLAIM_TABLE, CONTENT_URI_CONVEY_TABLE, CONTENT_URI_MOBILE_CLAIM,
                CONTENT_URI_MOBILE_REIMBURSE, CONTENT_URI_MEAL_CLAIM, CONTENT_URI_MEAL_EXP, CONTENT_URI_MEAL_MEMBERS,
                CONTENT_URI_STAFF_CLAIM, CONTENT_URI_STAFF_EXP, CONTENT_URI_STAFF_MEMBERS, CONTENT_URI_BUSINESS_EXP,
                CONTENT_URI_DOM_CLAIM, CONTENT_URI_DOM_LOCAL, CONTENT_URI_DOM_FOOD, CONTENT_URI_DOM_LAUNDRY,
                CONTENT_URI_DOM_OVERSEAS, CONTENT_URI_DOM_TRAVEL}) {
            URI_MATCHER.addURI(AUTHORITY, uri.getLastPathSegment(), TABLE);
        }
    }

    /**
     * Null until onCreate runs; the database file itself is opened lazily on the first getDatabase
     * call.
     */
    private ClaimsDatabaseHelper databaseHelper;

    @Override
    public boolean onCreate() {
        // SQLCipher's native libraries must be loaded before any of its database classes are used.
        SQLiteDatabase.loadLibs(getContext());
        databaseHelper = new ClaimsDatabaseHelper(getContext());
        return true;
    }

    /**
     * Only CONTENT_URI_RAW_QUERY is read: the selection is the whole SQL statement and
     * selectionArgs its parameters; projection and sortOrder are not used.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Table URIs are refused here too. Reading a table means sending a full SELECT to the
        // raw-query URI.
        if (URI_MATCHER.match(uri) != RAW_QUERY) {
            throw new IllegalArgumentException("Unsupported query URI " + uri);
        }
        // Each ? in the statement is bound in order from selectionArgs. For example, "SELECT *
        // FROM t WHERE id = ?" with {"5"} reads the row whose id is 5.
        return getDatabase().rawQuery(selection, selectionArgs);
    }

    /** No MIME types are published: no caller asks for one. */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Inserts one row; a failed insert (for example a missing NOT NULL column) throws. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The returned URI has a second path segment (for example .../<table>/7 for row 7). Such a
        // URI does not match the single-segment TABLE pattern, so it cannot be passed back to
        // update or delete.
        long rowId = getDatabase().insertOrThrow(tableOf(uri), null, values);
        return ContentUris.withAppendedId(uri, rowId);
    }

    /** Inserts all rows in one transaction: either all of them are stored or none. */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // The table is resolved before the transaction begins, so an unknown URI throws without
        // leaving a transaction open.
        String table = tableOf(uri);
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            // If any insert throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls back every earlier row of this call before the exception propagates.
            for (ContentValues cv : values) {
                database.insertOrThrow(table, null, cv);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Reached only when every row was stored, so the array length is the number inserted; an
        // empty array commits nothing and returns 0.
        return values.length;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns the number of rows changed. A null selection applies the values to every row of
        // the table.
        return getDatabase().update(tableOf(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection removes every row of the table.
        return getDatabase().delete(tableOf(uri), selection, selectionArgs);
    }

    private SQLiteDatabase getDatabase() {
        // Reads use this writable handle as well. The helper keeps the opened database, so later
        // calls reuse it, and the first call creates the file and runs onCreate.
        return databaseHelper.getWritableDatabase(DATABASE_PASSPHRASE);
    }

    /**
     * The raw-query URI fails this check too, so insert, update and delete on it throw.
     */
    private static String tableOf(Uri uri) {
        if (URI_MATCHER.match(uri) != TABLE) {
            throw new IllegalArgumentException("Unknown table URI " + uri);
        }
        return uri.getLastPathSegment();
    }

    /** Creates every claims table through its table class, and rebuilds them all on an upgrade. */
    private static class ClaimsDatabaseHelper extends SQLiteOpenHelper {

        ClaimsDatabaseHelper(Context context) {
            // A null cursor factory gives the library's default cursors.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the database file does not exist yet.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            ClaimTable.onCreate(db);
            LocalConveyanceTable.onCreate(db);
            MobileClaimTable.onCreate(db);
            MobileReimbursementTable.onCreate(db);
            MealClaimTable.onCreate(db);
            MealExpTable.onCreate(db);
            MealMembersTable.onCreate(db);
            StaffClaimTable.onCreate(db);
            StaffExpTable.onCreate(db);
            StaffMembersTable.onCreate(db);
            BusinessClaimTable.onCreate(db);
            BusinessExpTable.onCreate(db);
            DomClaimTable.onCreate(db);
            DomLocalConveyTable.onCreate(db);
            DomTravelTable.onCreate(db);
            DomOverseasTable.onCreate(db);
            DomFoodDetailTable.onCreate(db);
            DomLaundryDetailTable.onCreate(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every table class receives the same version pair. At version 1 this does not run
            // until DATABASE_VERSION is raised.
            ClaimTable.onUpgrade(db, oldVersion, newVersion);
            LocalConveyanceTable.onUpgrade(db, oldVersion, newVersion);
            MobileClaimTable.onUpgrade(db, oldVersion, newVersion);
            MobileReimbursementTable.onUpgrade(db, oldVersion, newVersion);
            MealClaimTable.onUpgrade(db, oldVersion, newVersion);
            MealExpTable.onUpgrade(db, oldVersion, newVersion);
            MealMembersTable.onUpgrade(db, oldVersion, newVersion);
            StaffClaimTable.onUpgrade(db, oldVersion, newVersion);
            StaffExpTable.onUpgrade(db, oldVersion, newVersion);
            StaffMembersTable.onUpgrade(db, oldVersion, newVersion);
            BusinessClaimTable.onUpgrade(db, oldVersion, newVersion);
            BusinessExpTable.onUpgrade(db, oldVersion, newVersion);
            DomClaimTable.onUpgrade(db, oldVersion, newVersion);
            DomLocalConveyTable.onUpgrade(db, oldVersion, newVersion);
            DomTravelTable.onUpgrade(db, oldVersion, newVersion);
            DomOverseasTable.onUpgrade(db, oldVersion, newVersion);
            DomFoodDetailTable.onUpgrade(db, oldVersion, newVersion);
            DomLaundryDetailTable.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
