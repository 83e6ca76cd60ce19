/*
 * Registers the click, command and vote listeners, then loads global settings and rebuilds the
 * vote site list from the config, both on enable and on the voteGuiReload command. Global settings
 * load first because each site copies the shared description into its item lore when it is built.
 */
package me.belsano.vote.gui;

import java.util.Set;

import me.belsano.vote.gui.listener.GuiListener;
import me.belsano.vote.gui.listener.VoteCommandListener;
import me.belsano.vote.gui.listener.VoteListener;
import me.belsano.vote.gui.site.VoteSite;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class VoteGui extends JavaPlugin {
	//
	// Enable
	public void onEnable() {
		// Register Events.
		getServer().getPluginManager().registerEvents(new GuiListener(), this);
		getServer().getPluginManager().registerEvents(new VoteCommandListener(), this);
		getServer().getPluginManager().registerEvents(new VoteListener(), this);
		// Load Config.
		updateConfig();
	}
	//
	// Disable
	public void onDisable() {
		
	}
	//
	// Update Config
	public void updateConfig() {
		// Load Config.
		saveDefaultConfig();
		reloadConfig();
		VoteSite.loadConfig(getConfig());
		// Load Sites
		VoteSite.sites.clear();
		// The config must contain a voteSites section, or voteSites is null and the loop below fails.
		ConfigurationSection voteSites = getConfig().getConfigurationSection("voteSites");
		Set<String> sites = voteSites.getKeys(false);
		for(String site : sites) {
			ConfigurationSection sectionData = voteSites.getConfigurationSection(site);
			// The constructor registers the site itself, and key order in the section becomes the
			// slot order in the vote window.
			new VoteSite(sectionData);
			
		}
	}
	//
	// OnCommand
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
	    if (commandLabel.equalsIgnoreCase("voteGuiReload")) {
	        if(sender instanceof Player){
	        	Player player = (Player) sender;
	            if(player.hasPermission("votegui.reload") || player.isOp()) {
	            	updateConfig();
	            	player.sendMessage(ChatColor.RED + "Reloaded Vote Gui.");
	            }
	        } else {
	        	// Senders that are not players, such as the console, reload without a permission
	        	// check.
	        	updateConfig();
	        	sender.sendMessage(ChatColor.RED + "Reloaded Vote Gui.");
	        }
	    }
		return true;
	}
}
