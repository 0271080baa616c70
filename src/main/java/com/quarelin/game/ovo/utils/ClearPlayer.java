/*
 * Empties a player's inventory, armor slots, or both. ClearAll sets the four armor slots to null
 * and then clears the inventory.
 */
package com.quarelin.game.ovo.utils;

import org.bukkit.entity.Player;

public class ClearPlayer {
	
	public static void ClearInv(Player p) {
		p.getInventory().clear();
	}
	
	public static void ClearAll(Player p) {
		p.getInventory().setHelmet(null);
		p.getInventory().setChestplate(null);
		p.getInventory().setLeggings(null);
		p.getInventory().setBoots(null);
		
		p.getInventory().clear();
	}
	
	public static void ClearArmor(Player p) {
		p.getInventory().setHelmet(null);
		p.getInventory().setChestplate(null);
		p.getInventory().setLeggings(null);
		p.getInventory().setBoots(null);
	}

}
