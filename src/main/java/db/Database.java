/*
 * Opens the app's SQLite file at schema version 1 and creates the item table the first time the
 * file is opened. Transaction calls and statement compiling all go through getWritableDatabase, so
 * they work on the same open database. A transaction needs beginTransaction, then
 * setTransactionSuccessful, then endTransaction, or its work is rolled back.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import sqlite.Statement;

/** The app's SQLite database, holding the item table. */
public class Database extends SQLiteOpenHelper {
    public Database(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is assigned by SQLite, so inserts bind only value.
        db.execSQL("CREATE TABLE item (id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void assertNotMainThread() {
        // Compares the main looper's thread with the caller's, so any code that calls this throws
        // when run on the UI thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access the database on the main thread");
        }
    }

    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }

    public Statement compileStatement(String sql) {
        return new Statement(getWritableDatabase().compileStatement(sql));
    }
}
