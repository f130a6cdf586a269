package io.github.dravoto.boxes.api.box;

import io.github.dravoto.boxes.ConfigUtils;
import io.github.dravoto.boxes.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

/**
 * An enum class to manage the RewardRarity of the Boxes.
 */
public enum RewardRarity {
	
	LEGENDARY, EPIC, RARE, COMMON;
	
	private String id;
	private String name;
	private String prefix;
	private String broadcast;
	private double quality;
	private double percentage;
	private int mysteryFrags;
	
	/**
	 * RewardRarity without parameters.<br>
	 * It automatically loads information from config.
	 */
	RewardRarity() {
		ConfigUtils config = ConfigUtils.getConfig("rewards");
		ConfigurationSection section = config.getSection("rarities");
		this.id = this.name().toLowerCase();
		this.name = StringUtils.formatColors(section.getString(this.id+".name"));
		this.prefix = StringUtils.formatColors(section.getString(this.id+".prefix"));
		this.broadcast = StringUtils.formatColors(section.getString(this.id+".broadcast"));
		this.quality = section.getDouble(this.id+".star");
		this.percentage = section.getDouble(this.id+".percentage");
		this.mysteryFrags = section.getInt(this.id+".mystery-frags");
	}


	public String getId() {
		return this.id;
	}


	public String getName() {
		return this.name;
	}


	public String getPrefix() {
		return this.prefix;
	}


	public String getBroadcast() {
		return this.broadcast;
	}


	public double getQuality() {
		return this.quality;
	}


	public double getPercentage() {
		return this.percentage;
	}


	public int getMysteryFrags() {
		return this.mysteryFrags;
	}


	/**
	 * Splits the percentage into equal steps, highest first, e.g. 20 with diviser 4 gives [20, 15,
	 * 10, 5]; diviser 0 gives an empty list.
	 */
	public List<Double> getPercentages(int diviser) {
		List<Double> list = new ArrayList<>();
		for (int i = 1; i <= diviser; i++) {
			list.add((this.percentage / diviser) * i);
		}
		Collections.reverse(list);
		return list;
	}
	
	/**
	 * Get a random RewardRarity.
	 * 
	 * @param random The random double to chose "randomly " the RewardRarity.
	 * 
	 * @return The RewardRarity.
	 */
	public static RewardRarity getRandomRarity(double random) {
		// Checks in declaration order, treating each percentage as an upper bound, e.g. with 1, 5
		// and 20 a value of 3 gives EPIC. Anything above every bound falls back to COMMON.
		for (RewardRarity r : values())
			if (random <= r.getPercentage())
				return r;
		return COMMON;
	}

	/**
	 * Get a RewardRarity from a String.
	 * 
	 * @param name The name of the RewardRarity
	 * 
	 * @return The RewardRarity, or null if the string doesn't match.
	 */
	public static RewardRarity from(String name) {
		// Case-sensitive against the lowercase id, so "Legendary" gives null.
		return Arrays.asList(values()).stream().filter(r -> r.getId().equals(name)).findFirst().orElse(null);
	}

	/**
	 * Get a RewardRarity from a String, ignoring case.
	 * 
	 * @param name The name of the RewardRarity
	 * 
	 * @return The RewardRarity, or null if the string doesn't match.
	 */
	public static RewardRarity fromIgnoreCase(String name) {
		return Arrays.asList(values()).stream().filter(r -> r.getId().equalsIgnoreCase(name)).findFirst().orElse(null);
	}
}
