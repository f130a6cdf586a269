package io.github.dravoto.boxes.database;

import io.github.dravoto.boxes.BoxLogger;
import io.github.dravoto.boxes.Main;
import io.github.dravoto.boxes.Stat;
import io.github.dravoto.boxes.player.Account;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import javax.sql.rowset.CachedRowSet;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Holds one static instance shared across the plugin. setupDatabase() must run before
 * getInstance(), which returns null until then.
 */
public abstract class Database {

    /**
     * The Database instance
     */
    private static Database instance;

    /**
     * Represents a Logger for this class
     */
    public static final BoxLogger LOGGER = Main.LOGGER.getLogger("Database");

    public abstract Map<String, Stat> loadStats(UUID uuid, String name);

    public abstract void saveStats(UUID uuid, Map<String, Stat> data);

    public abstract Account loadAccount(UUID uuid, String name);

    public abstract Account unloadAccount(UUID uuid);

    public abstract Account getAccount(UUID uuid);

    public abstract Collection<Account> listAccounts();

    /**
     * Executes the specified Query with its Params
     *
     * @param sql    SQL to be executed
     * @param params Parameters to set ('?')
     * @return The <code>CachedRowSet</code> that contains the result. Returns <code>null</code> if it is empty / on Error
     */
    public abstract CachedRowSet query(String sql, Object... params);

    /**
     * Creates the Database instance chosen in the config (MySQL, otherwise SQLite)
     */
    public static void setupDatabase() {
        FileConfiguration conf = Main.getInstance().getConfig();
        String DB_NAME = conf.getString("database.name");
        // Only the exact value "MySQL", in any case, selects MySQL; any other value falls back to
        // SQLite. A missing "database.name" key makes getString return null, so this line throws.
        if (DB_NAME.equalsIgnoreCase("MySQL")) {
            instance = new MySQLDatabase();
        } else {
            instance = new SQLiteDatabase();
        }
    }

    /**
     * Gets the Database created via {@link Database#setupDatabase()}
     *
     * @return The Database instance
     */
    public static Database getInstance() {
        // Returns the last instance built; a second setupDatabase() call replaces it without
        // closing the previous one.
        return Database.instance;
    }
}
