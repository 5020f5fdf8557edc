/*
 * Scheduled task that removes the given player from NeoSoup's eat-delay list when it runs.
 */
package io.github.dornera.neosoup;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TaskResetDelay extends BukkitRunnable {
	
	private Player player;
	private NeoSoup plugin;
	
	public TaskResetDelay(Player player, NeoSoup plugin) {
		this.player = player;
		this.plugin = plugin;
	}
	
	public void run() {
		plugin.resetDelay(player);
	}
}
