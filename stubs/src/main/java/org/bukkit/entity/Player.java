/* Stand-in for the Bukkit API: an online player of the console server, who sees what the server prints to them. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final boolean op;
	private Inventory openInventory = null;

	public Player(Server server, String name, boolean op) {
		this.server = server;
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	/** The offline-mode id, made from the name. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean isOp() {
		return op;
	}

	/** Permissions are granted to ops and no one else. */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		server.print("to " + name + ": " + message);
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		server.print(name + " opens inventory " + inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) server.print("  slot " + slot + ": " + inventory.getItem(slot));
		}
	}

	public void closeInventory() {
		openInventory = null;
		server.print(name + " closes the inventory");
	}

	public Location getLocation() {
		return new Location();
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		server.print(name + " hears " + sound);
	}
}
