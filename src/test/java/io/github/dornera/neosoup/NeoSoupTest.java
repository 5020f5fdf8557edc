/*
 * Runs the plugin named in plugin.yml through the stub Server, with a fresh temporary plugins
 * folder for each test. Each test starts with a player who holds two soups and has 14 health and
 * 15 food. Commands and clicks go through the server. Messages sent to players are printed, and
 * System.out is redirected into a buffer so the tests can read them.
 */
package io.github.dornera.neosoup;

import static org.bukkit.event.block.Action.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class NeoSoupTest {
	
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server = new Server();
	/**
	 * Has the reload permission, while new Player() with no arguments has none; the reload test
	 * uses that second player as the sender who is refused.
	 */
	private Player player = new Player("neosoup.reload");
	private Path config;
	
	@Before
	public void enable() throws Exception {
		// The redirect comes before load, so output printed while the plugin enables is captured
		// too.
		System.setOut(new PrintStream(out));
		server.load(plugins.getRoot());
		config = plugins.getRoot().toPath().resolve("NeoSoup/config.yml");
		player.setHealth(14);
		player.setFoodLevel(15);
		player.setItemInHand(new ItemStack(Material.MUSHROOM_SOUP, 2, (short) 0));
	}
	
	/**
	 * Clears the buffer first so the result holds only the output of this one command.
	 */
	private String said(Player sender, String command) {
		out.reset();
		server.dispatchCommand(sender, command);
		return out.toString();
	}
	
	/**
	 * Advances the clock before clicking, so scheduled tasks that are due run first. The result
	 * joins health, food, held stack and inventory into one string to compare.
	 */
	private String click(Action action, long ticks) throws Exception {
		server.tick(ticks);
		server.getPluginManager().callEvent(new PlayerInteractEvent(player, action));
		return player.getHealth() + " " + player.getFoodLevel() + " " + player.getItemInHand() + " " + player.getInventory();
	}
	
	@Test
	public void enableWritesBundledConfig() throws Exception {
		// The file created on enable must match the bundled resource byte for byte.
		assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(config));
	}
	
	@Test
	public void reloadReadsEditsWithPermission() throws Exception {
		// Written after enable, so EatDelay 3 only shows up once reload has read the file.
		Files.writeString(config, "Config:\n  EatDelay: 3\n");
		assertTrue(said(new Player(), "soup reload").contains("No permission!"));
		said(player, "soup reload");
		assertTrue(said(player, "soup dump").contains("EatDelay: 3"));
	}
	
	@Test
	public void dumpSendsPathsAndValues() {
		assertTrue(said(player, "soup dump").contains("Config.EatDelay: 10"));
	}
	
	@Test
	public void otherArgumentsGetUsage() {
		assertTrue(said(player, "soup").contains("Usage"));
		assertTrue(said(player, "soup eat").contains("Usage"));
	}
	
	@Test
	public void eatingHealsFeedsAndLeavesBowls() throws Exception {
		// A left click changes nothing. A right click raises health from 14 to 20 and food from 15
		// to 16, and swaps one soup for a bowl. Ten ticks later, the next click eats the last
		// soup.
		assertEquals("14.0 15 MUSHROOM_SOUP-0 x 2 []", click(LEFT_CLICK_AIR, 0));
		assertEquals("20.0 16 MUSHROOM_SOUP-0 x 1 [BOWL-0 x 1]", click(RIGHT_CLICK_AIR, 0));
		assertTrue(out.toString().contains("Sound BURP"));
		assertEquals("20.0 20 BOWL-0 x 1 [BOWL-0 x 1]", click(RIGHT_CLICK_BLOCK, 10));
	}
	
	@Test
	public void eatDelayIgnoresClicksUntilItPasses() throws Exception {
		// With the default EatDelay of 10, a click at tick 9 is ignored, and one more tick reaches
		// 10, so the next click eats.
		String eaten = click(RIGHT_CLICK_AIR, 0);
		assertEquals(eaten, click(RIGHT_CLICK_AIR, 9));
		assertNotEquals(eaten, click(RIGHT_CLICK_AIR, 1));
	}
}
