/*
 * Holds one configured vote site plus display settings shared by all sites, and decides per player
 * which item the vote window shows. Sites register themselves in a static list whose index is
 * their window slot. getItem compares the timestamp VoteListener writes with the site's cooldown
 * in hours, and sendLink messages the player the site's link. loadConfig must run before sites are
 * built.
 */
package me.belsano.vote.gui.site;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class VoteSite {
	//
	// Vars
	private String link = "";
	private String name = "";
	private String service = "";
	private ItemStack canVoteItem = null;
	private ItemStack canNotVoteItem = null;
	private int coolDown = 0;
	//
	// Static Vars
	private static String siteDescription = "";
	private static String linkDescriptionMessage = "";
	private static Sound voteSiteClickSound = null;
	public static String voteGuiName = "";
	public static String timeLeft = "Hours Left";
	public static String voteCommand = "/vote";
	public static ArrayList<VoteSite> sites = new ArrayList<VoteSite>();
	//
	// Load Config
	public static void loadConfig(ConfigurationSection map) {
		linkDescriptionMessage = ChatColor.translateAlternateColorCodes('&', map.getString("linkDescriptionMessage"));
		// The name is uppercased so config values may be lowercase; a name matching no Sound
		// constant makes valueOf throw.
		voteSiteClickSound = Sound.valueOf(map.getString("voteSiteClickSound").toUpperCase());
		voteGuiName = ChatColor.translateAlternateColorCodes('&', map.getString("voteGuiName"));
		voteCommand = map.getString("voteCommand");
		siteDescription = ChatColor.translateAlternateColorCodes('&', map.getString("siteDescription"));
		timeLeft = ChatColor.translateAlternateColorCodes('&', map.getString("timeLeft"));
	}
	//
	// Constructor
	public VoteSite(ConfigurationSection map) {
		// Load Attributes
		this.name = ChatColor.translateAlternateColorCodes('&', map.getString("name"));
		this.link = map.getString("link");
		// Items are looked up by numeric material id and durability from the config.
		this.canVoteItem = new ItemStack(Material.getMaterial(map.getInt("canVoteItem")), 1);
		this.canVoteItem.setDurability((short)map.getInt("canVoteDurability"));
		ItemMeta itemMeta = this.canVoteItem.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(siteDescription);
		itemMeta.setLore(lore);
		itemMeta.setDisplayName(name);
		this.canVoteItem.setItemMeta(itemMeta);
		this.canNotVoteItem = new ItemStack(Material.getMaterial(map.getInt("canNotVoteItem")), 1);
		this.canNotVoteItem.setDurability((short)map.getInt("canNotVoteDurability"));
		itemMeta = this.canNotVoteItem.getItemMeta();
		lore = new ArrayList<String>();
		lore.add(siteDescription);
		itemMeta.setLore(lore);
		itemMeta.setDisplayName(name);
		this.canNotVoteItem.setItemMeta(itemMeta);
		this.coolDown = map.getInt("coolDown");
		this.service = map.getString("service");
		sites.add(this);
	}
	//
	// Load Item.
	public ItemStack getItem(String name) {
		// See if vote file exists.
		File voteFile = new File("plugins/VoteGui/votes/" + name + "/" + this.service + ".txt");
		if(!voteFile.exists()) {
			File playerFolder = new File("plugins/VoteGui/votes/" + name + "/");
			if(!playerFolder.exists()) playerFolder.mkdirs();
			return this.canVoteItem;
		}
		// Get last vote date.
		try {
			BufferedReader reader = new BufferedReader(new FileReader(voteFile));
			Date lastVoted;
			try {
				// An empty file gives a null line, which parseLong rejects, so the player is shown
				// as able to vote.
				lastVoted = new Date(Long.parseLong(reader.readLine()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return this.canVoteItem;
			} catch (IOException e) {
				e.printStackTrace();
				return this.canVoteItem;
			} finally {
				reader.close();
			}
			// Get current time, remove time left, and return item.
			Date date = new Date();
			// Elapsed hours are truncated: a vote 5.5 hours ago gives 19,800,000 ms, which is 5
			// hours.
			int hoursSinceVote = (int)((date.getTime() - lastVoted.getTime()) / (1000L * 60L * 60L));
			// The comparison is inclusive: with coolDown 24, hour 5 shows 19 hours left, and hour
			// 24 still locks the site and shows 0.
			if(hoursSinceVote <= this.coolDown) {
				// Cloning keeps the shared template unchanged while this copy gets player-specific
				// lore, which replaces the site description.
				ItemStack canNotVoteItem = this.canNotVoteItem.clone();
				ItemMeta meta = canNotVoteItem.getItemMeta();
				ArrayList<String> lore = new ArrayList<String>();
				lore.add(ChatColor.RED + timeLeft + ChatColor.GRAY + ": " + ChatColor.YELLOW + (this.coolDown - hoursSinceVote) + ".");
				meta.setLore(lore);
				canNotVoteItem.setItemMeta(meta);
				return canNotVoteItem;
			} else {
				// Once the cooldown has passed the file is removed, so later calls take the
				// no-file path.
				voteFile.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return this.canVoteItem;
	}
	//
	// Send Vote URL
	public void sendLink(Player player) {
		// Both the message and the link have every <player> replaced with the player's name, and
		// the link follows the message directly.
		player.sendMessage(linkDescriptionMessage.replaceAll("<player>", player.getName()) + this.link.replaceAll("<player>", player.getName()));
		player.playSound(player.getLocation(), voteSiteClickSound, 1F, 1F);
	}
	//
	// Is Can Vote Item
	public boolean isCanVote(ItemStack item) {
		return canVoteItem.equals(item);
	}
}
