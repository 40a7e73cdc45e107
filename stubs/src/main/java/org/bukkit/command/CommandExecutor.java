// Stands in for the Bukkit server's CommandExecutor: what a plug-in sets to run its command.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
