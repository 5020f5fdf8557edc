// Bukkit API stand-in.
package org.bukkit;

/**
 * Only five colours here, unlike Bukkit's full palette.
 */
public enum ChatColor {
	RED, GREEN, GOLD, GRAY, DARK_GRAY;
	
	@Override
	public String toString() {
		return "\u00a7" + "ca678".charAt(ordinal());
	}
}
