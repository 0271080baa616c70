package com.quarelin.game.ovo.listeners;

import com.quarelin.game.ovo.Starts;
import com.quarelin.game.ovo.utils.EditKitGUI;
import com.quarelin.game.ovo.utils.TeleportGUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.SkullMeta;

public class Events implements Listener {
	
	// The lobby and spectator items: the hotbar item opens the kit editor, the compass the teleporter, the slime ball goes to the hub
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		
		if(e.getItem() == null || (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK)) {
			return;
		}
		
		if(e.getItem().getType() == Material.NAME_TAG) {
			EditKitGUI.Open(p);
		} else if(e.getItem().getType() == Material.COMPASS) {
			TeleportGUI.GUI(p);
		} else if(e.getItem().getType() == Material.SLIME_BALL) {
			Starts.Hub(p);
		}
	}
	
	// A head in the teleporter takes the spectator to its owner
	@EventHandler
	public void onTeleporter(InventoryClickEvent e) {
		if(e.getCurrentItem() == null || e.getCurrentItem().getType() != Material.SKULL_ITEM) {
			return;
		}
		
		e.setCancelled(true);
		Player target = Bukkit.getPlayer(((SkullMeta) e.getCurrentItem().getItemMeta()).getOwner());
		if(target != null) {
			e.getWhoClicked().teleport(target.getLocation());
		}
	}
}
