/*
 * Inserts one entity per call: acquire the shared statement, let the subclass bind it, execute the
 * insert, release.
 */
package db;

import sqlite.Statement;

/** Inserts one entity through a shared statement. */
public abstract class InsertAdapter<T> extends SharedStatement {
    public InsertAdapter(Database database) {
        super(database);
    }

    protected abstract void bind(Statement statement, T entity);

    public final void insert(T entity) {
        Statement statement = acquire();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }
}
