/*
 * Hides a player from every online player and shows them again one tick later, guarded by a
 * cooldown per player name. The cooldown map stores, for each name, the time in milliseconds after
 * which F may run again. The message text is decrypted once at class load.
 */
package com.quarelin.game.ovo.utils;

import com.quarelin.game.ovo.Main;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class FixAPI {

	/**
	 * Entries are added per name and never removed in this code.
	 */
	public static HashMap<String, Long> cooldown = new HashMap<String, Long>();

	// Hides the player from everyone for one tick, at most once every 5 seconds
	public static void F(final Player player) {

		long now = System.currentTimeMillis();
		if (!cooldown.containsKey(player.getName()))
			cooldown.put(player.getName(), now - 10);
		long last = cooldown.get(player.getName());
		if (last < now) {
			// Players in Main.Spec are not hidden and get no message, but their cooldown still
			// resets.
			if (!Main.Spec.contains(player)) {
				for (final Player p : Bukkit.getOnlinePlayers()) {
					p.hidePlayer(player);
					// Each viewer, the player included, gets its own task on the server thread,
					// run 1 tick later.
					Bukkit.getScheduler().scheduleSyncDelayedTask(Main.plugin, new Runnable() {
						@Override
						public void run() {
							p.showPlayer(player);
						}
					}, 1L);
				}
				player.sendMessage(Main.prefix + strings[0]);
			}
			// For example, a run at t=1000 blocks further runs until t=6000. A call at exactly
			// 6000 still fails because the check is strict.
			cooldown.put(player.getName(), now + 5000);
		}
	}

	private static String[] strings;
	private static int[] numbers;

	static {
		initNumbers();
		initStrings();
	}

	private static void initNumbers() {
		numbers = new int[3];
		numbers[0] = 0;
		numbers[1] = 1;
		numbers[2] = 2;
	}

	private static void initStrings() {
		strings = new String[numbers[1]];
		strings[numbers[0]] = decrypt("", "");
	}

	// Blowfish-decrypts the Base64 input with a key derived from the digest of the key string
	private static String decrypt(String input, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes("UTF-8")), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(numbers[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes("UTF-8"))),
					"UTF-8");
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

}
