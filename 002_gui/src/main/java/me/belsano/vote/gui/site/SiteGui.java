/*
 * Builds a window sized to hold every site, with one extra row past the full rows, and opens it
 * for a player.
 */
package me.belsano.vote.gui.site;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class SiteGui {
	//
	// Vars
	private Inventory gui = null;
	//
	// Constructor
	public SiteGui(Player player) {
		// Create Inventory
		gui = Bukkit.createInventory(null, (int)Math.round(VoteSite.sites.size() / 9 + .5) * 9, VoteSite.voteGuiName);
		// Add Items.
		for(int i = 0; i < VoteSite.sites.size(); i++) {
			VoteSite voteSite = VoteSite.sites.get(i);
			// Site i goes in slot i, matching GuiListener's lookup by raw slot.
			gui.setItem(i, voteSite.getItem(player.getName()));
		}
		// Open Gui.
		player.openInventory(gui);
	}
}
