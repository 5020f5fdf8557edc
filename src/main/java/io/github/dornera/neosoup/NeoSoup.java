/*
 * Lets players consume configured items by clicking, restoring health and optionally hunger, then
 * swapping the item for a configured leftover. onEnable loads or creates the config and registers
 * the class as its own event listener. onInteract checks permission and the delay list, matches
 * the held item to a key under Config.SoupItems with soupItemGrep, and applies effects through
 * soupUpPlayer. When Config.EatDelay is positive, the player is added to playersOnDelay, and a
 * scheduled TaskResetDelay later removes them through resetDelay. The /soup command reloads or
 * dumps the config.
 */
package io.github.dornera.neosoup;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class NeoSoup extends JavaPlugin implements Listener {
	
	/**
	 * Players who ate recently and are ignored by onInteract until their TaskResetDelay runs.
	 */
	private ArrayList<Player> playersOnDelay = new ArrayList<Player>();
	
	@Override
	public void onEnable() {
		emptyConfigCheck();
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	@Override
	public void onDisable() {
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equals("soup")) {
			switch(args.length) {
			case 1:
				if (args[0].equals("reload")) {
					if (sender.hasPermission("neosoup.reload")) {
						sender.sendMessage(ChatColor.RED + "Reloading NeoSoup config...");
						emptyConfigCheck();
						sender.sendMessage(ChatColor.GREEN + "NeoSoup reload complete.");
					} else {
						sender.sendMessage(ChatColor.RED + "No permission!");
					}
					return true;
				} else if (args[0].equals("dump")) {
					if (sender.hasPermission("neosoup.reload")) {
						sender.sendMessage(ChatColor.GREEN + "Dumping config data...");
						// getValues(true) walks nested sections, so each leaf path such as
						// Config.EatDelay is listed.
						for (Map.Entry<String, Object> entry : getConfig().getValues(true).entrySet()) {
							sender.sendMessage(entry.getKey() + ": " + entry.getValue().toString());
						}
					} else {
						sender.sendMessage(ChatColor.RED + "No permission!");
					}
					return true;
				}
			}
		}
		// Reached for any other command name, argument count or argument.
		sender.sendMessage(new String[] {
				ChatColor.GOLD + "-=[ " + ChatColor.GRAY + "NeoSoup " + ChatColor.DARK_GRAY + "|" + ChatColor.GRAY + " by examplecook" + ChatColor.GOLD + " ]=-",
				ChatColor.RED + "Usage: /soup [reload | dump]"
			});
		return true;
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		if (getConfig().getBoolean("Config.RequiresPermission") && !event.getPlayer().hasPermission("neosoup.use")) {
			return;
		}
		if (playersOnDelay.contains(event.getPlayer())) {
			return;
		}
		if (checkClickable(event.getAction())) {
			ItemStack heldItem = event.getPlayer().getItemInHand();
			String grep = "";
			if (heldItem != null) {
				grep = soupItemGrep(heldItem);
			}
			if (grep != "") {
				// Cancelled so the click's normal action does not happen alongside eating.
				event.setCancelled(true);
				if (soupUpPlayer(event.getPlayer(), getConfig().getInt("Config.SoupItems." + grep + ".Heal"), grep)) {
					// A single item is replaced in hand by the leftover; a larger stack loses one
					// and the leftover goes to the inventory.
					if (heldItem.getAmount() <= 1) {
						event.getPlayer().setItemInHand(new ItemStack(Material.getMaterial(getConfig().getString("Config.SoupItems." + grep + ".LeaveItemBehind"))));
					} else {
						heldItem.setAmount(heldItem.getAmount() - 1);
						event.getPlayer().getInventory().addItem(new ItemStack(Material.getMaterial(getConfig().getString("Config.SoupItems." + grep + ".LeaveItemBehind"))));
					}
					event.getPlayer().updateInventory();
					if (getConfig().getInt("Config.EatDelay") > 0) {
						playersOnDelay.add(event.getPlayer());
						// The delay is counted in server ticks.
						new TaskResetDelay(event.getPlayer(), this).runTaskLater(this, getConfig().getInt("Config.EatDelay"));
					}
				}
			}
		}
	}
	
	private boolean soupUpPlayer(Player player, int healAmt, String grep) {
		// Refuses only when EatOnFull is false, health is full, and hunger either is not healed by
		// this item or is already 20.
		if (!getConfig().getBoolean("Config.SoupItems." + grep + ".EatOnFull") && player.getMaxHealth() == player.getHealth()) {
			if (!getConfig().getBoolean("Config.SoupItems." + grep + ".ShouldHealHunger")) {
				return false;
			} else if (player.getFoodLevel() == 20) {
				return false;
			}
		}
		// Health beyond max, e.g. health 16, max 20, heal 7 gives overflow 3 and health 20.
		int overflow = Math.max(0, (int) player.getHealth() + healAmt - (int) player.getMaxHealth());
		player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + healAmt));
		if (getConfig().getBoolean("Config.SoupItems." + grep + ".ShouldHealHunger")) {
			// Food gains the full heal amount when HealHungerSimultaneously is set, otherwise only
			// the overflow; e.g. food 18 plus 3 gives 20, capped at 20.
			player.setFoodLevel(Math.min(player.getFoodLevel() + (getConfig().getBoolean("Config.SoupItems." + grep + ".HealHungerSimultaneously") ? healAmt : overflow), 20));
			player.setSaturation(player.getSaturation() + getConfig().getInt("Config.SoupItems." + grep + ".Saturate"));
		}
		if (getConfig().getBoolean("Config.SoupItems." + grep + ".SoundOnEat")) {
			player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString("Config.SoupItems." + grep + ".SoundToPlay")), 100, 1);
		}
		return true;
	}
	
	private boolean checkClickable(Action action) {
		// OnLeftClick takes precedence; when it is true, right clicks never count.
		if (getConfig().getBoolean("Config.OnLeftClick")) {
			return action == Action.LEFT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK;
		} else if (getConfig().getBoolean("Config.OnRightClick")) {
			return action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK;
		} else {
			return false;
		}
	}
	
	private void emptyConfigCheck() {
		reloadConfig();
		// A missing file or one without a Config section gets the bundled default written, then
		// reloaded.
		if (!(new File(getDataFolder(), "config.yml").exists()) || !getConfig().contains("Config")) {
			saveDefaultConfig();
			reloadConfig();
		}
	}
	
	public void resetDelay(Player player) {
		if (playersOnDelay.contains(player)) {
			playersOnDelay.remove(player);
		}
	}
	
	// Soup item keys are either MATERIAL or MATERIAL-data
	private String soupItemGrep(ItemStack item) {
		String[] data;
		for (String key : getConfig().getConfigurationSection("Config.SoupItems").getKeys(false)) {
			if (key.contains("-")) {
				data = key.split("-");
				if (data[0].equals(item.getType().toString()) && item.getData().getData() == (Byte.parseByte(data[1]))) {
					return key;
				}
			} else {
				if (key.equals(item.getType().toString())) {
					return key;
				}
			}
		}
		return "";
	}
}
