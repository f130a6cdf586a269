/*
 * Enables the plug-in in a fixed order: it writes the absent default files, reads the language
 * strings, opens the database, loads the rewards and only then listens for players. Each player's
 * Account lives in the database's map from join to quit.
 */
package io.github.dravoto.boxes;

import io.github.dravoto.boxes.api.box.BoxReward;
import io.github.dravoto.boxes.database.Database;
import io.github.dravoto.boxes.player.Account;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's start, named by plugin.yml: loads accounts of joining players and saves them on
 * quit and on disable.
 */
public class Main extends JavaPlugin implements Listener {

	public static final BoxLogger LOGGER = new BoxLogger("Boxes");

	private static Main instance;

	public static Main getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		// This is set first, because ConfigUtils and the database setup reach the data folder and
		// the config through getInstance.
		instance = this;
		// Files that already exist are left as they are, so edited files survive restarts.
		for (String file : new String[] { "config.yml", "rewards.yml", "language.yml" })
			if (!new File(getDataFolder(), file).exists())
				saveResource(file, false);
		// The files must be written before these calls read them.
		Language.setupLanguage();
		Database.setupDatabase();
		BoxReward.setupRewards();
		// Registering comes last, so no join is handled before the database is ready.
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	@Override
	public void onDisable() {
		// This saves the players who are still online; players who quit were already saved and
		// removed by onQuit.
		for (Account account : Database.getInstance().listAccounts())
			account.save();
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		// With SQLDatabase, this makes a new Account that replaces any held for the same UUID.
		Database.getInstance().loadAccount(event.getPlayer().getUniqueId(), event.getPlayer().getName());
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		Database.getInstance().unloadAccount(event.getPlayer().getUniqueId());
	}
}
