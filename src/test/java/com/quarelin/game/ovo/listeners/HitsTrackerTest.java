/*
 * Fires damage events from Alice to Bob through the stub plugin manager and reads HitsTracker's
 * static crit, normal and total maps, keyed by attacker. The hit helper varies only Alice's
 * vertical velocity before each 4-damage hit.
 */
package com.quarelin.game.ovo.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quarelin.game.ovo.GameStatus;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;
import org.junit.Before;
import org.junit.Test;

public class HitsTrackerTest {

	private Server server;
	private CraftPlayer attacker;
	private CraftPlayer target;

	@Before
	public void setUp() {
		server = new Server();
		Bukkit.setServer(server);
		server.getPluginManager().registerEvents(new HitsTracker(), null);
		attacker = server.join("Alice");
		target = server.join("Bob");
		// The maps are static, so counts from an earlier test would carry over without this.
		HitsTracker.crit.clear();
		HitsTracker.normal.clear();
		HitsTracker.total.clear();
	}

	private EntityDamageByEntityEvent hit(double attackerSpeedY) {
		attacker.setVelocity(new Vector(0, attackerSpeedY, 0));
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(attacker, target, 4);
		server.getPluginManager().callEvent(event);
		return event;
	}

	@Test
	public void aFallingAttackerHitsCriticallyAnyOtherNormallyAndBothCountInTheTotal() {
		// GameStatus is static too and keeps its value between tests, so each test sets it first.
		GameStatus.setStatus(GameStatus.ROUND_ONE);

		assertFalse(hit(-0.5).isCancelled());
		hit(0.42);
		// Expected trace: -0.5 counts as critical, 0.42 and -0.08 as normal, giving crit 1, normal
		// 2 and total 3 for Alice and no entry for Bob.
		hit(-0.08);

		assertEquals(1, (int) HitsTracker.crit.get(attacker));
		assertEquals(2, (int) HitsTracker.normal.get(attacker));
		assertEquals(3, (int) HitsTracker.total.get(attacker));
		assertNull(HitsTracker.total.get(target));
	}

	@Test
	public void noDamageAndNoHitCountWhileWaitingOrRestarting() {
		for (GameStatus status : new GameStatus[] { GameStatus.WAITING, GameStatus.RESTARTING }) {
			GameStatus.setStatus(status);
			assertTrue(hit(-0.5).isCancelled());
		}
		assertTrue(HitsTracker.total.isEmpty());
	}
}
