/*
 * Drives Events through the stub plugin manager. The first test checks that only a right click
 * with the hotbar item opens the kit editor. That editor is a 9-slot inventory with the sword,
 * rod, bow and flint and steel in slots 0 to 3. The second test clicks Bob's head in a teleporter
 * and expects the click to be cancelled and the spectator moved to Bob.
 */
package com.quarelin.game.ovo.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quarelin.game.ovo.utils.Items;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.Before;
import org.junit.Test;

public class EventsTest {

	private Server server;

	@Before
	public void setUp() {
		server = new Server();
		Bukkit.setServer(server);
		// Server.join spawns players in the first world, and the head test looks this world up by
		// name, so it must exist before any join.
		server.addWorld("world");
		server.getPluginManager().registerEvents(new Events(), null);
	}

	@Test
	public void rightClickingTheHotbarItemOpensTheKitEditorInTheKitsLayout() {
		CraftPlayer player = server.join("Alice");

		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, Items.Hotbar()));
		// openInventory stays null because onInteract returns early for any action other than a
		// right click.
		assertNull(player.openInventory);

		server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, Items.Hotbar()));
		Inventory editor = player.openInventory;
		assertEquals(9, editor.getSize());
		assertEquals(Material.IRON_SWORD, editor.getItem(0).getType());
		assertEquals(Material.FISHING_ROD, editor.getItem(1).getType());
		assertEquals(Material.BOW, editor.getItem(2).getType());
		assertEquals(Material.FLINT_AND_STEEL, editor.getItem(3).getType());
		assertNull(editor.getItem(4));
	}

	@Test
	public void aHeadInTheTeleporterTakesTheSpectatorToItsOwner() {
		CraftPlayer spectator = server.join("Spec");
		CraftPlayer duellist = server.join("Bob");
		Location arena = new Location(Bukkit.getWorld("world"), 10, 70, -3);
		duellist.teleport(arena);

		ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		meta.setOwner("Bob");
		head.setItemMeta(meta);
		Inventory teleporter = Bukkit.createInventory(null, 9, "teleporter");
		teleporter.addItem(head);

		InventoryClickEvent click = new InventoryClickEvent(spectator, teleporter, 0);
		server.getPluginManager().callEvent(click);
		assertTrue(click.isCancelled());
		// assertSame checks that the spectator holds the very Location Bob was sent to, not just
		// equal coordinates.
		assertSame(arena, spectator.getLocation());
	}
}
