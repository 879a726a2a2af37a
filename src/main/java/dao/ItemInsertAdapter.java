/*
 * Binds an Item's value to the insert's single placeholder; InsertAdapter supplies the shared
 * statement and runs it.
 */
package dao;

import app.shared.ComponentHolder;

import db.Database;
import db.InsertAdapter;

import sqlite.Statement;

/** Inserts an item. */
public final class ItemInsertAdapter extends InsertAdapter<Item> {
    public ItemInsertAdapter(ComponentHolder dao, Database database, int kind) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT INTO item (value) VALUES (?)";
    }

    @Override
    protected void bind(Statement statement, Item item) {
        // A null value must bind SQL NULL, because SQLiteStatement.bindString refuses null.
        if (item.value == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, item.value);
        }
    }
}
