// Stands in for the Bukkit server's PluginManager: takes a plug-in's listeners.
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public interface PluginManager {

	void registerEvents(Listener listener, JavaPlugin plugin);
}
