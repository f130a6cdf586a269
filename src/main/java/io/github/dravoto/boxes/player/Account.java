package io.github.dravoto.boxes.player;

import io.github.dravoto.boxes.Stat;
import io.github.dravoto.boxes.api.box.Box;
import io.github.dravoto.boxes.database.Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.simple.JSONArray;

/**
 * Reads and writes stats by the keys "mystery_dusts", "boxes" and "last_rewards". If loadStats
 * returns a map without one of these, the matching method throws NullPointerException.
 */
public class Account {
    private UUID id;
    private String name;
    private Map<String, Stat> stats = new HashMap<>();

    /**
     * Creates an Account and loads its stats from the Database
     *
     * @param uid  UUID of the Player
     * @param name name of the Player
     */
    public Account(final UUID uid, final String name) {
        this.id = uid;
        this.name = name;
        // The constructor blocks on the database load, so it runs whatever query loadStats issues
        // on the caller's thread.
        this.stats = Database.getInstance().loadStats(uid, name);
    }

    /**
     * Saves the Account to the Database
     */
    public void save() {
        Database.getInstance().saveStats(this.id, this.stats);
    }

    /**
     * Can be used to destroy a player account
     */
    public void destroy() {
        // After destroy() every method throws NullPointerException, because stats becomes null.
        this.id = null;
        this.name = null;
        this.stats.clear();
        this.stats = null;
    }

    /**
     * Adds the specified amount of MysteryDusts to the players account
     *
     * @param i the amount of mysterydusts
     */
    public void addMysteryDusts(int i) {
        this.stats.get("mystery_dusts").add(i);
    }

    /**
     * Adds the specified box to the players account
     *
     * @param box the box
     */
    public void addBox(Box box) {
        final JSONArray array = this.stats.get("boxes").getArray();
        array.add(box.toString());
        this.stats.get("boxes").set(array.toString());
    }

    /**
     * Adds the last item to the players account
     *
     * @param s the item as a String
     */
    @SuppressWarnings("unchecked")
    public void addLastItem(String s) {
        final JSONArray array = this.stats.get("last_rewards").getArray();
        // Keeps at most 5 entries by dropping the oldest first. For example, with 5 entries
        // stored, adding "x" removes index 0 and appends "x".
        if (array.size() == 5)
            array.remove(0);
        array.add(s);
        this.stats.get("last_rewards").set(array.toString());
    }

    /**
     * Remove the specified amount of MysteryDusts from the players account
     *
     * @param i the amount of mysterydusts
     */
    public void removeMysteryDusts(int i) {
        this.stats.get("mystery_dusts").remove(i);
    }

    /**
     * Remove the specified box from the players account
     *
     * @param box the box
     */
    public void removeBox(Box box) {
        // Removes the first element equal to the box's string form, so only one duplicate goes per
        // call.
        final JSONArray array = this.stats.get("boxes").getArray();
        array.remove(box.toString());
        this.stats.get("boxes").set(array.toString());
    }

    /**
     * Gets the last items of the Player
     *
     * @return the last items of the player
     */
    public String getLastItems() {
        final StringBuilder sb = new StringBuilder();
        final JSONArray array = this.stats.get("last_rewards").getArray();
        final List<String> list = new ArrayList<>();

        for (final Object object : array) {
            if (object instanceof String)
                list.add(object.toString());
        }

        // Reversing puts the newest reward first, matching the display order below.
        Collections.reverse(list);

        // Always prints 5 numbered lines; slots with no reward show an empty entry. For example, 2
        // rewards fill lines 1 and 2 and leave lines 3 to 5 blank.
        for (int slot = 0; slot < 5; slot++) {
            sb.append("\n \u00a77").append(slot + 1).append(". ").append(list.size() > slot ? list.get(slot) : "");
        }

        return sb.toString();
    }

    /**
     * Gets the Boxes of the Player and parses them
     *
     * @return the boxes of the player as parsed Boxes
     */
    public List<Box> getBoxes() {
        final List<Box> boxes = new ArrayList<>();
        final JSONArray array = this.stats.get("boxes").getArray();
        for (final Box box : Box.parseBoxes(array)) {
            boxes.add(box);
        }
        this.stats.get("boxes").set(array.toString());
        return boxes;
    }

    /**
     * Gets the amount of MysteryDusts
     *
     * @return the amount of mysterydusts
     */
    public int getMysteryDusts() {
        return this.stats.get("mystery_dusts").getAsInt();
    }

    /**
     * @return The UUID of the Player
     */
    public UUID getUniqueId() {
        return id;
    }

    /**
     * @return The name of the player
     */

    public String getName() {
        return this.name;
    }
}
