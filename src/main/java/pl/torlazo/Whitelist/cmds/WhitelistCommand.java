/*
 * Handles /whitelist for players holding dwh.cmd. on and off flip the Whitelist flag, list shows
 * the Users entries, and add and remove edit that list, each with a reply taken from lang.yml.
 * Every helper calls Main.loadFile or Main.loadFilelang and loads the YAML afresh; helpers that
 * change something set one key and save. No state is kept in memory, so each command sees whatever
 * is on disk at that moment. WhitelistMessage reuses the public static helpers for the permission
 * text, storing the message and its confirmation.
 */
package pl.torlazo.Whitelist.cmds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import pl.torlazo.Whitelist.Main;
import pl.torlazo.Whitelist.util.Cu;

@SuppressWarnings("deprecation")
public class WhitelistCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console senders are turned away before the cast below, which needs a Player.
        if (!(sender instanceof Player)) {
    		sender.sendMessage(Cu.c("&8[&fD-Whitelist&8] &cYou cannot use this command from the console"));
    		return true;
        }
		Player p = (Player) sender;
		
		// A player without dwh.cmd gets the localized refusal, and returning true keeps Bukkit
		// from also printing the command's usage text.
		if(!p.hasPermission("dwh.cmd")){
			p.sendMessage(Cu.c("&8[&fD-Whitelist&8] " + whpermsMessage()));
			return true;
		}
		
		// Dispatch goes by argument count first: one argument for on, off or list, two for add or
		// remove, and any other count prints the help block.
		if(args.length == 1){
			if(args[0].equalsIgnoreCase("on")){
				 // Only a real change is reported; if the flag already has the requested value, no
				 // message is sent and control reaches the final return false.
				 if(!isWhitelistOn()){
	    			 setwhitelist(true);
					 p.sendMessage(Cu.c("&8[&fD-Whitelist&8] " + whonMessage()));	
					 return true;
				 }
				}else if(args[0].equalsIgnoreCase("off")){
					 if(isWhitelistOn()){
			    			 setwhitelist(false);
							 p.sendMessage(Cu.c("&8[&fD-Whitelist&8] " + whoffMessage()));
							 return true;	
						 }
    			}else if(args[0].equalsIgnoreCase("list")){
					 // The list is appended in its string form after the prefix, for example
					 // [Alice, Bob].
					 p.sendMessage(Cu.c("&8[&fD-Whitelist&8] " + getwhitelistlist()));
					 return true;	
				}

		}else if(args.length == 2){
			if(args[0].equalsIgnoreCase("add")){
				String name = args[1];
				 // Names are compared as exact strings, so Alice and alice count as different
				 // entries.
				 if(isonwhitelist(name)){
					 p.sendMessage(Cu.c("&8[&fD-Whitelist&8] " + whisonMessage()));	
					 return true;
				 }else{
					 // The confirmation is sent before the write. addwhitelist also skips names
					 // already present, so this path never adds a duplicate.
					 p.sendMessage(Cu.c("&8[&fD-Whitelist&8] " + whaddMessage()));
					 addwhitelist(name);
					 return true;
				 }
			}else if(args[0].equalsIgnoreCase("remove")){				
				String name = args[1];
				 // Only the not-on-list branch ends at the final return false.
				 if(!isonwhitelist(name)){
					 p.sendMessage(Cu.c("&8[&fD-Whitelist&8] " + whisnotonMessage()));	
				 }else{
					 p.sendMessage(Cu.c("&8[&fD-Whitelist&8] " + whremoveMessage()));	
					 removewhitelist(name);
					 return true;
				 }
			}else{
				// Two arguments whose first is neither add nor remove reach this help block.
				p.sendMessage(Cu.c("&8&m-----&8[&fD-Whitelist&8]&8&m-----&r"));
				p.sendMessage(Cu.c("&8|"));
				p.sendMessage(Cu.c("&8|"));
				p.sendMessage(Cu.c("&8|  &7List of commands D-Whitelist "));
				p.sendMessage(Cu.c("&8|   &f/whitelist <on/off/add/remove/list> [user]"));
				p.sendMessage(Cu.c("&8|   &f/whitelistmessage <message>"));
				p.sendMessage(Cu.c("&8|"));
				p.sendMessage(Cu.c("&8|"));
				p.sendMessage(Cu.c("&8&m-----&8[&fD-Whitelist&8]&8&m-----"));
				return false;	
			}
		}else{
			p.sendMessage(Cu.c("&8&m-----&8[&fD-Whitelist&8]&8&m-----&r"));
			p.sendMessage(Cu.c("&8|"));
			p.sendMessage(Cu.c("&8|"));
			p.sendMessage(Cu.c("&8|  &7List of commands D-Whitelist "));
			p.sendMessage(Cu.c("&8|   &f/whitelist <on/off/add/remove/list> [user]"));
			p.sendMessage(Cu.c("&8|   &f/whitelistmessage <message>"));
			p.sendMessage(Cu.c("&8|"));
			p.sendMessage(Cu.c("&8|"));
			p.sendMessage(Cu.c("&8&m-----&8[&fD-Whitelist&8]&8&m-----"));
			return false;			
		}
		// Reached when on or off finds the flag already set, when a single argument is not on, off
		// or list, and when remove names someone not on the list.
		return false;
	}

	 /**
	  * Stores the text exactly as given, colour codes included; whMessage reads the same Message
	  * key back.
	  */
	 public static void setmessage(String msg){
		 File file = Main.loadFile();
	        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	            cfg.set("Message", msg);
	        try {
	            cfg.save(file);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	 }
	private void removewhitelist(String name) {
		File file = Main.loadFile();
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        @SuppressWarnings("unchecked")
		ArrayList<String> list = (ArrayList<String>) cfg.getList("Users");
        if(list.contains(name))
        	list.remove(name);
        // Setting the key again with the changed list and then saving is what makes the removal
        // persist.
        cfg.set("Users", list);
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
		 
	}
	private void addwhitelist(String name) {
		File file = Main.loadFile();
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        @SuppressWarnings("unchecked")
		ArrayList<String> list = (ArrayList<String>) cfg.getList("Users");
        if(!list.contains(name))
        	list.add(name);
        cfg.set("Users", list);
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
		
	}
	
	/**
	 * Because loadFile has just ensured the Users default, an empty whitelist gives an empty list
	 * here.
	 */
	private List<String> getwhitelistlist() {
		File file = Main.loadFile();
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        List<String> list = cfg.getStringList("Users");
        return list;
	}

	private void setwhitelist(boolean b) {
		File file = Main.loadFile();
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
            cfg.set("Whitelist", b);
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
		
	}
	
	public static boolean isWhitelistOn(){
		File file = Main.loadFile();
       YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
       // getBoolean gives false when the key is missing or not a boolean, so only an explicit true
       // counts as on.
       if(cfg.getBoolean("Whitelist") == true){
    	   return true;
       }
       return false;
	}
	
	@SuppressWarnings("unused")
	public static String whMessage(){
		File file = Main.loadFile();
       YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
       String message = cfg.getString("Message");
       return message;
	}
	/**
	 * Each text helper loads both files, reads the Lang code and looks up the language plus the
	 * key; for example, Lang pl makes this method read pl.whitelist_on_message.
	 */
	public static String whonMessage(){
		File filelang = Main.loadFilelang();
		YamlConfiguration cfglang = YamlConfiguration.loadConfiguration(filelang);
		File file = Main.loadFile();
       YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
       String language = cfg.getString("Lang");
       String message = cfglang.getString(language + ".whitelist_on_message");
       return message;
	}
	public static String whmessMessage(){
		File filelang = Main.loadFilelang();
		YamlConfiguration cfglang = YamlConfiguration.loadConfiguration(filelang);
		File file = Main.loadFile();
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        String language = cfg.getString("Lang");
        String message = cfglang.getString(language + ".whitelistmessage_change_message");
        return message;
	}
	public static String whaddMessage(){
		 File filelang = Main.loadFilelang();
		YamlConfiguration cfglang = YamlConfiguration.loadConfiguration(filelang);
		File file = Main.loadFile();
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        String language = cfg.getString("Lang");
        String message = cfglang.getString(language + ".whitelist_add_message");
        return message;
	}
	public static String whremoveMessage(){
		 File filelang = Main.loadFilelang();
		YamlConfiguration cfglang = YamlConfiguration.loadConfiguration(filelang);
		File file = Main.loadFile();
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        String language = cfg.getString("Lang");
        String message = cfglang.getString(language + ".whitelist_remove_message");
        return message;
	}
	public static String whisonMessage(){
		 File filelang = Main.loadFilelang();
		YamlConfiguration cfglang = YamlConfiguration.loadConfiguration(filelang);
		File file = Main.loadFile();
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        String language = cfg.getString("Lang");
        String message = cfglang.getString(language + ".is_on_whitelist_message");
        return message;
	}
	public static String whisnotonMessage(){
		 File filelang = Main.loadFilelang();
		YamlConfiguration cfglang = YamlConfiguration.loadConfiguration(filelang);
		File file = Main.loadFile();
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        String language = cfg.getString("Lang");
        String message = cfglang.getString(language + ".is_not_on_whitelist_message");
        return message;
	}
	public static String whoffMessage(){
		 File filelang = Main.loadFilelang();
		YamlConfiguration cfglang = YamlConfiguration.loadConfiguration(filelang);
		File file = Main.loadFile();
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        String language = cfg.getString("Lang");
        String message = cfglang.getString(language + ".whitelist_off_message");
        return message;
	}
	public static String whdisconnectMessage(){
		 File filelang = Main.loadFilelang();
		YamlConfiguration cfglang = YamlConfiguration.loadConfiguration(filelang);
		File file = Main.loadFile();
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        String language = cfg.getString("Lang");
        String message = cfglang.getString(language + ".disconnect_message");
        return message;
	}
	public static String whpermsMessage(){
		 File filelang = Main.loadFilelang();
		YamlConfiguration cfglang = YamlConfiguration.loadConfiguration(filelang);
		File file = Main.loadFile();
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        String language = cfg.getString("Lang");
        String message = cfglang.getString(language + ".permissions_message");
        return message;
	}
	
	/**
	 * Reads the list straight from disk on each call, so changes saved to Config.yml while the
	 * server runs are seen at once.
	 */
	public static boolean isonwhitelist(String name) {
		File file = Main.loadFile();
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        @SuppressWarnings("unchecked")
		ArrayList<String> list = (ArrayList<String>) cfg.getList("Users");
        if(list.contains(name))
        	return true;
        return false;
	}
		
}
