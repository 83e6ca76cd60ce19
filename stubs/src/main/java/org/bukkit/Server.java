/*
 * Stand-in for the Bukkit server: a console server that runs one plug-in jar in the current folder,
 * which becomes the server root, and turns typed lines into players, commands, clicks and votes.
 * Usage: java -jar stubs.jar PLUGIN.jar
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface; this class instead loads one plug-in from plugin.yml and drives
 * it from typed lines.
 */
public class Server {
	final Map<String, Player> players = new HashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final PrintStream out;
	private final Set<String> commands;
	private final JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("to CONSOLE: " + message);
		}
	};

	/** Reads plugin.yml from the loader, creates the plug-in's main class and enables it. */
	public Server(ClassLoader loader, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.server = this;
		YamlConfiguration description = new YamlConfiguration();
		description.loadFromString(new String(loader.getResourceAsStream("plugin.yml").readAllBytes(), StandardCharsets.UTF_8));
		// Only the declared names are kept; plugin.yml aliases, which Bukkit honours, never match
		// here.
		commands = description.getConfigurationSection("commands").getKeys(false);
		plugin = (JavaPlugin)loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, description.getString("name"));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.handle(line.trim());
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
		}
		server.plugin.onDisable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void print(String line) {
		out.println(line);
	}

	/** Handles one console line other than stop. */
	public void handle(String line) throws Exception {
		String[] words = line.split(" ", 3);
		switch (words[0]) {
		case "join" -> {
			players.put(words[1].toLowerCase(), new Player(this, words[1], words.length > 2 && words[2].equals("op")));
			print(words[1] + " joined");
		}
		case "chat" -> {
			Player player = player(words[1]);
			if (words[2].startsWith("/")) {
				PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, words[2]);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) command(player, words[2].substring(1));
			} else {
				print("<" + player.getName() + "> " + words[2]);
			}
		}
		case "click" -> {
			Player player = player(words[1]);
			Inventory inventory = player.getOpenInventory();
			if (inventory == null) {
				print(player.getName() + " has no inventory open");
				return;
			}
			int slot = Integer.parseInt(words[2]);
			InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot, slot >= 0 && slot < inventory.getSize() ? inventory.getItem(slot) : null);
			pluginManager.callEvent(event);
			print("click " + (event.isCancelled() ? "cancelled" : "not cancelled"));
		}
		case "votifier" -> pluginManager.callEvent(new VotifierEvent(new Vote(words[1], words[2])));
		default -> command(console, line);
		}
	}

	private Player player(String name) {
		Player player = Bukkit.getPlayer(name);
		if (player == null) throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	/** A command that plugin.yml declares goes to the plug-in's onCommand with the label as typed. */
	private void command(CommandSender sender, String text) {
		String[] words = text.split(" +");
		for (String name : commands) {
			if (name.equalsIgnoreCase(words[0])) {
				// The result of onCommand is dropped, whereas Bukkit sends the command's usage
				// text when onCommand returns false.
				plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}
}
