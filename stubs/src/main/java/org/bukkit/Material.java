/* Stand-in for the Bukkit API: the materials that the plug-ins' config.yml files use. */
package org.bukkit;

public enum Material {
	WOOL(35), EMERALD_BLOCK(133), REDSTONE_BLOCK(152);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) return material;
		}
		return null;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}
}
