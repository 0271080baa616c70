/*
 * The first test gives Alice the kit with no database and checks the default layout. That layout
 * is stone sword, rod, bow, flint and steel and 5 arrows in slots 0 to 4, full iron armour, and an
 * unbreakable sword and boots. The second test opens EditKitGUI.Sword and checks its 9-slot
 * picker.
 */
package com.quarelin.game.ovo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.junit.Test;

public class KitAPITest {

	@Test
	public void withNoDatabaseTheKitLandsInTheDefaultLayout() {
		Server server = new Server();
		Bukkit.setServer(server);
		CraftPlayer player = server.join("Alice");
		// The hub item in slot 7 lets the test check that GiveKit empties slots the kit does not
		// use.
		player.getInventory().setItem(7, Items.BackToHub());

		KitAPI.GiveKit(player);

		PlayerInventory inventory = player.getInventory();
		assertEquals(Material.STONE_SWORD, inventory.getItem(0).getType());
		assertEquals(Material.FISHING_ROD, inventory.getItem(1).getType());
		assertEquals(Material.BOW, inventory.getItem(2).getType());
		assertEquals(Material.FLINT_AND_STEEL, inventory.getItem(3).getType());
		assertEquals(Material.ARROW, inventory.getItem(4).getType());
		assertEquals(5, inventory.getItem(4).getAmount());
		assertNull(inventory.getItem(7));
		assertEquals(Material.IRON_HELMET, inventory.getHelmet().getType());
		assertEquals(Material.IRON_CHESTPLATE, inventory.getChestplate().getType());
		assertEquals(Material.IRON_LEGGINGS, inventory.getLeggings().getType());
		assertEquals(Material.IRON_BOOTS, inventory.getBoots().getType());
		assertTrue(inventory.getItem(0).getItemMeta().spigot().isUnbreakable());
		assertTrue(inventory.getBoots().getItemMeta().spigot().isUnbreakable());
	}

	@Test
	public void theSlotPickerShowsNinePanesWithTheKitsItemsOverThem() {
		Server server = new Server();
		Bukkit.setServer(server);
		CraftPlayer player = server.join("Alice");

		EditKitGUI.Sword(player);

		Inventory picker = player.openInventory;
		Material[] kit = { Material.IRON_SWORD, Material.FISHING_ROD, Material.BOW, Material.FLINT_AND_STEEL };
		assertEquals(9, picker.getSize());
		for (int slot = 0; slot < 9; slot++) {
			// Slots 0 to 3 expect the kit array's item at that index, so slot 2 gives BOW, and
			// slots 4 to 8 expect a glass pane.
			assertEquals("slot " + slot, slot < 4 ? kit[slot] : Material.STAINED_GLASS_PANE, picker.getItem(slot).getType());
		}
	}
}
