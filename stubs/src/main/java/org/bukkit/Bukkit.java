/* Stand-in for the Bukkit API: static access to the running console server. */
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {
	static Server server;

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title);
	}

	/** The online player of that name, case ignored; null when offline. */
	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}
}
