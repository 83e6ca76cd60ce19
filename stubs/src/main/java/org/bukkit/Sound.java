/* Stand-in for the Bukkit API: the sound that the plug-ins' config.yml files name. */
package org.bukkit;

public enum Sound {
	CLICK
}
