/*
 * Shows a boss-style bar to a single player by sending packets for an ender dragon that only those
 * packets reveal; the code here never adds it to the world. setBar creates the dragon 100 blocks
 * below the player, fills a metadata watcher with flags, health and text, and records the dragon
 * in a map keyed by player name. updateBar, teleportBar and removeBar look up that entry and do
 * nothing without one, so setBar must run first.
 */
package com.quarelin.game.ovo.utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.v1_8_R3.DataWatcher;
import net.minecraft.server.v1_8_R3.EntityEnderDragon;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class BarUtil {

	/**
	 * Holds one dragon per player name. A second setBar replaces the entry, so later calls act
	 * only on the newest dragon.
	 */
	private static Map<String, EntityEnderDragon> dragons = new ConcurrentHashMap<>();
	public static void setBar(Player p, String text, float health) {

		Location loc = p.getLocation();
		WorldServer world = ((CraftWorld) p.getLocation().getWorld()).getHandle();

		// the dragon is placed 100 blocks below the player
		EntityEnderDragon dragon = new EntityEnderDragon(world);
		dragon.setLocation(loc.getX(), loc.getY() - 100, loc.getZ(), 0, 0);

		PacketPlayOutSpawnEntityLiving packet = new PacketPlayOutSpawnEntityLiving(dragon);

		final DataWatcher watcher = new DataWatcher(null);
		watcher.a(numbers[0], (byte) numbers[1]); // Flags
		// Health is multiplied by 200 and divided by 100, which doubles it: a health of 50 writes
		// 100. No range check is made.
		watcher.a(numbers[2], health * 200.0F / 100.0F);
		watcher.a(numbers[3], text);
		watcher.a(numbers[4], text); // Name
		watcher.a(numbers[5], (byte) numbers[6]);
		watcher.a(numbers[7], (byte) numbers[6]);

		try {
			// Replaces the packet's own watcher field with the custom watcher by reflection.
			// numbers[6] != 0 is true, so access checks are lifted.
			Field field = packet.getClass().getDeclaredField(strings[0]);
			field.setAccessible(numbers[6] != 0);
			field.set(packet, watcher);
		} catch (Exception ex) {
			ex.printStackTrace();
			// If reflection fails, the dragon is still tracked and the spawn packet is still sent,
			// carrying the dragon's default metadata instead of this text and health.
			dragons.put(p.getName(), dragon);
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
			return;
		}

		dragons.put(p.getName(), dragon);
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);

	}

	public static void updateBar(Player p, String text, float health) {

		if (dragons.containsKey(p.getName())) {

			DataWatcher watcher = new DataWatcher(null);
			watcher.a(numbers[0], (byte) numbers[1]);
			// -1 leaves the health unchanged
			if (health != -1.0F) {
				watcher.a(numbers[2], health * 200.0F / 100.0F);
			}
			// A null text skips both text entries, just as -1 skips health. This is how updateText
			// and updateHealth each change only one part.
			if (text != null) {
				watcher.a(numbers[3], text);
				watcher.a(numbers[4], text);
			}
			watcher.a(numbers[5], (byte) numbers[6]);
			watcher.a(numbers[7], (byte) numbers[6]);
			// Sends only the entries set on this fresh watcher, tagged with the id of the dragon
			// stored by setBar.
			PacketPlayOutEntityMetadata metadataPacket = new PacketPlayOutEntityMetadata(dragons.get(p.getName()).getId(), watcher,
					numbers[6] != 0);
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(metadataPacket);

		}

	}

	public static void updateText(Player p, String text) {
		BarUtil.updateBar(p, text, -1.0F);
	}

	public static void updateHealth(Player p, float health) {
		BarUtil.updateBar(p, null, health);
	}

	public static void teleportBar(Player p) {

		if (dragons.containsKey(p.getName())) {

			Location loc = p.getLocation();
			// Coordinates are sent as fixed-point ints times 32: x 10.5 becomes 336, and y keeps
			// the 100-block offset. Angles are cast to int first and then scaled by 256/360 with
			// integer division, so yaw 90 gives 64.
			PacketPlayOutEntityTeleport tp = new PacketPlayOutEntityTeleport(dragons.get(p.getName()).getId(),
					(int) Math.floor(loc.getX() * numbers[1]), (int) Math.floor((loc.getY() - 100) * numbers[1]),
					(int) Math.floor(loc.getZ() * numbers[1]), (byte) ((int) loc.getYaw() * numbers[8] / numbers[9]),
					(byte) ((int) loc.getPitch() * numbers[8] / numbers[9]), numbers[0] != 0);
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(tp);
		}

	}

	public static void removeBar(Player p) {

		if (dragons.containsKey(p.getName())) {
			// Builds a one-element id array. The map entry is removed before the destroy packet
			// goes out, so later updates for this player do nothing.
			int[] entityId = new int[numbers[6]];
			entityId[numbers[0]] = dragons.get(p.getName()).getId();
			PacketPlayOutEntityDestroy d = new PacketPlayOutEntityDestroy(entityId);
			dragons.remove(p.getName());
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(d);
		}

	}

	public static Set<String> getPlayers() {

		// Copies the names into a new HashSet, so callers can change the result without touching
		// the map. The map's iterator is weakly consistent if the map changes meanwhile.
		Set<String> set = new HashSet<>();
		Iterator<Map.Entry<String, EntityEnderDragon>> iterator = dragons.entrySet().iterator();

		while (iterator.hasNext()) {

			Map.Entry<String, EntityEnderDragon> entry = iterator.next();
			set.add(entry.getKey());

		}

		return set;
	}

	private static String[] strings;
	private static int[] numbers;

	static {
		initNumbers();
		initStrings();
	}

	private static void initNumbers() {
		numbers = new int[10];
		numbers[0] = 0;
		numbers[1] = 32;
		numbers[2] = 6;
		numbers[3] = 10;
		numbers[4] = 2;
		numbers[5] = 11;
		// The value 1 here serves as a boolean true, an array size and a byte value.
		numbers[6] = 1;
		numbers[7] = 3;
		numbers[8] = 256;
		numbers[9] = 360;
	}

	private static void initStrings() {
		strings = new String[numbers[6]];
		strings[numbers[0]] = decode("", "");
	}

	// Decodes the Base64 input and XORs it with the key
	private static String decode(String input, final String key) {
		try {
			input = new String(Base64.getDecoder().decode(input.getBytes("UTF-8")), "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int n = numbers[0];
		final char[] inputChars = input.toCharArray();
		for (int length = inputChars.length, i = numbers[0]; i < length; ++i, ++n) {
			final char c = inputChars[i];
			sb.append((char) (c ^ keyChars[n % keyChars.length]));
		}
		return sb.toString();
	}

}
