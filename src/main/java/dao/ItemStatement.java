/*
 * Supplies the SQL for a SharedStatement over the item table, chosen by kind.
 */
package dao;

import app.shared.ComponentHolder;

import db.Database;
import db.SharedStatement;

/** The item table's statements: kind 0 sets every value, kind 1 deletes every row. */
public final class ItemStatement extends SharedStatement {
    private final int kind;

    public ItemStatement(ComponentHolder dao, Database database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Any kind other than 0 gives the delete; the update has one placeholder that the caller
        // binds.
        return kind == 0 ? "UPDATE item SET value = ?" : "DELETE FROM item";
    }
}
