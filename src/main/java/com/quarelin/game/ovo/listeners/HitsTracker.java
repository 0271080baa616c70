/*
 * Counts player-on-player melee hits per attacker, splitting them into critical and normal by the
 * attacker's vertical speed, and shows the counts as team prefixes on that attacker's scoreboard.
 * Tracker bumps the crit or normal counter plus the total in three static maps, then UpdateHits
 * rewrites three teams that CheckTeams finds or creates. DamageEvent separately tells an arrow's
 * shooter how much health the target has left. All displayed text comes from the static labels
 * array, filled once when the class loads.
 */
package com.quarelin.game.ovo.listeners;

import com.quarelin.game.ovo.GameStatus;
import com.quarelin.game.ovo.Main;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.bukkit.util.Vector;

public class HitsTracker implements Listener {

	/**
	 * Counters keyed by Player object and shared by all instances; no code in this class removes
	 * entries.
	 */
	public static HashMap<Player, Integer> normal;
	public static HashMap<Player, Integer> crit;
	public static HashMap<Player, Integer> total;

	static {
		crit = new HashMap<>();
		normal = new HashMap<>();
		total = new HashMap<>();
	}

	// An attacker that is not moving upwards (falling) lands a critical hit
	public Boolean Crit(Player player){
		Boolean result = false;
				
		Vector velocity = player.getVelocity();
		// The 0.09 offset puts the threshold at Y <= -0.09, so Y = -0.1 gives -0.01 (crit) while
		// standing still, Y = 0, gives 0.09 (normal).
		double vspeed = velocity.getY() + 0.09;
		if(vspeed <= 0)
			result = true;
		
		return result;
	}

	@EventHandler
	public void Tracker(EntityDamageByEntityEvent event){
		
		// This runs before the player check, so any entity-on-entity damage is cancelled in these
		// states and nothing is counted.
		if(GameStatus.getStatus() == GameStatus.WAITING || GameStatus.getStatus() == GameStatus.RESTARTING){
			event.setCancelled(true);
			return;
		}
		
		if(event.getDamager() instanceof Player && event.getEntity() instanceof Player){			
			
			Player p = (Player) event.getDamager();
			
			if(Crit(p)){
				if(crit.containsKey(p)){
					crit.put(p, crit.get(p)+1);
				}else{
					crit.put(p, 1);
				}
			}
			
			// This is the negation of the check above, so each hit is added to crit or to normal.
			if(!Crit(p)){
				if(normal.containsKey(p)){
					normal.put(p, normal.get(p)+1);
				}else{
					normal.put(p, 1);
				}
			}
			
			// Total grows on every counted hit, so it equals crit plus normal unless the Add
			// methods change them separately.
			if(total.containsKey(p)){
				total.put(p, total.get(p)+1);
			}else{
				total.put(p, 1);
			}
			
			UpdateHits(p);			
		}				
	}

	/**
	 * The Add methods create a missing entry with the given count and do not refresh the
	 * scoreboard, so UpdateHits must be called afterwards to show the change.
	 */
	public void AddCrit(Player player, Integer hits){
		if(crit.containsKey(player)){
			crit.put(player, crit.get(player)+hits);
		}else{
			crit.put(player, hits);
		}
	}

	public void AddNormal(Player player, Integer hits){
		if(normal.containsKey(player)){
			normal.put(player, normal.get(player)+hits);
		}else{
			normal.put(player, hits);
		}
	}

	public void AddTotal(Player player, Integer hits){
		if(total.containsKey(player)){
			total.put(player, total.get(player)+hits);
		}else{
			total.put(player, hits);
		}
	}

	/**
	 * Indexes 0 and 1 build the arrow message, 2, 4 and 6 name the teams, and 3, 5 and 7 prefix
	 * the counts.
	 */
	private static String[] labels;
	static {
		labels = new String[8];

		labels[1] = decryptBlowfish(
				"", "");

		labels[0] = decryptXor(
				"", "");

		labels[2] = decryptXor(
				"", "");

		labels[3] = decryptDes(
				"", "");

		labels[4] = decryptBlowfish(
				"", "");

		labels[5] = decryptDes(
				"", "");

		labels[6] = decryptBlowfish("", "");

		labels[7] = decryptBlowfish("", "");

	}

