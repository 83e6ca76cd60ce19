/* Stand-in for the Bukkit API: the chat colours the plug-ins use. */
package org.bukkit;

public enum ChatColor {
	/**
	 * Only four colours here; real ChatColor defines every code.
	 */
	GREEN('a'), RED('c'), GRAY('7'), YELLOW('e');

	public static final char COLOR_CHAR = '\u00A7';
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll("(?i)" + java.util.regex.Pattern.quote("" + altColorChar) + "([0-9a-fk-or])", COLOR_CHAR + "$1");
	}

	public static String stripColor(String text) {
		return text.replaceAll("(?i)" + COLOR_CHAR + "[0-9a-fk-or]", "");
	}
}
