/*
 * Each joining player is registered with StatsSQL and EditKitSQL and has names loaded. While the
 * status is WAITING and GameFull is SPACE, the player goes into P1 if it is empty, else into P2,
 * is cleared, sent to the lobby and given the hotbar item, the hub item and a board. The join that
 * leaves both lists non-empty marks the lobby FULL and starts the match. Everyone else becomes a
 * spectator.
 */
package com.quarelin.game.ovo.listeners;

import com.quarelin.game.ovo.GameStatus;
import com.quarelin.game.ovo.Main;
import com.quarelin.game.ovo.Starts;
import com.quarelin.game.ovo.mysql.EditKitSQL;
import com.quarelin.game.ovo.mysql.StatsSQL;
import com.quarelin.game.ovo.utils.ClearPlayer;
import com.quarelin.game.ovo.utils.GameBoard;
import com.quarelin.game.ovo.utils.GameFull;
import com.quarelin.game.ovo.utils.Items;
import com.quarelin.game.ovo.utils.Loadnames;
import com.quarelin.game.ovo.utils.LocationsAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {
	
	// While the lobby has room the player becomes a duellist, and the second one starts the match; anyone later spectates
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		StatsSQL.register(p);
		EditKitSQL.register(p);
		Loadnames.loadNames(p);
		
		// GameFull holds null until something sets it, and null matches neither constant, so such
		// joins spectate.
		if(GameStatus.getStatus() == GameStatus.WAITING && GameFull.getStatus() == GameFull.SPACE) {
			if(Main.P1.isEmpty()) {
				Main.P1.add(p);
			} else {
				Main.P2.add(p);
			}
			
			ClearPlayer.ClearAll(p);
			LocationsAPI.TeleportToLobby(p);
			p.getInventory().setItem(0, Items.Hotbar());
			p.getInventory().setItem(8, Items.BackToHub());
			GameBoard.Boards(p);
			
			if(!Main.P1.isEmpty() && !Main.P2.isEmpty()) {
				GameFull.setStatus(GameFull.FULL);
				Starts.Start();
			}
		} else {
			Main.AddSpectator(p);
		}
	}
}
