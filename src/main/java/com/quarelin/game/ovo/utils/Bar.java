/*
 * Sends a text message to one player as a chat packet at position 2. setBar wraps the message in
 * fixed text from the strings table, parses the result with the chat serializer and writes the
 * packet straight to the player's connection. Both tables are filled once at class load, and
 * numbers must be filled first.
 */
package com.quarelin.game.ovo.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Bar {

	public static void setBar(Player p, String message) {
		CraftPlayer pl = (CraftPlayer) p;
		// replaceAll treats strings[1] as a regular expression. The joined text must parse as
		// serialized chat, or this call fails before any packet is sent.
		IChatBaseComponent cbc = IChatBaseComponent.ChatSerializer
				.a(strings[0] + message.replaceAll(strings[1], strings[2]) + strings[3]);
		// chat position 2 shows the message above the hotbar
		PacketPlayOutChat bar = new PacketPlayOutChat(cbc, (byte) numbers[2]);
		pl.getHandle().playerConnection.sendPacket(bar);
	}

	private static String[] strings;
	private static int[] numbers;

	static {
		initNumbers();
		initStrings();
	}

	private static void initNumbers() {
		numbers = new int[5];
		numbers[0] = 0;
		numbers[1] = 1;
		numbers[2] = 2;
		numbers[3] = 3;
		numbers[4] = 4;
	}

	private static void initStrings() {
		strings = new String[numbers[4]];
		// Entries 0 and 2 go through the cipher and entries 1 and 3 go through the XOR decoder. A
		// failed decrypt leaves null in its slot.
		strings[numbers[0]] = decrypt("", "");
		strings[numbers[1]] = decode("", "");
		strings[numbers[2]] = decrypt("", "");
		strings[numbers[3]] = decode("", "");
	}

	// Blowfish-decrypts the Base64 input with a key derived from the digest of the key string
	private static String decrypt(String input, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes("UTF-8")), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			// numbers[2] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(numbers[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes("UTF-8"))),
					"UTF-8");
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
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
		// i walks the decoded text and n walks the key, both starting at 0. n % keyChars.length
		// wraps the key, so with a 3-char key the fourth character is XORed with key char 0.
		for (int length = inputChars.length, i = numbers[0]; i < length; ++i, ++n) {
			final char c = inputChars[i];
			sb.append((char) (c ^ keyChars[n % keyChars.length]));
		}
		return sb.toString();
	}
}
