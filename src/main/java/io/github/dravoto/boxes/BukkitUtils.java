/*
 * Holds one static helper that turns a ' : '-separated text into an ItemStack.
 */
package io.github.dravoto.boxes;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BukkitUtils {

	/**
	 * Builds an item from "MATERIAL : amount" followed by options, such as " : display=Name".
	 */
	public static ItemStack deserializeItemStack(String data) {
		String[] parts = data.split(" : ");
		// An unknown material, a non-integer amount or a text without ' : ' throws.
		ItemStack item = new ItemStack(Material.valueOf(parts[0]), Integer.parseInt(parts[1]));
		ItemMeta meta = item.getItemMeta();
		// Options from the third part on are read, and those without display= are skipped.
		for (int part = 2; part < parts.length; part++)
			if (parts[part].startsWith("display="))
				meta.setDisplayName(parts[part].substring("display=".length()));
		item.setItemMeta(meta);
		return item;
	}
}
