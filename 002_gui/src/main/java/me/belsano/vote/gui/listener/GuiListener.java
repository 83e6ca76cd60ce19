package me.belsano.vote.gui.listener;

import me.belsano.vote.gui.site.VoteSite;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class GuiListener implements Listener {
	//
	// OnClick
	@EventHandler
	public void onClick(InventoryClickEvent event) {
		// The inventory is recognised only by its title, so any inventory named the same is
		// treated as the vote gui.
		if(event.getInventory().getName().equalsIgnoreCase(VoteSite.voteGuiName)) {
			event.setCancelled(true);
			// Site i sits in slot i, so raw slots past the last site, including the player's own
			// inventory, and the negative slot of a click outside the window are ignored.
			if(event.getRawSlot() >= 0 && event.getRawSlot() < VoteSite.sites.size()) {
				VoteSite voteSite = VoteSite.sites.get(event.getRawSlot());
				voteSite.sendLink((Player)event.getWhoClicked());
				event.getWhoClicked().closeInventory();
			}
		}
	}
}
