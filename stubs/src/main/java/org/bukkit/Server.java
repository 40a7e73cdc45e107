// Stands in for the Bukkit server: loads plug-ins through their plugin.yml, then runs the console
// lines of ../shared/JOBS.md ("NAME /COMMAND ARGS..." and "NAME login") against them.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PrintStream out;
	private final Collection<String> ops;
	private final CommandSender console;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public Server(PrintStream out, Collection<String> ops) {
		this.out = out;
		this.ops = ops;
		console = m -> out.println("console: " + m);
		new File("plugins").mkdir();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8), Arrays.asList(args));
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")))
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;)
			server.run(line);
		server.disable();
	}

	/**
	 * Reads plugin.yml through the loader, creates its main class, registers its commands and
	 * enables it.
	 */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this);
		Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) yml.get("commands");
		if (cmds != null)
			cmds.forEach((name, c) -> commands.put(name, new PluginCommand((String) c.get("usage"), plugin)));
		plugins.add(plugin);
		plugin.onEnable();
	}

	/**
	 * Runs one console line: "NAME login" fires a PlayerLoginEvent, "NAME /COMMAND ARGS..." runs
	 * the command as NAME, where "console" is the server console.
	 */
	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		if (w.length < 2)
			return;
		if (w[1].equals("login")) {
			PlayerLoginEvent e = new PlayerLoginEvent(player(w[0]));
			for (Listener l : listeners)
				for (Method m : l.getClass().getMethods())
					if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(e))
						try {
							m.invoke(l, e);
						} catch (ReflectiveOperationException x) {
							throw new IllegalStateException(x);
						}
			out.println(w[0] + (e.getResult() == PlayerLoginEvent.Result.ALLOWED ? " logged in" : " was refused: " + e.getKickMessage()));
			return;
		}
		CommandSender sender = w[0].equals("console") ? console : player(w[0]);
		String label = w[1].replaceFirst("^/", "");
		PluginCommand cmd = commands.get(label.toLowerCase());
		if (cmd == null)
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		else
			cmd.execute(sender, label, Arrays.copyOfRange(w, 2, w.length));
	}

	public void disable() {
		for (JavaPlugin plugin : plugins)
			plugin.onDisable();
	}

	private Player player(String name) {
		return new Player() {
			public String getName() {
				return name;
			}
			public boolean hasPermission(String permission) {
				// The permission name is ignored here: a listed operator has every permission and
				// anyone else none, whereas Bukkit checks the named permission.
				return ops.contains(name);
			}
			public void sendMessage(String message) {
				out.println(name + ": " + message);
			}
		};
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		// The plug-in argument is ignored; Bukkit ties the listener to that plug-in and refuses
		// one that is not enabled.
		return (listener, plugin) -> listeners.add(listener);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}
}
