// Stand-in for the Bukkit server API, which no registry serves: only what the plug-in, its tests and example call.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;

/**
 * A player with a name-based UUID, as an offline-mode server gives, and the permissions it is made with.
 */
public class Player implements CommandSender {

    private final String name;
    private final List<String> permissions;

    public Player(String name, String... permissions) {
        this.name = name;
        this.permissions = Arrays.asList(permissions);
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Listed only; Bukkit also honours defaults and operators.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }
}
