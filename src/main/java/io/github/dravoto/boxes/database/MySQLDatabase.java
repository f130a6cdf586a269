package io.github.dravoto.boxes.database;

import io.github.dravoto.boxes.Main;

import javax.sql.rowset.CachedRowSet;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Keeps the accounts in the MySQL server that config.yml's database section names.
 */
public class MySQLDatabase extends SQLDatabase {

    /**
     * Main's instance must already be set, since the config is read through it.
     */
    MySQLDatabase() {
        this(Main.getInstance().getConfig());
    }

    private MySQLDatabase(FileConfiguration conf) {
        super("jdbc:mysql://" + conf.getString("database.host") + ":" + conf.getInt("database.port") + "/"
                + conf.getString("database.database"), conf.getString("database.user"), conf.getString("database.password"));
    }

    @Override
    public CachedRowSet query(String sql, Object... params) {
        // A SELECT goes through MySQLQuery, while the table setup and updates use the shared
        // connection in SQLDatabase.
        return new MySQLQuery(this, sql, params).execute();
    }
}
