package io.github.dravoto.boxes.api;

import io.github.dravoto.boxes.api.box.Box;
import io.github.dravoto.boxes.api.box.BoxReward;
import io.github.dravoto.boxes.api.box.RewardRarity;
import io.github.dravoto.boxes.database.Database;
import io.github.dravoto.boxes.player.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;

public class LostBoxesAPI {
	
	/**
	 * Add a new reward.
	 * 
	 * @param reward The new reward.
	 */
	public static void addBoxReward(BoxReward reward) {
		BoxReward.addReward(reward);
	}

	/**
	 * Give boxes to a player.
	 * 
	 * @param player The player.
	 * @param boxes The boxes .
	 * 
	 * @return If the operation has been successfully completed.
	 */
	public static boolean giveBoxes(Player player, Box... boxes) {
		// Returns false and gives nothing when the player has no loaded account.
		Account account = Database.getInstance().getAccount(player.getUniqueId());
		if (account != null) {
			for (Box box : boxes)
				account.addBox(box);
			return true;
		}
		return false;
	}
	
	/**
	 * Add mystery dusts to a player.
	 * 
	 * @param player The player.
	 * @param amount The amount of mystery dusts.
	 * 
	 * @return If the operation has been successfully completed.
	 */
	public static boolean addMysteryDusts(Player player, int amount) {
		Account account = Database.getInstance().getAccount(player.getUniqueId());
		if (account != null) {
			account.addMysteryDusts(amount);
			return true;
		}
		return false;
	}
	
	/**
	 * Remove mystery dusts to a player.
	 * 
	 * @param player The player.
	 * @param amount The amount of mystery dusts.
	 * 
	 * @return If the operation has been successfully completed.
	 */
	public static boolean removeMysteryDusts(Player player, int amount) {
		Account account = Database.getInstance().getAccount(player.getUniqueId());
		if (account != null) {
			account.removeMysteryDusts(amount);
			return true;
		}
		return false;
	}
	
	/**
	 * Get the amount of mystery dusts a player has.
	 * 
	 * @param player The player.
	 * 
	 * @return The amount of mystery dusts.
	 */
	public static int getMysteryDusts(Player player) {
		Account account = Database.getInstance().getAccount(player.getUniqueId());
		if (account != null)
			return account.getMysteryDusts();
		return 0;
	}

	/**
	 * Get a random generated box.
	 * 
	 * @param days In how many days the box expires.
	 * 
	 * @return The random generated box.
	 */
	public static Box randomBox(int days) {
		// Two common picks, then five drawn below the rare percentage, so those five are always
		// legendary, epic or rare. The bound must be positive, since nextDouble rejects zero or
		// less.
		List<BoxReward> rewards = new ArrayList<>();
		notInList(rewards, RewardRarity.COMMON);
		notInList(rewards, RewardRarity.COMMON);
		notInList(rewards, RewardRarity.getRandomRarity(ThreadLocalRandom.current().nextDouble(RewardRarity.RARE.getPercentage())));
		notInList(rewards, RewardRarity.getRandomRarity(ThreadLocalRandom.current().nextDouble(RewardRarity.RARE.getPercentage())));
		notInList(rewards, RewardRarity.getRandomRarity(ThreadLocalRandom.current().nextDouble(RewardRarity.RARE.getPercentage())));
		notInList(rewards, RewardRarity.getRandomRarity(ThreadLocalRandom.current().nextDouble(RewardRarity.RARE.getPercentage())));
		notInList(rewards, RewardRarity.getRandomRarity(ThreadLocalRandom.current().nextDouble(RewardRarity.RARE.getPercentage())));
		// The box may hold fewer than seven rewards when a rarity runs out, and parseBox drops any
		// box with fewer than two when it is read back.
		return new Box(rewards, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days));
	}

	/**
	 * Draws a reward of the given rarity that is not already in the list; adds nothing when none
	 * is left.
	 */
	private static void notInList(List<BoxReward> rewards, RewardRarity rarity) {
		BoxReward reward = BoxReward.randByRarity(rarity, rewards);
		if (reward == null)
			return;
		if (!rewards.contains(reward))
			rewards.add(reward);
	}
}
