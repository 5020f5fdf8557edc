// Minecraft server stand-in; main is the start.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	
	private PluginManager pluginManager = new PluginManager();
	private YamlConfiguration description;
	private JavaPlugin plugin;
	private HashMap<Runnable, Long> tasks = new HashMap<Runnable, Long>();
	private long currentTick;
	
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new File("plugins"));
		Player player = new Player("neosoup.reload");
		server.dispatchCommand(player, "soup " + String.join(" ", args));
		player.setHealth(14);
		player.setFoodLevel(15);
		player.setItemInHand(new ItemStack(Material.MUSHROOM_SOUP, 2, (short) 0));
		for (int click = 0; click < 2; click++) {
			server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
			System.out.println("Health " + player.getHealth() + ", food " + player.getFoodLevel() + ", saturation " + player.getSaturation() + ", hand " + player.getItemInHand() + ", inventory " + player.getInventory());
			server.tick(20);
		}
	}
	
	public void load(File pluginsFolder) throws Exception {
		description = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml")));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, description.getString("name")));
		plugin.onEnable();
	}
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	
	/**
	 * Returns nothing and skips commands not declared in plugin.yml, where Bukkit's
	 * dispatchCommand returns false.
	 */
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		if (description.contains("commands." + words[0])) {
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
	
	public void runTaskLater(Runnable task, long delay) {
		tasks.put(task, currentTick + delay);
	}
	
	/**
	 * Tasks run only when tick is called by hand; a Bukkit server advances its scheduler every
	 * tick by itself.
	 */
	public void tick(long ticks) {
		currentTick += ticks;
		new HashMap<>(tasks).forEach((task, due) -> {
			if (due <= currentTick) {
				tasks.remove(task);
				task.run();
			}
		});
	}
}
