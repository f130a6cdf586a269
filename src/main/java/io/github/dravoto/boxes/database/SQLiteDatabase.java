package io.github.dravoto.boxes.database;

import io.github.dravoto.boxes.Main;

import java.io.File;

import javax.sql.rowset.CachedRowSet;

/**
 * Keeps the accounts in the file database.db of the data folder.
 */
public class SQLiteDatabase extends SQLDatabase {

    SQLiteDatabase() {
        // SQLite takes no user or password, hence the nulls; the driver creates database.db on
        // first connect.
        super("jdbc:sqlite:" + new File(Main.getInstance().getDataFolder(), "database.db"), null, null);
    }

    @Override
    public CachedRowSet query(String sql, Object... params) {
        return new SQLiteQuery(this, sql, params).execute();
    }
}
