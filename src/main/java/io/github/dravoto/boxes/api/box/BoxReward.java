/*
 * Defines a reward as an id, a display name, a rarity, an action that gives it to a player and a
 * permission check. A static list serves as the registry of every reward: setupRewards fills it
 * from the "rewardsbycmd" section of the rewards config, addReward appends to it, and search and
 * randByRarity read from it. Boxes refer to rewards only by id, so a reward must be registered
 * before a saved box that names it can be parsed.
 */
package io.github.dravoto.boxes.api.box;

import io.github.dravoto.boxes.ConfigUtils;
import io.github.dravoto.boxes.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public abstract class BoxReward {

	/**
	 * Holds no duplicate check and no synchronization.
	 */
	private static List<BoxReward> rewards = new ArrayList<>();

	// Properties
	public abstract String getId();

	public abstract String getName();

	// Give
	public abstract void give(Player player);
	
	// Permission
	public abstract boolean has(Player player);

	// Rarity
	public abstract RewardRarity getRarity();

	public static void setupRewards() {
		ConfigUtils config = ConfigUtils.getConfig("rewards");
		ConfigurationSection section = config.getSection("rewardsbycmd");
		// Each key yields one CmdReward, with colour-formatted name and case-insensitive rarity
		// (null if unknown); calling again appends duplicates.
		section.getKeys(false)
				.forEach(key -> rewards.add(new CmdReward(section.getString(key + ".id"),
						StringUtils.formatColors(section.getString(key + ".name")),
						RewardRarity
								.fromIgnoreCase(section.getString(key + ".rarity")),
						section.getString(key + ".cmd"), section.getString(key + ".permission"))));
	}

	public static void addReward(BoxReward reward) {
		rewards.add(reward);
	}

	public static BoxReward search(String id) {
		// Ids match ignoring case, and the first registered match wins.
		return rewards.stream().filter(reward -> reward.getId().equalsIgnoreCase(id)).findFirst()
				.orElse(null);
	}

	public static BoxReward randByRarity(RewardRarity rarity) {
		List<BoxReward> list = rewards.stream().filter(reward -> reward.getRarity().equals(rarity))
				.collect(Collectors.toList());
		if (list.isEmpty())
			return null;
		return list.get(ThreadLocalRandom.current().nextInt(list.size()));
	}

	/**
	 * Skips rewards already in filter, so repeated calls yield distinct rewards; null once none of
	 * that rarity remain.
	 */
	public static BoxReward randByRarity(RewardRarity rarity, List<BoxReward> filter) {
		List<BoxReward> list = rewards.stream()
				.filter(reward -> reward.getRarity().equals(rarity) && !filter.contains(reward))
				.collect(Collectors.toList());
		if (list.isEmpty())
			return null;
		return list.get(ThreadLocalRandom.current().nextInt(list.size()));
	}
}
