/*
 * Drives the D-Whitelist plug-in end to end through org.bukkit.Server. Before each test the
 * plugins/D-Whitelist folder is emptied and the plug-in is loaded from the plugin.yml on the test
 * class loader. Console lines such as "Admin /whitelist add Steve" are then fed through run, and
 * the tests compare the captured text and the YAML files the plug-in writes. Only Admin is an
 * operator, so other names hit the permission refusal. Enable's output stays in the buffer until
 * the first run resets it, so the start-up message can be checked directly.
 */
package pl.torlazo.Whitelist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the plug-in as the stand-in server does: loaded from plugin.yml, then console lines.
 */
class WhitelistTest {

	/**
	 * Prefix the plug-in puts before its replies, already in section-sign colour codes as they
	 * reach the sender.
	 */
	private static final String P = "§8[§fD-Whitelist§8] ";
	/**
	 * Printed when an executor returns false: PluginCommand.execute puts the label, here
	 * whitelist, in place of <command> in the plugin.yml usage.
	 */
	private static final String USAGE = "Admin: /whitelist <on/off/add/remove/list> [user]\n";
	/**
	 * First line of the help panel as each sender receives it.
	 */
	private static final String PANEL = "Admin: §8§m-----§8[§fD-Whitelist§8]§8§m-----§r\n";

