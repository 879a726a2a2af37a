/*
 * Thin wrapper over SQLiteStatement in which every method forwards directly. Bind indexes start at
 * 1, and executeInsert returns the new row id, or -1 on failure.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

/** A compiled SQLite statement. */
public final class Statement {
    private final SQLiteStatement statement;

    public Statement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) { statement.bindNull(index); }
    public void bindString(int index, String value) { statement.bindString(index, value); }
    public int executeUpdateDelete() { return statement.executeUpdateDelete(); }
    public long executeInsert() { return statement.executeInsert(); }
}
