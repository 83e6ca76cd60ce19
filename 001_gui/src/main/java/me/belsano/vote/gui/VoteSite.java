/*
 * Tracks one player's cool down for one vote service through a small YAML file per player and
 * service that holds the vote time in milliseconds. The constructor reads that time, getItem
 * compares it with the current time to choose the locked or the available item, and the static
 * voted writes a fresh time. Every method builds the path the same way from a lowercased,
 * colour-stripped service name, so a vote recorded under any case of a name is found again.
 */
package me.belsano.vote.gui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class VoteSite {
	//Fields//
	protected static String mainFolder = "plugins/vote_gui";
	protected static String votesFolder = "votes";
	
	private ItemStack canVoteItem = null;
	private ItemStack canNotVoteItem = null;
	
	private String playerFolder = "";
	private String service = "";
	
	// Without a readable file the reference time is the epoch, so getItem finds the cool down passed.
	private Date date = new Date(0l);
	private long coolDownTime = 0l;
	
	
	public VoteSite(String service, Player player, long coolDownTime, ItemStack canVoteItem, ItemStack canNotVoteItem){
		this.canVoteItem = canVoteItem;
		this.canNotVoteItem = canNotVoteItem;
		this.coolDownTime = coolDownTime;
		this.playerFolder = player.getUniqueId().toString();
		// The service name is lowercased and stripped of colour, as voted writes it.
		this.service = ChatColor.stripColor(service.toLowerCase());
		File siteFile = new File(mainFolder + "/" + votesFolder + "/" + this.playerFolder + "/" + this.service + ".yml");
		if(siteFile.exists()){
			YamlConfiguration config = new YamlConfiguration();
			try {
				config.load(siteFile);
			    this.date = new Date();
				// The time is read as a double and cast to long; a file without a time key yields
				// 0, the epoch.
				this.date.setTime((long)config.getDouble("time"));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InvalidConfigurationException e) {
				e.printStackTrace();
			}
		}
	}
	public ItemStack getItem(){
		Date date = new Date();
		long time = date.getTime() - this.date.getTime();
		// Cool down is given in hours
		if(time < (this.coolDownTime * 1000l * 60l * 60l) && time != 0l){
			ItemMeta meta = this.canNotVoteItem.getItemMeta();
			List<String> lore = new ArrayList<String>();
			// Remaining hours use long division, so they are truncated before Double.toString:
			// with a 24-hour cool down and a vote 5.5 hours ago, 18.5 hours remain and the lore
			// shows 18.0.
			lore.add(ChatColor.RED + "Hours Left" + ChatColor.GRAY + ": " + ChatColor.YELLOW + Double.toString(((this.coolDownTime * 1000l * 60l * 60l) + this.date.getTime() - date.getTime())/(3600l*1000l)));
			List<String> itemLore = meta.getLore();
			for(int i = 0; i < itemLore.size(); i++){
				lore.add(itemLore.get(i));
			}
			meta.setLore(lore);
			this.canNotVoteItem.setItemMeta(meta);
			return this.canNotVoteItem;
		}
		else{
			File siteFile = new File(mainFolder + "/" + votesFolder + "/" + this.playerFolder + "/" + this.service + ".yml");
			if(siteFile.exists()){
				// Once the cool down has passed the record is removed, so the next menu starts
				// again from the epoch.
				siteFile.delete();
			}
			return this.canVoteItem;
		}
	}
	/**
	 * Records a vote by writing the current time, replacing any earlier time.
	 */
	public static void voted(Player player, String service){
		File siteFile = new File(mainFolder + "/" + votesFolder + "/" + player.getUniqueId().toString() + "/" + ChatColor.stripColor(service.toLowerCase()) + ".yml");
		if(!siteFile.exists()){
			// Also creates the player's UUID folder, for players who have never opened the menu.
			siteFile.getParentFile().mkdirs();
		    try {
				siteFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		YamlConfiguration config = new YamlConfiguration();
		try {
			// Any failure here is only printed, so the time is not written.
			config.load(siteFile);
		    Date date = new Date();
			config.set("time", date.getTime());
			config.save(siteFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
}
