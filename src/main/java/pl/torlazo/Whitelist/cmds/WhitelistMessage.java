/*
 * Handles /whitelistmessage for players holding dwh.cmd. With no arguments it shows a help block
 * and returns false. Otherwise it joins the arguments into one text, stores it through
 * WhitelistCommand.setmessage and confirms with the localized change text.
 */
package pl.torlazo.Whitelist.cmds;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pl.torlazo.Whitelist.util.Cu;

public class WhitelistMessage implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
    		sender.sendMessage(Cu.c("&8[&fD-Whitelist&8] &cYou cannot use this command from the console"));
    		return true;
        }
		Player p = (Player) sender;
		
		if(!p.hasPermission("dwh.cmd")){
			p.sendMessage(Cu.c("&8[&fD-Whitelist&8] " + WhitelistCommand.whpermsMessage()));
			return true;
		}		
		if(args.length == 0){
			p.sendMessage(Cu.c("&8&m-----&8[&fD-Whitelist&8]&8&m-----&r"));
			p.sendMessage(Cu.c("&8|"));
			p.sendMessage(Cu.c("&8|"));
			p.sendMessage(Cu.c("&8|   &7List of commands "));
			p.sendMessage(Cu.c("&8|   &f/whitelist <on/off/add/remove> [user]"));
			p.sendMessage(Cu.c("&8|   &f/whitelistmessage <message>"));
			p.sendMessage(Cu.c("&8|"));
			p.sendMessage(Cu.c("&8|"));
			p.sendMessage(Cu.c("&8&m-----&8[&fD-Whitelist&8]&8&m-----"));
			return false;			
		}else{
			StringBuilder builder = new StringBuilder();
			// Each argument is prefixed with a space and trim drops the leading one; for example,
			// the arguments &cClosed and today give "&cClosed today".
			for (String arg : args) builder.append(" ").append(arg);
			String msg = builder.toString().trim();
			WhitelistCommand.setmessage(msg);
			// The stored text follows the confirmation text directly, with nothing added between
			// them.
			p.sendMessage(Cu.c("&8[&fD-Whitelist&8] " + WhitelistCommand.whmessMessage() + msg));
		}		
		return true;
	}
}
