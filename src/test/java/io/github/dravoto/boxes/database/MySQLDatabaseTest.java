/*
 * Runs the account round trip against a MySQL server. A config.yml written before enabling selects
 * MySQLDatabase, and the player gets a box and 25 dusts, then quits. After a disable and a fresh
 * enable, the same values must come back from the server. Unlike the SQLite tests, the rows
 * outlive the temporary folder.
 */
package io.github.dravoto.boxes.database;

import static org.junit.jupiter.api.Assertions.*;

import io.github.dravoto.boxes.api.LostBoxesAPI;
import io.github.dravoto.boxes.player.Account;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Needs the MariaDB server that .ci/mariadb sets up on this machine.
 */
class MySQLDatabaseTest {

    @TempDir
    Path folder;

    @Test
    void accountIsKeptInMySQLOverARestart() throws Exception {
        // This is written before enabling, so Main keeps it instead of writing the default; the
        // keys are those MySQLDatabase reads.
        Files.writeString(folder.resolve("config.yml"), "database: {name: mysql, host: localhost, port: 3306, "
                + "database: boxes, user: boxes, password: boxes}");
        JavaPlugin plugin = JavaPlugin.enable(folder.toFile());
        assertInstanceOf(MySQLDatabase.class, Database.getInstance());
        // A new player each run, as the server's rows outlive the test
        Player player = new Player(Long.toString(System.currentTimeMillis(), 36));
        Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
        // randomBox(2) expires in two days, so the box is still valid when it is read back.
        assertTrue(LostBoxesAPI.giveBoxes(player, LostBoxesAPI.randomBox(2)));
        assertTrue(LostBoxesAPI.addMysteryDusts(player, 25));
        Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(player));
        Bukkit.getPluginManager().disablePlugin(plugin);

        JavaPlugin.enable(folder.toFile());
        // Joining again loads the row that the quit saved.
        Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
        Account account = Database.getInstance().getAccount(player.getUniqueId());
        assertEquals(25, account.getMysteryDusts());
        // Exactly one box is expected, since the player name is new on each run.
        assertEquals(1, account.getBoxes().size());
    }
}