	public void UpdateHits(Player player){
		// The attacker's current scoreboard is used, so the counts go to whichever board that
		// player sees.
		Scoreboard s = player.getScoreboard();
		
		Integer critHits=0, normalHits=0, totalHits=0;

		if(crit.containsKey(player))
			critHits = crit.get(player);
		
		Team critTeam = CheckTeams(s, labels[2]);
		// A player with no entry shows 0, since the counters start at 0 above.
		critTeam.setPrefix(labels[3] + critHits);
		
		if(normal.containsKey(player))
			normalHits = normal.get(player);
		
		Team normalTeam = CheckTeams(s, labels[4]);
		normalTeam.setPrefix(labels[5] + normalHits);	

		if(total.containsKey(player))
			totalHits = total.get(player);
		
		Team totalTeam = CheckTeams(s, labels[6]);
		totalTeam.setPrefix(labels[7] + totalHits);
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void DamageEvent(EntityDamageByEntityEvent event){
		if(event.getDamager() instanceof Arrow){
			Arrow arrow = (Arrow) event.getDamager();
			if(arrow.getShooter() instanceof Player){
				Player damager = (Player) arrow.getShooter();
				if(event.getEntity() instanceof Player){
					Damageable d = (Damageable)event.getEntity();
					Player damaged = (Player)d;
					double health = d.getHealth();
					// Damage is truncated before subtracting: health 20.0 and final damage 6.7
					// give 6, so 14 is reported.
					Integer damage = (int)event.getFinalDamage();
					if(!d.isDead()){
						// A shot that leaves the target at 0 or below sends no message.
						if((int)(health-damage) > 0){
							damager.sendMessage(Main.prefix + damaged.getDisplayName() + labels[1] + (int)(health-damage) + labels[0]);
						}				
					}
				}
			}		
		}		
	}

	/**
	 * Base64-decodes the input, then XORs each char with the key char at index i modulo the key
	 * length, so a 3-char key repeats as 0, 1, 2, 0, and so on.
	 */
	private static String decryptXor(final String str, final String key) {

		String ciphertext = str;
		try {
			// If UTF-8 is unsupported, the input is XORed without decoding.
			ciphertext = new String(Base64.getDecoder().decode(str.getBytes("UTF-8")), "UTF-8");
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final StringBuilder decrypted = new StringBuilder();
		final char[] x = key.toCharArray();
		int i = 0;
		for (final char c : ciphertext.toCharArray()) {
			decrypted.append((char) (c ^ x[i % x.length]));
			i++;
		}
		return decrypted.toString();
	}

	private static String decryptDes(final String ciphertext, final String password) {
		try {
			// DES needs an 8-byte key, so the password digest is cut to its first 8 bytes.
			SecretKeySpec key = new SecretKeySpec(Arrays
					.copyOf(MessageDigest.getInstance("").digest(password
							.getBytes("UTF-8")), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			String plainText = new String(cipher.doFinal(Base64.getDecoder()
					.decode(ciphertext.getBytes("UTF-8"))), "UTF-8");
			return plainText;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptBlowfish(final String ciphertext, final String password) {
		try {
			// Unlike decryptDes, the full digest length is used as the Blowfish key.
			SecretKeySpec key = new SecretKeySpec(MessageDigest
					.getInstance("").digest(password
							.getBytes("UTF-8")), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, key);
			String plainText = new String(cipher.doFinal(Base64.getDecoder()
					.decode(ciphertext.getBytes("UTF-8"))), "UTF-8");
			return plainText;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Reusing a team that already exists stops registerNewTeam from being called twice for the
	 * same name on one scoreboard.
	 */
	public Team CheckTeams(Scoreboard s, String name){
		
		Team t;
		if(s.getTeam(name) != null){
			t = s.getTeam(name);
		}else{
			t = s.registerNewTeam(name);		
		}	
		
		return t;
	}

}
