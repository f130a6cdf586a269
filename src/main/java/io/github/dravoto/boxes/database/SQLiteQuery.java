/*
 * Runs one parameterised query through SQLiteDatabase and copies the rows into a disconnected
 * CachedRowSet; call() just delegates to execute() so the query can run as a Callable.
 */
package io.github.dravoto.boxes.database;

import io.github.dravoto.boxes.Level;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.Callable;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

class SQLiteQuery implements Callable {

    final SQLiteDatabase database;
    private final String sql;
    private final Object[] params;

    SQLiteQuery(final SQLiteDatabase database, final String sql, final Object[] params) {
        this.database = database;
        this.sql = sql;
        this.params = params;
    }

    public CachedRowSet execute() {
        try (PreparedStatement ps = this.database.prepareStatement(this.sql, this.params);
             ResultSet rs = ps.executeQuery()) {

            // The copy outlives the statement and result set that are closed on leaving the try.
            CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
            crs.populate(rs);

            // Null means no rows or a logged error; a returned set already sits on its first row,
            // so callers read it without calling next() first.
            if (!crs.next()) return null;
            return crs;
        } catch (final Exception e) {
            SQLiteDatabase.LOGGER.log(Level.WARNING, "Could not Execute Query: ", e);
        }
        return null;
    }

    @Override
    public Object call() {
        return this.execute();
    }

}
