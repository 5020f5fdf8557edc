// Bukkit API stand-in.
package org.bukkit.command;

/**
 * Declares only three of Bukkit's sender methods.
 */
public interface CommandSender {
	
	void sendMessage(String message);
	
	void sendMessage(String[] messages);
	
	boolean hasPermission(String permission);
}
