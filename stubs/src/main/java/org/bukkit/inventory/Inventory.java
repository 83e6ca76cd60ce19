/* Stand-in for the Bukkit API: a titled chest inventory. */
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] items;
	private final String title;

	/**
	 * Takes any size; Bukkit demands a multiple of nine.
	 */
	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public boolean contains(ItemStack item) {
		return item != null && java.util.Arrays.asList(items).contains(item);
	}
}
