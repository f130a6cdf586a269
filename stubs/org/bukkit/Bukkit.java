// Stand-in for the Bukkit server API, which no registry serves: only what the plug-in, its tests and example call.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static final PluginManager PLUGIN_MANAGER = new PluginManager();

    private static final CommandSender CONSOLE = () -> "CONSOLE";

    public static PluginManager getPluginManager() {
        return PLUGIN_MANAGER;
    }

    public static CommandSender getConsoleSender() {
        return CONSOLE;
    }

    /**
     * Prints the command line that the console would run.
     */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        System.out.println(sender.getName() + " ran: /" + commandLine);
        // Always true; Bukkit reports whether the command ran.
        return true;
    }
}
