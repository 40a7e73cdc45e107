/*
 * Starts the plugin: on enable it logs to the console, registers OnJoin as an event listener,
 * makes sure both YAML files exist with their default keys, and binds the two command executors.
 * loadFile and loadFilelang are static and are called again by the command code before every read
 * or write. Each call re-adds the defaults and rewrites the file on disk, then returns the File
 * for the caller to parse. Config.yml holds the on/off flag, the stored message, the language code
 * and the user list; lang.yml holds the reply texts, grouped under a language prefix.
 */
package pl.torlazo.Whitelist;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import pl.torlazo.Whitelist.cmds.WhitelistCommand;
import pl.torlazo.Whitelist.cmds.WhitelistMessage;
import pl.torlazo.Whitelist.listeners.OnJoin;
import pl.torlazo.Whitelist.util.Cu;

public class Main extends JavaPlugin {

	    @Override
	    public void onEnable(){
	        getServer().getConsoleSender().sendMessage(Cu.c("&8[&fD-Whitelist&8] &aPlugin zostal uruchomiony"));
	        getServer().getPluginManager().registerEvents(new OnJoin(), this);
	        // loadFile must run before loadFilelang, because only loadFile creates the
	        // plugins/D-Whitelist folder.
	        loadFile();
	        loadFilelang();
	        getCommand("whitelist").setExecutor(new WhitelistCommand());
	        getCommand("whitelistmessage").setExecutor(new WhitelistMessage());
	    }
	    @Override
	    public void onDisable(){
	    	getServer().getConsoleSender().sendMessage(Cu.c("&8[&fD-Whitelist&8] &cPlugin zostal wylaczony"));
	    }
	    
	    @SuppressWarnings("unchecked")
		public static File loadFile() {
			File ordner = new File("plugins//D-Whitelist");
			File file = new File("plugins//D-Whitelist//Config.yml");
			if (!ordner.exists())
				ordner.mkdir();
			if (!file.exists())
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
	        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	        // With copyDefaults on, save writes a default only for keys the file lacks, so values
	        // already set, such as Whitelist: true or names added to Users, survive every reload.
	        cfg.options().copyDefaults(true);
	        cfg.addDefault("Lang", "pl");
	        cfg.addDefault("Whitelist", false);
	        cfg.addDefault("Message", "&cnie znajdujesz sie na wh");
	        // Users defaults to an empty list, so later getList("Users") calls find a list even
	        // before anyone is added.
	        ArrayList<String> list = new ArrayList<String>();
	        cfg.addDefault("Users", list);
	        try {
	            cfg.save(file);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        // The File is returned rather than the loaded configuration, so every caller parses it
	        // again after this save.
	        return file;
	    }
	    @SuppressWarnings("unused")
		public static File loadFilelang() {
			// Unlike loadFile, this does not create the folder, so it relies on loadFile having
			// run first.
			File filelang  = new File("plugins//D-Whitelist//lang.yml");
			if (!filelang.exists())
				try {
					filelang.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
	        YamlConfiguration cfglang = YamlConfiguration.loadConfiguration(filelang);
	        // Both languages are filled in side by side, and the Lang value in Config.yml picks
	        // the prefix; for example, Lang: eng makes lookups read eng.whitelist_on_message.
	        cfglang.options().copyDefaults(true);
	        //pl
	        cfglang.addDefault("pl.disconnect_message", "&fZostales/as rozlaczony/a z powodu:");
	        cfglang.addDefault("pl.permissions_message", "&cNie posiadasz permisji do uzycia tej komendy");
	        cfglang.addDefault("pl.whitelist_on_message", "&fPomyslnie &awlaczyles/as &fWhiteliste");
	        cfglang.addDefault("pl.whitelist_off_message", "&fPomyslnie &cwylaczyles/as &fWhiteliste");
	        cfglang.addDefault("pl.is_on_whitelist_message", "&cTen gracz znajduje się juz na Whiteliscie");
	        cfglang.addDefault("pl.is_not_on_whitelist_message", "&cTen gracz nie znajduje się na Whiteliscie");
	        cfglang.addDefault("pl.whitelist_add_message", "&fPomyslnie &adodano &fgracza na Whiteliste");
	        cfglang.addDefault("pl.whitelist_remove_message", "&fPomyslnie &cusnieto &fgracza z Whitelisty");
	        cfglang.addDefault("pl.whitelistmessage_change_message", "&apomyslnie &fustawiono wiadomosc whitelisty na:");
	        //ENG
	        cfglang.addDefault("eng.disconnect_message", "&fYou've been disconnected:");
	        cfglang.addDefault("eng.permissions_message", "&cYou do not have the permission to use this command");
	        cfglang.addDefault("eng.whitelist_on_message", "&fYou have successfully &aenabled &fWhitelist");
	        cfglang.addDefault("eng.whitelist_off_message", "&fYou have successfully &cdisabled &fWhitelist");
	        cfglang.addDefault("eng.is_on_whitelist_message", "&cThis player is already on the Whitelist");
	        cfglang.addDefault("eng.is_not_on_whitelist_message", "&cThis player is not on the Whitelist");
	        cfglang.addDefault("eng.whitelist_add_message", "&fSuccessfully &aadded &fa player to Whitelist");
	        cfglang.addDefault("eng.whitelist_remove_message", "&fPlayer successfully &cremoved &ffrom Whitelist");
	        cfglang.addDefault("eng.whitelistmessage_change_message", "&fwhitelist message was &asuccessfully&f set to:");
	        
	        try {
	            // Saving writes back any of the eighteen defaults missing from an edited lang.yml
	            // and leaves customised texts as they are.
	            cfglang.save(filelang);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        
	        return filelang;
	    }
}