	/**
	 * Shared by every Server that load builds, so output from several loads piles up until run
	 * resets it.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void enable() throws Exception {
		// The folder the read and write helpers use; its files are deleted so each test starts
		// from the plug-in's defaults, while the folder itself is kept.
		File dir = new File("plugins/D-Whitelist");
		if (dir.exists())
			for (File f : dir.listFiles())
				f.delete();
		load();
	}

	private void load() throws Exception {
		// A new Server on each call with Admin as the only operator, so loading again re-reads
		// whatever is on disk.
		server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8), List.of("Admin"));
		server.load(getClass().getClassLoader());
	}

	private String run(String... lines) {
		// Clearing first means enable messages and earlier commands never leak into the returned
		// text.
		out.reset();
		for (String line : lines)
			server.run(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	private static String read(String name) throws IOException {
		return Files.readString(Path.of("plugins/D-Whitelist", name));
	}

	private static void write(String name, String text) throws IOException {
		Files.writeString(Path.of("plugins/D-Whitelist", name), text);
	}

	@Test
	void startWritesDefaultsAndStopSaysSo() throws Exception {
		// Works only because out has not been reset since enable.
		assertEquals("console: " + P + "§aPlugin zostal uruchomiony\n", out.toString(StandardCharsets.UTF_8));
		assertEquals("Lang: pl\nWhitelist: false\nMessage: '&cnie znajdujesz sie na wh'\nUsers: []\n", read("Config.yml"));
		String lang = read("lang.yml");
		assertEquals(20, lang.lines().count());
		assertTrue(lang.startsWith("pl:\n  disconnect_message: '&fZostales/as rozlaczony/a z powodu:'\n"));
		assertTrue(lang.contains("  is_on_whitelist_message: '&cTen gracz znajduje się juz na Whiteliscie'\n"));
		// YAML doubles an apostrophe inside a single-quoted scalar, so You''ve reads back as
		// You've.
		assertTrue(lang.contains("eng:\n  disconnect_message: '&fYou''ve been disconnected:'\n"));
		out.reset();
		server.disable();
		assertEquals("console: " + P + "§cPlugin zostal wylaczony\n", out.toString(StandardCharsets.UTF_8));
	}

	@Test
	void startKeepsValuesAlreadyInFiles() throws Exception {
		write("Config.yml", "Lang: eng\nUsers:\n- Steve\n");
		write("lang.yml", "pl:\n  whitelist_on_message: mine\n");
		// Keys already in the files keep their values and order, and missing defaults are appended
		// after them.
		load();
		assertEquals("Lang: eng\nUsers:\n- Steve\nWhitelist: false\nMessage: '&cnie znajdujesz sie na wh'\n", read("Config.yml"));
		assertTrue(read("lang.yml").startsWith("pl:\n  whitelist_on_message: mine\n  disconnect_message:"));
	}

	@Test
	void onAndOff() throws Exception {
		assertEquals("Admin: " + P + "§fPomyslnie §awlaczyles/as §fWhiteliste\n", run("Admin /whitelist on"));
		assertTrue(read("Config.yml").contains("Whitelist: true\n"));
		// A second on while already on gives only the usage line, so the executor returned false.
		assertEquals(USAGE, run("Admin /whitelist on"));
		assertEquals("Admin: " + P + "§fPomyslnie §cwylaczyles/as §fWhiteliste\n", run("Admin /whitelist off"));
		assertTrue(read("Config.yml").contains("Whitelist: false\n"));
	}

	@Test
	void addAndRemove() throws Exception {
		assertEquals("Admin: " + P + "§fPomyslnie §adodano §fgracza na Whiteliste\n", run("Admin /whitelist add Steve"));
		assertEquals("Admin: " + P + "§cTen gracz znajduje się juz na Whiteliscie\n", run("Admin /whitelist add Steve"));
		// Names are compared case by case, so steve becomes a second entry.
		run("Admin /whitelist add steve");
		assertTrue(read("Config.yml").endsWith("Users:\n- Steve\n- steve\n"));
		// Removing an absent name replies and then also returns false, hence the usage after it.
		assertEquals("Admin: " + P + "§cTen gracz nie znajduje się na Whiteliscie\n" + USAGE, run("Admin /whitelist remove Alex"));
		assertEquals("Admin: " + P + "§fPomyslnie §cusnieto §fgracza z Whitelisty\n", run("Admin /whitelist remove Steve"));
		assertTrue(read("Config.yml").endsWith("Users:\n- steve\n"));
	}

	@Test
	void list() {
		assertEquals("Admin: " + P + "[]\n", run("Admin /whitelist list"));
		run("Admin /whitelist add Steve", "Admin /whitelist add Alex");
		assertEquals("Admin: " + P + "[Steve, Alex]\n", run("Admin /whitelist list"));
	}

	@Test
	void helpPanel() {
		// No arguments and an unknown subcommand both end in the panel followed by the usage.
		for (String line : new String[] { "Admin /whitelist", "Admin /whitelist foo bar" }) {
			String help = run(line);
			assertTrue(help.startsWith(PANEL + "Admin: §8|\n"));
			assertTrue(help.endsWith("Admin: §8|   §f/whitelistmessage <message>\nAdmin: §8|\nAdmin: §8|\nAdmin: §8§m-----§8[§fD-Whitelist§8]§8§m-----\n" + USAGE));
		}
	}

	@Test
	void whitelistMessage() throws Exception {
		// Server.run splits arguments on runs of whitespace, so the three spaces come back as one,
		// and &c is shown as §c.
		assertEquals("Admin: " + P + "§apomyslnie §fustawiono wiadomosc whitelisty na:§cNo entry\n",
				run("Admin /whitelistmessage &cNo   entry"));
		assertTrue(read("Config.yml").contains("Message: '&cNo entry'\n"));
		String help = run("Admin /whitelistmessage");
		assertTrue(help.startsWith(PANEL));
		// The trailing usage is /whitelistmessage's own, and the panel's /whitelist line has no
		// list, unlike USAGE.
		assertTrue(help.endsWith("Admin: §8|   §f/whitelist <on/off/add/remove> [user]\nAdmin: §8|   §f/whitelistmessage <message>\nAdmin: §8|\nAdmin: §8|\nAdmin: §8§m-----§8[§fD-Whitelist§8]§8§m-----\nAdmin: /whitelistmessage <message>\n"));
	}

	@Test
	void loginCheck() {
		assertEquals("Alex logged in\n", run("Alex login"));
		run("Admin /whitelist add Steve", "Admin /whitelist on");
		// The refusal text is the kick message passed to disallow, printed unchanged by
		// Server.run.
		assertEquals("Steve logged in\nAlex was refused: §8§m----§8[§fD-Whitelist§8]§8§m-----§c \n\n §fZostales/as rozlaczony/a z powodu:  \n\n§cnie znajdujesz sie na wh\n",
				run("Steve login", "Alex login"));
	}

	@Test
	void onlyPlayersWithPermission() throws Exception {
		String console = "console: " + P + "§cYou cannot use this command from the console\n";
		assertEquals(console + console, run("console /whitelist on", "console /whitelistmessage hi"));
		String guest = "Guest: " + P + "§cNie posiadasz permisji do uzycia tej komendy\n";
		assertEquals(guest + guest, run("Guest /whitelist on", "Guest /whitelistmessage hi"));
		// Refused senders leave the config exactly at its defaults.
		assertEquals("Lang: pl\nWhitelist: false\nMessage: '&cnie znajdujesz sie na wh'\nUsers: []\n", read("Config.yml"));
	}

	@Test
	void languageAndHandEditsApplyAtNextCommand() throws Exception {
		// Edits on disk take effect at the next command without reloading, so the English reply
		// shows the plug-in re-reads both files per command.
		write("Config.yml", "Lang: eng\nWhitelist: true\n");
		assertEquals("Admin: " + P + "§fYou have successfully §cdisabled §fWhitelist\n", run("Admin /whitelist off"));
		write("lang.yml", "eng:\n  whitelist_on_message: '&aOn'\n");
		assertEquals("Admin: " + P + "§aOn\n", run("Admin /whitelist on"));
	}
}
