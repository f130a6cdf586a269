/*
 * Checks rewards and rarities read from the default files. The crown is a command reward that runs
 * its command as the console and checks the permission boxes.crown. The rarities carry names,
 * weights, fragment counts and percentages. The plug-in is enabled once for the class.
 */
package io.github.dravoto.boxes.api.box;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RewardsTest {

	@TempDir
	static Path folder;

	@BeforeAll
	static void enable() throws Exception {
		JavaPlugin.enable(folder.toFile());
	}

	@Test
	void commandRewardRunsItsCommandAsConsoleAndChecksItsPermission() {
		BoxReward crown = BoxReward.search("crown");
		assertEquals(RewardRarity.LEGENDARY, crown.getRarity());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The console's command is printed, so System.out is captured; finally restores it even if
		// give throws.
		System.setOut(new PrintStream(printed));
		try {
			crown.give(new Player("Steve"));
		} finally {
			System.setOut(out);
		}
		assertEquals("CONSOLE ran: /give Steve golden_helmet 1", printed.toString().trim());

		// A player holds the crown only with boxes.crown; an empty permission does not count for
		// the dragon either.
		assertTrue(crown.has(new Player("Steve", "boxes.crown")));
		assertFalse(crown.has(new Player("Steve")));
		assertFalse(BoxReward.search("dragon").has(new Player("Steve", "")));
	}

	@Test
	void raritiesAreReadFromRewardsWithMinecraftColours() {
		assertEquals("§6Legendary", RewardRarity.LEGENDARY.getName());
		assertEquals(0.5, RewardRarity.RARE.getQuality());
		assertEquals(10, RewardRarity.COMMON.getMysteryFrags());

		// getRandomRarity maps a number to a rarity: 1 gives legendary, 3 epic and 150 common.
		assertEquals(RewardRarity.LEGENDARY, RewardRarity.getRandomRarity(1));
		assertEquals(RewardRarity.EPIC, RewardRarity.getRandomRarity(3));
		assertEquals(RewardRarity.COMMON, RewardRarity.getRandomRarity(150));

		assertEquals(RewardRarity.EPIC, RewardRarity.from("epic"));
		// from matches only the exact lower-case key, while fromIgnoreCase accepts any case.
		assertNull(RewardRarity.from("Epic"));
		assertEquals(RewardRarity.EPIC, RewardRarity.fromIgnoreCase("Epic"));
		// For rare, four percentages fall by 5 from 20.
		assertEquals(List.of(20.0, 15.0, 10.0, 5.0), RewardRarity.RARE.getPercentages(4));
	}
}
