/*
 * Stores each player's three stats in one row of the stats table over a single JDBC connection,
 * and keeps the loaded Account objects in a map keyed by UUID. loadStats turns a row into Stat
 * values and inserts a default row the first time a player is read. saveStats writes them back.
 * unloadAccount saves an account before dropping it from the map. Subclasses supply the URL and
 * the query method.
 */
package io.github.dravoto.boxes.database;

import io.github.dravoto.boxes.Level;
import io.github.dravoto.boxes.Stat;
import io.github.dravoto.boxes.player.Account;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.sql.rowset.CachedRowSet;

/**
 * The code that SQLiteDatabase and MySQLDatabase share: one connection, the stats table and the
 * loaded accounts.
 */
abstract class SQLDatabase extends Database {

    /**
     * These are the columns loadStats copies into the map, and their names are the map's keys that
     * saveStats reads.
     */
    private static final String[] STATS = { "mystery_dusts", "boxes", "last_rewards" };

    private final Map<UUID, Account> accounts = new HashMap<>();
    private Connection connection;

    SQLDatabase(String url, String user, String password) {
        try {
            this.connection = DriverManager.getConnection(url, user, password);
            // The table is created only when absent, so this runs on every start against an
            // existing file or server.
            this.update("CREATE TABLE IF NOT EXISTS stats (uuid VARCHAR(36) PRIMARY KEY, name VARCHAR(16), "
                    + "mystery_dusts INT, boxes TEXT, last_rewards TEXT)");
        } catch (final SQLException e) {
            LOGGER.log(Level.WARNING, "Could not Connect to the Database: ", e);
        }
    }

    PreparedStatement prepareStatement(String sql, Object... params) throws SQLException {
        PreparedStatement ps = this.connection.prepareStatement(sql);
        // JDBC parameters count from 1, hence i + 1; setObject keeps an int as an int and a String
        // as a string.
        for (int i = 0; i < params.length; i++)
            ps.setObject(i + 1, params[i]);
        return ps;
    }

    private void update(String sql, Object... params) throws SQLException {
        // try-with-resources closes the statement even when executeUpdate throws.
        try (PreparedStatement ps = this.prepareStatement(sql, params)) {
            ps.executeUpdate();
        }
    }

    /**
     * Reads the player's row, inserting a new one (0 mystery dusts, no boxes, no last rewards) when
     * there is none.
     */
    @Override
    public Map<String, Stat> loadStats(UUID uuid, String name) {
        Map<String, Stat> stats = new HashMap<>();
        try {
            // A null result is taken to mean that this player has no row yet.
            CachedRowSet row = this.query("SELECT * FROM stats WHERE uuid = ?", uuid.toString());
            if (row == null) {
                // The defaults are 0 dusts and empty JSON arrays, which Stat.getArray can parse
                // later.
                this.update("INSERT INTO stats (uuid, name, mystery_dusts, boxes, last_rewards) VALUES (?, ?, ?, ?, ?)",
                        uuid.toString(), name, 0, "[]", "[]");
                // The new row is read back, so the loop builds the Stats from stored values in
                // both cases.
                row = this.query("SELECT * FROM stats WHERE uuid = ?", uuid.toString());
            }
            // Each column becomes a Stat of its text, so a mystery_dusts of 0 is kept as "0".
            for (String stat : STATS)
                stats.put(stat, new Stat(row.getString(stat)));
        } catch (final SQLException e) {
            // On failure the error is only logged, and the map comes back empty or partly filled.
            LOGGER.log(Level.WARNING, "Could not Load the Stats of " + name + ": ", e);
        }
        return stats;
    }

    @Override
    public void saveStats(UUID uuid, Map<String, Stat> data) {
        try {
            // The map must hold all three keys, or toString on a missing one throws
            // NullPointerException before any update runs.
            this.update("UPDATE stats SET mystery_dusts = ?, boxes = ?, last_rewards = ? WHERE uuid = ?",
                    data.get("mystery_dusts").toString(), data.get("boxes").toString(),
                    data.get("last_rewards").toString(), uuid.toString());
        } catch (final SQLException e) {
            LOGGER.log(Level.WARNING, "Could not Save the Stats of " + uuid + ": ", e);
        }
    }

    @Override
    public Account loadAccount(UUID uuid, String name) {
        Account account = new Account(uuid, name);
        // An earlier entry for the same UUID is overwritten here without being saved.
        this.accounts.put(uuid, account);
        return account;
    }

    /**
     * Saves the account and forgets it.
     */
    @Override
    public Account unloadAccount(UUID uuid) {
        // The account is removed before it is saved, so a second quit finds nothing and saves
        // nothing; null comes back for a UUID that was never loaded.
        Account account = this.accounts.remove(uuid);
        if (account != null)
            account.save();
        return account;
    }

    @Override
    public Account getAccount(UUID uuid) {
        // Null unless loadAccount ran for this UUID and unloadAccount has not run since.
        return this.accounts.get(uuid);
    }

    @Override
    public Collection<Account> listAccounts() {
        // This is the map's live view: loading or unloading an account while it is being iterated
        // throws ConcurrentModificationException.
        return this.accounts.values();
    }
}
