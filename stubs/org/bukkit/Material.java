// Stand-in for the Bukkit server API, which no registry serves: only what the plug-in, its tests and example call.
package org.bukkit;

public enum Material {
    ENDER_CHEST
}
