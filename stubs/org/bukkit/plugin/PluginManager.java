// Stand-in for the Bukkit server API, which no registry serves: only what the plug-in, its tests and example call.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /**
     * Hands the event to every registered method marked with EventHandler that takes its type.
     */
    public void callEvent(PlayerEvent event) throws ReflectiveOperationException {
        // Handler exceptions propagate; Bukkit logs them and carries on.
        for (Listener listener : listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                    method.invoke(listener, event);
    }

    /**
     * Disables the plug-in and drops the listeners; the stand-in runs one plug-in at a time.
     */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        listeners.clear();
    }
}
