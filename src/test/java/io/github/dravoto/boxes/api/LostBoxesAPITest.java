/*
 * Exercises LostBoxesAPI and the reward registry on one plug-in enabled once for the class. Steve
 * joins before all tests, while Stranger never does and so stands for a player without an account.
 * The tests share Steve's account, so each one relies on no other test changing what it checks.
 */
package io.github.dravoto.boxes.api;

import static org.junit.jupiter.api.Assertions.*;

import io.github.dravoto.boxes.api.box.Box;
import io.github.dravoto.boxes.api.box.BoxReward;
import io.github.dravoto.boxes.api.box.RewardRarity;
import io.github.dravoto.boxes.database.Database;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LostBoxesAPITest {

	static Player steve = new Player("Steve");
	static Player stranger = new Player("Stranger");

	@TempDir
	static Path folder;

	@BeforeAll
	static void enableAndJoin() throws Exception {
		JavaPlugin.enable(folder.toFile());
		Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(steve));
	}

	@Test
	void registeredRewardIsFoundDrawnAndReadFromStoredBoxes() {
		// An anonymous reward shows that rewards added at run time join the same lookup, draws and
		// box parsing as the loaded ones.
		BoxReward gem = new BoxReward() {
			public String getId() { return "gem"; }
			public String getName() { return "Gem"; }
			public void give(Player player) {}
			public boolean has(Player player) { return false; }
			public RewardRarity getRarity() { return RewardRarity.LEGENDARY; }
		};
		LostBoxesAPI.addBoxReward(gem);
		// The lookup ignores case: "GEM" finds the reward whose id is "gem".
		assertSame(gem, BoxReward.search("GEM"));
		boolean drawn = false;
		// Draws are random, so up to 500 legendary draws are tried, stopping at the first gem.
		for (int i = 0; i < 500 && !drawn; i++)
			drawn = BoxReward.randByRarity(RewardRarity.LEGENDARY) == gem;
		assertTrue(drawn);
		// Once registered, the id is also accepted in a stored box text of the form id:id:expiry.
		assertNotNull(Box.parseBox("gem:iron:" + Long.MAX_VALUE));
	}

	@Test
	void boxesGoToStoredBoxesOnlyWithAnAccount() {
		Box box = LostBoxesAPI.randomBox(1);
		assertTrue(LostBoxesAPI.giveBoxes(steve, box));
		// Steve's first stored box must be this one, since no other test here gives him boxes.
		assertEquals(box.toString(), Database.getInstance().getAccount(steve.getUniqueId()).getBoxes().get(0).toString());
		assertFalse(LostBoxesAPI.giveBoxes(stranger, box));
		// The failed call must not create an account for the stranger.
		assertNull(Database.getInstance().getAccount(stranger.getUniqueId()));
	}

	@Test
	void mysteryDustsAreAddedRemovedAndReadOnlyWithAnAccount() {
		assertTrue(LostBoxesAPI.addMysteryDusts(steve, 50));
		assertTrue(LostBoxesAPI.removeMysteryDusts(steve, 20));
		// 30 assumes Steve started at 0 and that no other test changes his dusts.
		assertEquals(30, LostBoxesAPI.getMysteryDusts(steve));
		assertFalse(LostBoxesAPI.addMysteryDusts(stranger, 50));
		assertFalse(LostBoxesAPI.removeMysteryDusts(stranger, 20));
		// A player without an account reads as 0 dusts.
		assertEquals(0, LostBoxesAPI.getMysteryDusts(stranger));
	}

	@Test
	void randomBoxHoldsTwoCommonsThenRarerRewardsEachOnce() {
		// The check runs 50 times because a box's content is random.
		for (int i = 0; i < 50; i++) {
			long now = System.currentTimeMillis();
			// A box's text is its reward ids followed by the expiry, all joined by ':', so the
			// last part is split off.
			List<String> parts = Arrays.asList(LostBoxesAPI.randomBox(3).toString().split(":"));
			List<String> ids = parts.subList(0, parts.size() - 1);
			assertTrue(ids.size() >= 3 && ids.size() <= 7, ids.toString());
			// A set the same size as the list means no id appears twice.
			assertEquals(ids.size(), new HashSet<>(ids).size(), ids.toString());
			for (int j = 0; j < ids.size(); j++)
				assertEquals(j < 2, BoxReward.search(ids.get(j)).getRarity() == RewardRarity.COMMON, ids.toString());
			long expiresOn = Long.parseLong(parts.get(parts.size() - 1));
			// The expiry must lie within three days after the moments taken before and after the
			// call, so randomBox(3) means three days from creation.
			assertTrue(expiresOn >= now + TimeUnit.DAYS.toMillis(3) && expiresOn <= System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3));
		}
	}
}
