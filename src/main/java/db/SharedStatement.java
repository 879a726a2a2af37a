/*
 * Reuses one compiled statement across calls, while overlapping users get statements of their own
 * and never share bound values.
 */
package db;

import sqlite.Statement;

/** A statement compiled once and shared: acquire it, use it, release it. */
public abstract class SharedStatement {
    private final Database database;
    private Statement cached;
    private boolean inUse;

    public SharedStatement(Database database) {
        this.database = database;
    }

    protected abstract String createQuery();

    // Gives the cached statement when it is free, else a new one.
    public synchronized Statement acquire() {
        // A second user while the cached one is out gets a freshly compiled statement that is
        // never cached.
        if (inUse) {
            return database.compileStatement(createQuery());
        }
        inUse = true;
        if (cached == null) {
            cached = database.compileStatement(createQuery());
        }
        return cached;
    }

    /**
     * Only releasing the cached statement frees it; a fresh one is simply dropped, and without
     * release every later acquire compiles anew.
     */
    public synchronized void release(Statement statement) {
        if (statement == cached) {
            inUse = false;
        }
    }
}
