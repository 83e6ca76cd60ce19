/* Stand-in for the Bukkit API: something the server fires to the plug-in's listeners. */
package org.bukkit.event;

public abstract class Event {
}
