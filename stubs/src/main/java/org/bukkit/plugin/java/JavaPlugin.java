// Stands in for the Bukkit server's JavaPlugin: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

	private Server server;

	/**
	 * Called by the server that loads the plug-in, before onEnable.
	 */
	public final void init(Server server) {
		this.server = server;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	/**
	 * The command that this plug-in's plugin.yml declares, null for any other.
	 */
	public PluginCommand getCommand(String name) {
		PluginCommand cmd = server.getPluginCommand(name);
		return cmd != null && cmd.getPlugin() == this ? cmd : null;
	}
}
