package io.github.dravoto.boxes;

import java.io.File;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file of the plug-in's data folder.
 */
public class ConfigUtils {

	private final FileConfiguration config;

	private ConfigUtils(FileConfiguration config) {
		this.config = config;
	}

	/**
	 * @param name the file's name without ".yml"
	 */
	public static ConfigUtils getConfig(String name) {
		// The file is read again on every call, and Main.getInstance() must already be set.
		return new ConfigUtils(YamlConfiguration.loadConfiguration(new File(Main.getInstance().getDataFolder(), name + ".yml")));
	}

	public ConfigurationSection getSection(String path) {
		// Gives null when the path is missing or is not a section.
		return this.config.getConfigurationSection(path);
	}
}
