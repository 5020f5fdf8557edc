// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	
	private Set<String> permissions;
	private PlayerInventory inventory = new PlayerInventory();
	private ItemStack itemInHand;
	private double health = 20;
	private int foodLevel = 20;
	private float saturation = 5;
	
	public Player(String... permissions) {
		this.permissions = Set.of(permissions);
	}
	
	/**
	 * Prints to standard output, where the test reads it.
	 */
	public void sendMessage(String message) {
		System.out.println(message);
	}
	
	public void sendMessage(String[] messages) {
		sendMessage(String.join("\n", messages));
	}
	
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
	
	public ItemStack getItemInHand() {
		return itemInHand;
	}
	
	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}
	
	public PlayerInventory getInventory() {
		return inventory;
	}
	
	/**
	 * Does nothing here.
	 */
	public void updateInventory() {
	}
	
	public double getMaxHealth() {
		return 20;
	}
	
	public double getHealth() {
		return health;
	}
	
	/**
	 * No range check here; Bukkit throws for health below 0 or above the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}
	
	public int getFoodLevel() {
		return foodLevel;
	}
	
	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}
	
	public float getSaturation() {
		return saturation;
	}
	
	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}
	
	public Location getLocation() {
		return new Location();
	}
	
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("Sound " + sound);
	}
}
