package com.quarelin.game.ovo;

import com.quarelin.game.ovo.mysql.StatsSQL;
import com.quarelin.game.ovo.utils.KitAPI;
import com.quarelin.game.ovo.utils.Vote;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

// The match: its start, each new round and its end
public class Starts {
	
	// The vote closes on the map with the most votes and round one begins; Main's timer then sets the boards
	public static void Start() {
		Main.Voting = false;
		Main.Map = Vote.getResult();
		GameStatus.setStatus(GameStatus.ROUND_ONE);
		Main.Time = 0;
		Round();
	}
	
	// Both duellists get a fresh kit for the next round
	public static void Round() {
		for(Player p : Duellists()) {
			KitAPI.GiveKit(p);
		}
	}
	
	// Counts a game played for both duellists, then sends everyone to the hub and restarts the server
	public static void End() {
		GameStatus.setStatus(GameStatus.RESTARTING);
		
		for(Player p : Duellists()) {
			StatsSQL.addGamePlayed(p, 1);
		}
		
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.plugin, new Runnable() {
			
			@Override
			public void run() {
				for(Player all : Bukkit.getOnlinePlayers()) {
					Hub(all);
				}
			}
		}, 10 * 20L);
		
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.plugin, new Runnable() {
			
			@Override
			public void run() {
				Bukkit.spigot().restart();
			}
		}, 12 * 20L);
	}
	
	// Sends the player to the hub server that config.yml names
	public static void Hub(Player p) {
		Main.ServerTP(p, Main.plugin.getConfig().getString("hub-server"));
	}
	
	private static ArrayList<Player> Duellists() {
		ArrayList<Player> duellists = new ArrayList<>(Main.P1);
		duellists.addAll(Main.P2);
		return duellists;
	}
}
