/*
 * Reads the box item's display name, lore and reward line from language.yml once, turns '&' codes
 * into '§' codes, and keeps them in static fields.
 */
package io.github.dravoto.boxes;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Strings of language.yml, each named by its path with '$' for '.'.
 */
public class Language {

	public static String box$item$display;
	public static List<String> box$item$lore;
	public static String box$item$reward;

	public static void setupLanguage() {
		// If language.yml has no box.item section or lacks a key, the calls below throw
		// NullPointerException.
		ConfigurationSection section = ConfigUtils.getConfig("language").getSection("box.item");
		box$item$display = StringUtils.formatColors(section.getString("display"));
		box$item$lore = section.getStringList("lore").stream().map(StringUtils::formatColors).collect(Collectors.toList());
		box$item$reward = StringUtils.formatColors(section.getString("reward"));
	}
}
