/*
 * Builds one player's vote menu. Each key under the given config section becomes a VoteSite, and
 * the item it picks from that player's cool down fills the next slot in key order. Items carry the
 * site link in their lore, in 15-character pieces below a fixed hint line, and Main.onClick
 * reassembles them.
 */
package me.belsano.vote.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class VoteGui {
	//Fields//
	private Inventory inventory = null;
	
	public VoteGui(Player player, ConfigurationSection map){
		// Creates the player's vote folder.
		File playerFolder = new File(VoteSite.mainFolder + "/" + VoteSite.votesFolder + "/" + player.getUniqueId().toString());
		if (!playerFolder.exists()){
		    playerFolder.mkdirs();
		}
		Set<String> keys = map.getKeys(false);
		int slots = keys.size();
		if(slots <= 9){
			this.inventory = Bukkit.createInventory(null , 9, Main.guiName);
		}
		else{
			// Integer division, then +0.5 and rounding, gives one row more than slots/9: for 10
			// keys, 10/9 is 1 and 1.5 rounds to 2, so the menu has 18 slots.
			this.inventory = Bukkit.createInventory(null , (int)Math.round((slots/9)+0.5)*9, Main.guiName);
		}
		Iterator<String> iterator = keys.iterator();
		int i = 0;
		while(iterator.hasNext()){
			String key = iterator.next();
			// Each site section supplies the item materials, durabilities, name, link, service and
			// coolDown read below.
			ConfigurationSection siteMap = map.getConfigurationSection(key);
			ItemStack canVoteItem = this.getItem(Material.getMaterial(siteMap.getString("canVoteItem")), (short)siteMap.getInt("canVoteDurability"),  ChatColor.translateAlternateColorCodes('&', siteMap.getString("name")), siteMap.getString("link"));
			ItemStack canNotVoteItem = this.getItem(Material.getMaterial(siteMap.getString("canNotVoteItem")), (short)siteMap.getInt("canNotVoteDurability"),  ChatColor.translateAlternateColorCodes('&', siteMap.getString("name")), siteMap.getString("link"));
			VoteSite site = new VoteSite(siteMap.getString("service"), player, siteMap.getLong("coolDown"), canVoteItem, canNotVoteItem);
			this.inventory.setItem(i, site.getItem());
			i++;
		}
	}
	private ItemStack getItem(Material material, short durability, String name, String link){
		ItemStack item = new ItemStack(material, 1);
		item.setDurability(durability);
		ItemMeta meta = item.getItemMeta();
		if(!name.isEmpty()){
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		}
		List<String> lore = new ArrayList<String>();
		lore.add(ChatColor.GREEN + "Click item for link.");
		// Split the link over several lore lines
		while(link.length() >= 16){
			lore.add(ChatColor.GRAY + link.substring(0,15));
			link = link.substring(15,link.length());
		}
		lore.add(ChatColor.GRAY + link);
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
	public Inventory getInventory(){
		return this.inventory;
	}
}
