/* Stand-in for the Bukkit API: a stack of one material, equal to another of the same type, amount, durability and meta. */
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private short durability = 0;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/** A copy: changes to it count only once set back with setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
	}

	@Override
	public ItemStack clone() {
		ItemStack item = new ItemStack(type, amount);
		item.durability = durability;
		item.meta = meta.clone();
		return item;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack item && type == item.type && amount == item.amount && durability == item.durability && meta.equals(item.meta);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, meta);
	}

	@Override
	public String toString() {
		return type + ":" + durability + " " + meta;
	}
}
