/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper. SQLCipher's native library is
 * built for Android devices and cannot load on this host, so this helper hands on to Android's own
 * android.database.sqlite.SQLiteOpenHelper (which Robolectric runs): the database file, its
 * version and the onCreate/onUpgrade calls are the platform's. The passphrase passed to
 * getWritableDatabase is taken and not used; the data is stored as is, not encrypted.
 * Only the members the app's code calls are here, with SQLCipher's signatures.
 */
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper platformHelper;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // factory is dropped and null passed on, whereas SQLCipher's helper hands it to the
        // database it opens.
        platformHelper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /** Opens (creating or upgrading first when needed) the database; the password is not used. */
    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        // Gives a new wrapper on each call, where SQLCipher's helper returns its one cached
        // database.
        return new SQLiteDatabase(platformHelper.getWritableDatabase());
    }
}
