/*
 * Bukkit plugin that serves a vote menu. /vote opens an inventory that VoteGui builds from the
 * voteSites config section, /voted records a vote for an online player through VoteSite.voted, and
 * /vote reload rereads the config. The translated menu title is held in the static guiName:
 * VoteGui uses it as the inventory title and onClick uses it to recognise the menu, so both must
 * see the same value.
 */
package me.belsano.vote.gui;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	protected static Inventory voteGui = null;
	protected static String guiName = "";
	@Override
	public void onEnable(){
		getServer().getPluginManager().registerEvents(this, this);
        // Writes the bundled config.yml only when none exists, then reloadConfig reads the file so
        // edits made on disk are picked up.
        this.saveDefaultConfig();
        this.reloadConfig();
        guiName = ChatColor.translateAlternateColorCodes('&', getConfig().getString("voteGuiName"));
	}
	@Override
	public void onDisable(){
		
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if(commandLabel.equalsIgnoreCase("vote")){
			// Exactly one argument is acted on only when it is reload; any other count, including
			// none, opens the menu.
			if(args.length == 1){
				if(args[0].equalsIgnoreCase("reload")){
					if(sender instanceof Player){
						Player player = (Player)sender;
						// Players need the permission or op status, while the console goes to the
						// else branch and may always reload.
						if(player.hasPermission("vote_gui.reload") || player.isOp()){
							this.saveDefaultConfig();
							this.reloadConfig();
							guiName = ChatColor.translateAlternateColorCodes('&', getConfig().getString("voteGuiName"));
							player.sendMessage("vote gui has been reloaded");
						}
					}
					else{
						this.saveDefaultConfig();
						this.reloadConfig();
						guiName = ChatColor.translateAlternateColorCodes('&', getConfig().getString("voteGuiName"));
						sender.sendMessage("vote gui has been reloaded");
					}
				}
			}
			else{
				if(sender instanceof Player){
					Player player = (Player)sender;
					// A new VoteGui is built on every open, so cool downs are read again from the
					// vote files each time.
					VoteGui voteGui = new VoteGui(player, getConfig().getConfigurationSection("voteSites"));
					player.openInventory(voteGui.getInventory());
				}
				else{
					sender.sendMessage(ChatColor.RED + "Only players can use this command!");
				}
			}
		}
		else if(commandLabel.equalsIgnoreCase("voted")){
			if(sender instanceof Player){
				Player player = (Player)sender;
				if(player.isOp() || player.hasPermission("vote_gui.voted")){
					if(args.length >= 2){
						// The target must be online, because the vote file is keyed by the
						// player's UUID; otherwise the usage text is sent.
						if(Bukkit.getPlayer(args[0]) != null){
							VoteSite.voted(Bukkit.getPlayer(args[0]), args[1]);
							player.sendMessage(Bukkit.getPlayer(args[0]).getName() + " Has voted at " + args[1] + ".");
						}
						else{
							player.sendMessage(ChatColor.RED + "/voted <player> <service>");
						}
					}
					else{
						player.sendMessage(ChatColor.RED + "/voted <player> <service>");
					}
				}
				else{
					player.sendMessage(ChatColor.RED + "Only ops can use this command!");
				}
			}
			else{
				if(args.length >= 2){
					if(Bukkit.getPlayer(args[0]) != null){
						VoteSite.voted(Bukkit.getPlayer(args[0]), args[1]);
						sender.sendMessage(Bukkit.getPlayer(args[0]).getName() + " Has voted at " + args[1] + ".");
					}
					else{
						sender.sendMessage(ChatColor.RED + "/voted <player> <service>");
					}
				}
				else{
					sender.sendMessage(ChatColor.RED + "/voted <player> <service>");
				}
			}
		}
		// Every branch sends its own reply, so true keeps Bukkit from sending the usage text too.
		return true;
	}	
	@EventHandler
	public void onClick(InventoryClickEvent event){
		// The menu is recognised only by its title, compared case-insensitively with guiName.
		if(event.getInventory().getName().equalsIgnoreCase(guiName)){
            if(event.getInventory().contains(event.getCurrentItem())){
            	ItemStack item = event.getCurrentItem();
            	ItemMeta meta = item.getItemMeta();
            	List<String> lore = meta.getLore();
            	event.getWhoClicked().sendMessage(ChatColor.RED + "Vote Link:");
            	// The lore lines after the hint are pieces of the link
            	String link = "";
            	// Starts just after the hint line that VoteGui.getItem puts first; if that line is
            	// missing, indexOf gives -1 and every lore line is joined. A link stored as grey
            	// lines of 15, 15 and 10 characters is stripped of colour and joined back into the
            	// 40-character link.
            	for(int i = lore.indexOf(ChatColor.GREEN + "Click item for link.") + 1; i < lore.size(); i++){
            			link = link + ChatColor.stripColor(lore.get(i));
            	}
            	event.getWhoClicked().sendMessage(link);
            	event.setCancelled(true);
            	event.getWhoClicked().closeInventory();
            }
            // Cancelling clicks anywhere in the menu keeps players from taking or moving its
            // items.
            event.setCancelled(true);
		}
	}
}
