/*
 * Checks ClickEvent's guard on the lobby items. Clicks on the hotbar item, the compass and the hub
 * item in slots 0, 1 and 8 come out cancelled. A stone sword in slot 4 and an empty slot 5 stay
 * movable. Each test first hands Bukkit a fresh stub Server, since Bukkit holds one static server.
 */
package com.quarelin.game.ovo.listeners;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quarelin.game.ovo.utils.Items;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class ClickEventTest {

	@Test
	public void theHubItemTheCompassAndTheHotbarItemStayPutOtherItemsMove() {
		Server server = new Server();
		Bukkit.setServer(server);
		server.getPluginManager().registerEvents(new ClickEvent(), null);
		CraftPlayer player = server.join("Alice");
		player.getInventory().setItem(0, Items.Hotbar());
		player.getInventory().setItem(1, Items.Compass());
		player.getInventory().setItem(8, Items.BackToHub());
		player.getInventory().setItem(4, new ItemStack(Material.STONE_SWORD));

		for (int slot : new int[] { 0, 1, 8 }) {
			InventoryClickEvent click = new InventoryClickEvent(player, player.getInventory(), slot);
			server.getPluginManager().callEvent(click);
			assertTrue("slot " + slot, click.isCancelled());
		}
		InventoryClickEvent click = new InventoryClickEvent(player, player.getInventory(), 4);
		server.getPluginManager().callEvent(click);
		assertFalse(click.isCancelled());
	}

	@Test
	public void aClickOnAnEmptySlotIsLeftAlone() {
		Server server = new Server();
		Bukkit.setServer(server);
		CraftPlayer player = server.join("Alice");

		InventoryClickEvent click = new InventoryClickEvent(player, player.getInventory(), 5);
		// Calls the handler directly, so this test needs no registration with the plugin manager.
		new ClickEvent().onClick(click);
		assertFalse(click.isCancelled());
	}
}
