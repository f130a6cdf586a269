/*
 * Implements a config-defined reward that runs a console command on behalf of the server and
 * checks a configured permission. It is built only by setupRewards, and the values it holds come
 * straight from the rewards config.
 */
package io.github.dravoto.boxes.api.box;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

class CmdReward extends BoxReward {

	protected String id;
	private String name;
	protected RewardRarity rarity;
	protected String command;
	protected String permission;

	protected CmdReward(String id, String name, RewardRarity rarity, String command, String permission) {
		this.id = id;
		this.name = name;
		this.rarity = rarity;
		this.command = command;
		this.permission = permission;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public void give(Player player) {
		// Runs as the console; "give {player} diamond 1" for a player named abc becomes "give abc
		// diamond 1".
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), this.command.replace("{player}", player.getName()));
	}

	@Override
	public boolean has(Player player) {
		// An empty permission string counts as not having the reward.
		if (permission.isEmpty() ? false : player.hasPermission(permission))
			return true;
		return false;
	}

	@Override
	public RewardRarity getRarity() {
		return this.rarity;
	}

	@Override
	public String getName() {
		return this.name;
	}
}
