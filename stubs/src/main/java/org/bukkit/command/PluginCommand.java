// Stands in for the Bukkit server's PluginCommand: a command that a plug-in's plugin.yml declares.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {

	private final String usage;
	private final JavaPlugin plugin;
	private CommandExecutor executor;

	public PluginCommand(String usage, JavaPlugin plugin) {
		this.usage = usage;
		this.plugin = plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	/**
	 * Runs the executor; when it returns false the sender is shown the usage, with <command>
	 * replaced by the label.
	 */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args))
			sender.sendMessage(usage.replace("<command>", label));
	}
}
