package com.quarelin.game.ovo.listeners;

import com.quarelin.game.ovo.Main;
import com.quarelin.game.ovo.mysql.StatsSQL;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathEvent implements Listener {
	
	// The kill and the death go into the stats, nothing drops, and the player respawns on the next tick
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		final Player p = e.getEntity();
		
		if(p.getKiller() != null) {
			StatsSQL.addKills(p.getKiller(), 1);
		}
		StatsSQL.addDeaths(p, 1);
		
		e.getDrops().clear();
		e.setDroppedExp(0);
		
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.plugin, new Runnable() {
			
			@Override
			public void run() {
				p.spigot().respawn();
			}
		}, 1L);
	}
}
