/*
 * Takes one player through the plug-in's whole life from a plain main method. It enables the
 * plug-in on a data folder and fires a join, so Steve's account exists. It then uses the public
 * API to give boxes and mystery dusts, shows a box's icon, and draws and gives one reward. Finally
 * it fires a quit and disables the plug-in. The order matters: getAccount finds nothing before the
 * join, and the quit and disable are where Main saves accounts.
 */
import io.github.dravoto.boxes.api.LostBoxesAPI;
import io.github.dravoto.boxes.api.box.Box;
import io.github.dravoto.boxes.api.box.BoxReward;
import io.github.dravoto.boxes.database.Database;
import io.github.dravoto.boxes.player.Account;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The README's example: does the server's part with the stand-in in stubs/ and calls the API as
 * another plug-in would. Its data folder is the first argument, target/example by default.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// The plug-in is kept so that it can be disabled at the end.
		JavaPlugin plugin = JavaPlugin.enable(new File(args.length > 0 ? args[0] : "target/example"));
		Player steve = new Player("Steve");
		// Main.onJoin handles this event and puts Steve's account into the database's map, so
		// getAccount on the next line finds it.
		Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(steve));
		Account account = Database.getInstance().getAccount(steve.getUniqueId());
		// On a fresh folder this prints 0 dusts, no boxes and five empty numbered lines; on later
		// runs it prints what the last run saved.
		System.out.println("Stored: " + LostBoxesAPI.getMysteryDusts(steve) + " mystery dusts, "
				+ account.getBoxes().size() + " boxes, last rewards:" + account.getLastItems());

		// The argument sets the expiry, here seven days from now, as LostBoxesAPITest checks for
		// three.
		Box box = LostBoxesAPI.randomBox(7);
		System.out.println("Give two boxes: " + LostBoxesAPI.giveBoxes(steve, box, LostBoxesAPI.randomBox(7)) + ", one is " + box);
		// Both calls succeed for a player with an account, and the count ends 30 higher: 50 added,
		// 20 taken.
		System.out.println("Add 50 mystery dusts: " + LostBoxesAPI.addMysteryDusts(steve, 50) + ", remove 20: "
				+ LostBoxesAPI.removeMysteryDusts(steve, 20) + ", now " + LostBoxesAPI.getMysteryDusts(steve));
		ItemStack icon = box.getIcon();
		System.out.println("Icon: " + icon.getType() + " " + icon.getItemMeta().getDisplayName());
		icon.getItemMeta().getLore().forEach(line -> System.out.println("  " + line));

		// A draw is weighted by the rewards' rarity, as BoxTest checks.
		BoxReward reward = box.getRandom();
		System.out.println("Open the box, draw: " + reward.getName());
		reward.give(steve);
		// Opening is done step by step: the reward is given, its name joins the newest five last
		// rewards, and the box leaves the stored ones.
		account.addLastItem(reward.getName());
		account.removeBox(box);
		// Alex never joined, so he has no account and this prints false.
		System.out.println("Give a box to a player without account: " + LostBoxesAPI.giveBoxes(new Player("Alex"), box));

		// The quit unloads and saves Steve's account, so the disable that follows finds none left
		// to save.
		Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(steve));
		Bukkit.getPluginManager().disablePlugin(plugin);
	}
}
