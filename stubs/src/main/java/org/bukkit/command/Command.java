// Stands in for the Bukkit server's Command: the type that a CommandExecutor is handed.
package org.bukkit.command;

public abstract class Command {
}
