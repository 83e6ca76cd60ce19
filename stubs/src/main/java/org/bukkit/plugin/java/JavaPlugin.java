/* Stand-in for the Bukkit API: a plug-in's main class, with its config.yml in the data folder plugins/<name>. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private File configFile;
	private YamlConfiguration config = new YamlConfiguration();

	/** Called by the server before onEnable, with the name from plugin.yml. */
	public void init(Server server, String name) {
		this.server = server;
		this.configFile = new File("plugins/" + name, "config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	/** Copies the jar's config.yml to the data folder when none is there. */
	public void saveDefaultConfig() {
		if (configFile.exists()) return;
		configFile.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void reloadConfig() {
		config = new YamlConfiguration();
		try {
			config.load(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (InvalidConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	public YamlConfiguration getConfig() {
		return config;
	}
}
