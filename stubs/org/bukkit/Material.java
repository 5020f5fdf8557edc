// Bukkit API stand-in.
package org.bukkit;

public enum Material {
	MUSHROOM_SOUP, BOWL;
	
	public static Material getMaterial(String name) {
		// Unknown names throw here, unlike Bukkit, which returns null.
		return valueOf(name);
	}
}
