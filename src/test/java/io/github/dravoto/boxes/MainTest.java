/*
 * Checks Main's life cycle on a fresh temporary data folder per test. Enabling writes the default
 * files and opens SQLite, a join loads an account, and quit and disable save it. A second enable
 * on the same folder then reads the saved values back. The join helper fires the event and fetches
 * the account, so each test must enable the plug-in before calling it.
 */
package io.github.dravoto.boxes;

import static org.junit.jupiter.api.Assertions.*;

import io.github.dravoto.boxes.api.box.Box;
import io.github.dravoto.boxes.api.box.BoxReward;
import io.github.dravoto.boxes.database.Database;
import io.github.dravoto.boxes.database.SQLiteDatabase;
import io.github.dravoto.boxes.player.Account;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

	/**
	 * Each test gets its own empty folder, so no test sees another's database.db.
	 */
	@TempDir
	Path folder;

	/**
	 * Player's UUID is built from the name, so Steve after a restart maps to the same row.
	 */
	Player steve = new Player("Steve");

	Account join() throws Exception {
		Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(steve));
		return Database.getInstance().getAccount(steve.getUniqueId());
	}

	@Test
	void startWritesDefaultsSetsUpTheDatabaseAndSavesAccountsOnDisable() throws Exception {
		JavaPlugin plugin = JavaPlugin.enable(folder.toFile());
		for (String file : new String[] { "config.yml", "rewards.yml", "language.yml", "database.db" })
			assertTrue(Files.exists(folder.resolve(file)), file);
		// With the default config.yml, the database is SQLite.
		assertInstanceOf(SQLiteDatabase.class, Database.getInstance());
		// Finding the crown shows the rewards were loaded on enable with '§' colour codes.
		assertEquals("§6Golden Crown", BoxReward.search("crown").getName());

		// There is no quit here, so the 7 dusts reach the database only through onDisable's save,
		// which the second enable reads.
		join().addMysteryDusts(7);
		Bukkit.getPluginManager().disablePlugin(plugin);
		JavaPlugin.enable(folder.toFile());
		assertEquals(7, join().getMysteryDusts());
	}

	@Test
	void accountIsLoadedOnJoinSavedOnQuitAndKeptOverARestart() throws Exception {
		JavaPlugin plugin = JavaPlugin.enable(folder.toFile());
		Account account = join();
		assertEquals(0, account.getMysteryDusts());
		assertTrue(account.getBoxes().isEmpty());
		// A fresh account's last rewards read as five empty entries, each a newline, a space, a
		// grey §7 number and a dot.
		assertEquals("\n \u00a771. \n \u00a772. \n \u00a773. \n \u00a774. \n \u00a775. ", account.getLastItems());

		// An expiry of Long.MAX_VALUE keeps the box valid when it is read back after the restart.
		Box box = new Box(new ArrayList<>(List.of(BoxReward.search("iron"), BoxReward.search("crown"))), Long.MAX_VALUE);
		account.addBox(box);
		account.addMysteryDusts(40);
		account.addLastItem("Iron");
		Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(steve));
		// The quit removes the account from the map as well as saving it.
		assertNull(Database.getInstance().getAccount(steve.getUniqueId()));

		Bukkit.getPluginManager().disablePlugin(plugin);
		JavaPlugin.enable(folder.toFile());
		account = join();
		assertEquals(40, account.getMysteryDusts());
		// Boxes are compared by toString, the form in which they are stored.
		assertEquals(box.toString(), account.getBoxes().get(0).toString());
		assertTrue(account.getLastItems().startsWith("\n \u00a771. Iron\n"));
	}

	@Test
	void lastRewardsKeepTheNewestFiveNewestFirst() throws Exception {
		JavaPlugin.enable(folder.toFile());
		Account account = join();
		for (String reward : new String[] { "a", "b", "c", "d", "e", "f" })
			account.addLastItem(reward);
		// Six adds leave five, newest first: a is pushed out and f leads.
		assertEquals("\n \u00a771. f\n \u00a772. e\n \u00a773. d\n \u00a774. c\n \u00a775. b", account.getLastItems());
	}
}
