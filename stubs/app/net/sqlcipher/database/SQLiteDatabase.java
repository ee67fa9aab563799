/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase. SQLCipher's native library is
 * built for Android devices and cannot load on this host, so this class hands each call on to
 * Android's own android.database.sqlite.SQLiteDatabase (which Robolectric runs). The passphrase the
 * app gives SQLiteOpenHelper is taken and not used: the data is stored as is, not encrypted.
 * Only the members the app's code calls are here, with SQLCipher's signatures.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class SQLiteDatabase {

    /** SQLCipher's cursor factory type; the app passes null, so no cursor is ever made by one. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase database;

    /**
     * Wraps a platform database the helper has already opened, unencrypted, whereas SQLCipher's
     * database object opens and decrypts the file itself.
     */
    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * SQLCipher loads its native library here. The platform SQLite this stand-in uses is already
     * loaded, so there is nothing to load.
     */
    public static void loadLibs(Context context) {
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        return database.insertOrThrow(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }
}
