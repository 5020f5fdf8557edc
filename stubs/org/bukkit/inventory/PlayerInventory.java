// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.ArrayList;

public class PlayerInventory extends ArrayList<ItemStack> {
	
	/**
	 * Appends without stacking or returning leftovers.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			add(item);
		}
	}
}
