/*
 * Checks Box using the rewards loaded from the default files. It covers the icon's look, the
 * rarity weighting of draws, the ':'-separated text form, and how invalid boxes are dropped both
 * when parsed and when added to an account. The plug-in is enabled once for the class, and the box
 * helper builds boxes from reward ids that expire a year ahead.
 */
package io.github.dravoto.boxes.api.box;

import static org.junit.jupiter.api.Assertions.*;

import io.github.dravoto.boxes.TimeUtils;
import io.github.dravoto.boxes.database.Database;
import io.github.dravoto.boxes.player.Account;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BoxTest {

	/**
	 * 365L keeps the product in long arithmetic, since 31,536,000,000 ms overflows an int.
	 */
	static final long NEXT_YEAR = System.currentTimeMillis() + 365L * 24 * 3600 * 1000;

	@TempDir
	static Path folder;

	@BeforeAll
	static void enable() throws Exception {
		JavaPlugin.enable(folder.toFile());
	}

	static Box box(String... ids) {
		// A mutable ArrayList is used because a box lists common rewards first: crown, iron
		// becomes iron:crown below.
		return new Box(Stream.of(ids).map(BoxReward::search).collect(Collectors.toCollection(ArrayList::new)), NEXT_YEAR);
	}

	@Test
	void iconIsAnEnderChestListingRewardsRatingAndExpiry() {
		ItemStack icon = box("crown", "iron").getIcon();
		assertEquals(Material.ENDER_CHEST, icon.getType());
		assertEquals("§6Mystery Box", icon.getItemMeta().getDisplayName());
		// Each reward line is a bold rarity letter in the rarity's colour followed by the name;
		// the rating shows green stars, then grey ones, two of five for this pair.
		assertEquals(List.of("§7Rewards:", " §7§lC §f§7Iron Ingots", " §6§lL §f§6Golden Crown", "",
				"§7Rating: §a✰✰§7✰✰✰", "§7Expires on: §f" + TimeUtils.formatDate(NEXT_YEAR)), icon.getItemMeta().getLore());
		// Three rare rewards fill all five stars, which leaves the grey part empty.
		assertTrue(box("crown", "dragon", "elytra").getIcon().getItemMeta().getLore().contains("§7Rating: §a✰✰✰✰✰§7"));
	}

	@Test
	void drawIsWeightedByRarity() {
		Box box = box("iron", "bread", "crown");
		Map<String, Integer> drawn = new HashMap<>();
		for (int i = 0; i < 2000; i++)
			drawn.merge(box.getRandom().getId(), 1, Integer::sum);
		// Over 2000 draws, each of the two plain rewards must come up more than 500 times and the
		// legendary crown fewer than 100 times.
		assertTrue(drawn.get("iron") > 500 && drawn.get("bread") > 500, drawn.toString());
		assertTrue(drawn.getOrDefault("crown", 0) < 100, drawn.toString());
	}

	@Test
	void boxesAreStoredAndReadBackDroppingInvalidOnes() throws Exception {
		Box box = box("crown", "iron");
		assertEquals("iron:crown:" + NEXT_YEAR, box.toString());
		// The same pair rates 2.1 stars, which the icon above shows as two green stars.
		assertEquals(2.1, Box.parseBox("crown:iron:" + NEXT_YEAR).getStars(), 1e-9);
		assertNull(Box.parseBox("crown:unknown:" + NEXT_YEAR));
		// An expiry of 1000 ms after the epoch is past, so parseBox gives null, as it does for an
		// unknown id.
		assertNull(Box.parseBox("crown:iron:1000"));

		Player steve = new Player("Steve");
		Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(steve));
		Account account = Database.getInstance().getAccount(steve.getUniqueId());
		account.addBox(box);
		account.addBox(new Box(new ArrayList<>(List.of(BoxReward.search("crown"), BoxReward.search("iron"))), 1000));
		account.addBox(box("crown", "dragon"));
		// Three adds leave two boxes because addBox drops the box that has already expired.
		assertEquals(2, account.getBoxes().size());
		account.removeBox(box);
		Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(steve));
		// loadStats reads the row straight from the database, which shows that the quit saved only
		// the remaining box as a JSON array of box texts.
		assertEquals("[\"crown:dragon:" + NEXT_YEAR + "\"]",
				Database.getInstance().loadStats(steve.getUniqueId(), "Steve").get("boxes").toString());
	}
}
