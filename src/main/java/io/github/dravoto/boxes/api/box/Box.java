/*
 * Represents a reward box as a list of rewards plus an expiry timestamp, serialized as the reward
 * ids joined by ':' and ending with that timestamp. parseBox and parseBoxes rebuild boxes from
 * such strings by looking each id up in the BoxReward registry, and toString builds the same form
 * and caches it. getIcon turns a box into an ender chest item whose lore lists the rewards, a star
 * rating from getStars and the expiry date. getRandom draws one reward by first rolling a rarity,
 * then choosing among the rewards of that rarity.
 */
package io.github.dravoto.boxes.api.box;

import io.github.dravoto.boxes.BukkitUtils;
import io.github.dravoto.boxes.Language;
import io.github.dravoto.boxes.StringUtils;
import io.github.dravoto.boxes.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.json.simple.JSONArray;

public class Box {
	
	/**
	 * Cached serialized form: the string given to parseBox, or null until toString builds it.
	 */
	private String data;
	private List<BoxReward> rewards;
	private long expiresOn;
	
	public Box(List<BoxReward> rewards, long expiresOn) {
		this(null, rewards, expiresOn);
	}

	public Box(String data, List<BoxReward> rewards, long expiresOn) {
		this.data = data;
		this.rewards = rewards;
		this.expiresOn = expiresOn;

		// Sorts in place by descending enum ordinal, so with the order LEGENDARY, EPIC, RARE,
		// COMMON the common rewards come first and the legendary ones last.
		this.rewards.sort((br1, br2) -> Integer.compare(br2.getRarity().ordinal(),
				br1.getRarity().ordinal()));
	}

	/**
	 * Clears the list that was passed to the constructor, so the caller's list is emptied too; the
	 * box must not be used after this.
	 */
	public void destroy() {
		this.data = null;
		this.rewards.clear();
		this.rewards = null;
		this.expiresOn = 0;
	}

	public ItemStack getIcon() {
		ItemStack item = BukkitUtils.deserializeItemStack("ENDER_CHEST : 1 : display=" + Language.box$item$display);
		ItemMeta meta = item.getItemMeta();
		List<String> list = new ArrayList<>();
		// A lore line containing {rewards} becomes one line per reward and is not kept itself;
		// every other line gets {rating} and {expiresOn} filled in.
		for (String lore : Language.box$item$lore)
			if (lore.contains("{rewards}")) {
				for (BoxReward reward : rewards)
					list.add(Language.box$item$reward.replace("{prefix}", reward.getRarity().getPrefix()).replace("{name}",
							reward.getName()));
			} else {
				// Truncates the capped rating, so 3.6 gives three green stars and two gray ones.
				int stars = (int) this.getStars();
				lore = lore.replace("{rating}", "§a" + StringUtils.repeat("✰", stars) + "§7"
						+ StringUtils.repeat("✰", 5 - stars));
				lore = lore.replace("{expiresOn}", TimeUtils.formatDate(expiresOn));
				list.add(lore);
			}
		meta.setLore(list);
		item.setItemMeta(meta);
		return item;
	}
	
	public boolean isExpired() {
		// A box expires only once its timestamp is strictly in the past.
		if (expiresOn < System.currentTimeMillis()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Quality of the box, capped at 5 stars.
	 * 
	 * @return The quality.
	 */
	public double getStars() {
		double rating = 0;
		// Adds up the star value of each reward's rarity, so 0.5, 0.5 and 1.0 give 2.0.
		for (BoxReward reward : rewards)
			rating += reward.getRarity().getQuality();
		return rating > 5 ? 5 : rating;
	}
	
	/**
	 * Get a random reward of the box.
	 * 
	 * @return The random reward.
	 */
	public BoxReward getRandom() {
		ThreadLocalRandom random = ThreadLocalRandom.current();

		// Rolls in [0, 100), keeps the rewards whose rarity getRandomRarity gives for that roll,
		// and rerolls until at least one matches.
		double r = random.nextDouble(100);
		List<BoxReward> quals = new ArrayList<>(rewards.size());
		for (BoxReward reward : rewards)
			if (reward.getRarity().equals(RewardRarity.getRandomRarity(r)))
				quals.add(reward);
		while (quals.isEmpty()) {
			r = random.nextDouble(100);
			for (BoxReward reward : rewards)
				if (reward.getRarity().equals(RewardRarity.getRandomRarity(r)))
					quals.add(reward);
		}
		int id = 0;
		// The rarity's percentage is split into descending thresholds, one per candidate, and id
		// counts those above r; with 30 and three candidates they are 30, 20, 10, so r = 15 stops
		// at id 2 and picks quals.get(1).
		for (Double percentage : quals.get(0).getRarity().getPercentages(quals.size())) {
			if (percentage <= r)
				break;
			id++;
		}
		BoxReward reward = quals.get(id - 1);
		quals.clear();
		quals = null;

		return reward;
	}

	/**
	 * Get a box from a String.
	 * 
	 * @param data The string to generate the box.
	 * 
	 * @return The box, or null if the string is invalid or the box has expired.
	 */
	public static Box parseBox(String data) {
		List<BoxReward> rewards = new ArrayList<>(7);
		String[] splitter = data.split(":");
		long expiresOn = 0;
		// Every part except the last is a reward id, and unknown ids are skipped; the last part is
		// the expiry in milliseconds, and a past expiry empties the rewards.
		for (int split = 0; split < splitter.length; split++) {
			String boxData = splitter[split];
			if ((split + 1) != splitter.length) {
				BoxReward reward = BoxReward.search(boxData);
				if (reward != null)
					rewards.add(reward);
			} else {
				expiresOn = Long.valueOf(boxData);
				if (expiresOn < System.currentTimeMillis())
					rewards.clear();
			}
		}
		Box box = null;
		// Fewer than two known rewards, or an expired box, yields null.
		if (rewards.size() > 1)
			box = new Box(data, rewards, expiresOn);
		else {
			rewards.clear();
			rewards = null;
		}
		return box;
	}

	/**
	 * Get a set of boxes of a JsonArray.
	 * Invalid entries are removed from the array.
	 * 
	 * @param array The JsonArray.
	 * 
	 * @return The set of boxes.
	 */
	public static List<Box> parseBoxes(JSONArray array) {
		List<Box> list = new ArrayList<>();
		List<String> toRemove = new ArrayList<>(array.size());
		for (Object object : array) {
			if (object instanceof String) {
				String data = object.toString();
				Box box = parseBox(data);
				if (box == null) {
					toRemove.add(data);
					continue;
				}
				list.add(box);
			}
		}
		// Removal waits until after the loop, since changing the array while iterating over it
		// would throw ConcurrentModificationException.
		toRemove.forEach(data -> array.remove(data));
		return list;
	}

	// Serialized as the reward ids followed by the expiration time, separated by ':'
	@Override
	public String toString() {
		// Built once and then reused; rewards with ids a and b expiring at 1000 give "a:b:1000".
		if (data == null) {
			StringBuilder sb = new StringBuilder();
			rewards.forEach(reward -> sb.append(reward.getId() + ":"));
			data = sb.toString() + expiresOn;
		}
		return data;
	}
}
