/*
 * Handles a player-only setup command that, after a permission check, branches on the argument
 * count. With no arguments it sends a help listing, with one it stores the sender's current
 * location as the lobby or spectator point through LocationsAPI, and with three it either adds the
 * next numbered spawn to an existing arena or creates a new arena through Files. Every keyword and
 * message comes from TEXTS, which the static initializer decodes only after CONSTANTS has been
 * built.
 */
package com.quarelin.game.ovo.commands;

import com.quarelin.game.ovo.Main;
import com.quarelin.game.ovo.locations.Files;
import com.quarelin.game.ovo.locations.teleport;
import com.quarelin.game.ovo.utils.LocationsAPI;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class setup implements CommandExecutor {
	
	/**
	 * Integer table used for text indexes, argument counts and positions, the spawn limit, the
	 * cipher mode and the key length; it is filled only by initConstants.
	 */
	private static int[] CONSTANTS;
	/**
	 * Keywords and message texts, each decoded once when the class loads; an entry is null when
	 * its decoder threw.
	 */
	private static String[] TEXTS;
	
	/**
	 * initConstants must come first, because initTexts sizes and indexes TEXTS through CONSTANTS
	 * and the decoders also read it.
	 */
	static
	{
		initConstants();
		initTexts();
	}
	
	// Decodes a Base64 text encrypted with DES, keyed by the first 8 bytes of the key's digest
	private static String decryptDes(String encoded, String key)
	{
		try
		{
			// Arrays.copyOf cuts or zero-pads the digest to CONSTANTS[8] bytes to form the DES
			// key.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes("")), CONSTANTS[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			// The cipher mode is read from CONSTANTS, so that entry has to equal one of Cipher's
			// mode values.
			cipher.init(CONSTANTS[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(""))), "");
		}
		catch (Exception exception)
		{
			// A failure is printed and null is returned, so class loading continues with a null
			// text entry.
			exception.printStackTrace();
			return null;
		}
	}
	
	/**
	 * These comparison helpers take ints, so callers turn booleans into 1 or 0 before passing them
	 * to isZero or isNonZero.
	 */
	private static boolean isLess(int first, int second)
	{
		return first < second;
	}
	
	private static boolean isLessOrEqual(int first, int second)
	{
		return first <= second;
	}
	
	private static boolean isEqual(int first, int second)
	{
		return first == second;
	}
	
	private static boolean isZero(int value)
	{
		return value == 0;
	}
	
	private static void initConstants() {
		CONSTANTS = new int[24];
		CONSTANTS[0] = (159 + 129 - 180 + 79 ^ 102 + 60 - 107 + 73)
				& (0x59 ^ 0x62 ^ (0xee ^ 0xbc) & ~(0x4f ^ 0x1d) ^ -" ".length());
		CONSTANTS[1] = " ".length();
		CONSTANTS[2] = "  ".length();
		CONSTANTS[3] = "   ".length();
		CONSTANTS[4] = 0xd5 ^ 0xa8 ^ (0xbf ^ 0xc6);
		CONSTANTS[5] = 0x67 ^ 0x62;
		CONSTANTS[6] = 0x3f ^ 0x39;
		CONSTANTS[7] = 0x5a ^ 0x6c ^ (0xa3 ^ 0x92);
		CONSTANTS[8] = 0xa6 ^ 0xae;
		CONSTANTS[9] = 144 + 108 - 175 + 112 ^ 67 + 171 - 70 + 12;
		CONSTANTS[10] = 0x3e ^ 0x34;
		CONSTANTS[11] = 0x2d ^ 0x26;
		CONSTANTS[12] = 0x3b ^ 0x37;
		CONSTANTS[13] = 78 + 74 - 115 + 169 ^ 25 + 111 - 133 + 192;
		CONSTANTS[14] = 0x4d ^ 0x43;
		CONSTANTS[15] = 0xf2 ^ 0x9c ^ (0x32 ^ 0x53);
		CONSTANTS[16] = 2 ^ 0x12;
		CONSTANTS[17] = 0x14 ^ 0x33 ^ (0x87 ^ 0xb1);
		CONSTANTS[18] = 0x50 ^ 0x42;
		CONSTANTS[19] = 0x40 ^ 0x53;
		CONSTANTS[20] = 0xa5 ^ 0xb1;
		CONSTANTS[21] = 0x6b ^ 0x7e;
		CONSTANTS[22] = 71 + 140 - 75 + 42 ^ 98 + 105 - 112 + 73;
		CONSTANTS[23] = 0x2a ^ 0x3d;
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// Senders that are not players, such as the console, get the CONSTANTS[0] result and no
		// message.
		if (isZero(sender instanceof Player ? 1 : 0))
		{
			return CONSTANTS[0] != 0;
		}
		Player player = (Player) sender;
		// The command name is matched case-insensitively against a decoded text rather than a
		// literal.
		if (isNonZero(command.getName().equalsIgnoreCase(TEXTS[CONSTANTS[0]]) ? 1 : 0))
		{
			if (isZero(player.hasPermission(TEXTS[CONSTANTS[1]]) ? 1 : 0))
			{
				player.sendMessage(Main.noperm);
				return CONSTANTS[1] != 0;
			}
			// A bare command only prints the help lines and then falls through to the final
			// return.
			if (isZero(args.length))
			{
				player.sendMessage(TEXTS[CONSTANTS[2]]);
				player.sendMessage(new StringBuilder(String.valueOf(Main.prefix)).append(TEXTS[CONSTANTS[3]]).toString());
				player.sendMessage(new StringBuilder(String.valueOf(Main.prefix)).append(TEXTS[CONSTANTS[4]]).toString());
				player.sendMessage(TEXTS[CONSTANTS[5]]);
			}
			else if (isEqual(args.length, CONSTANTS[1]))
			{
				// A single argument that matches neither keyword gets no reply.
				if (isNonZero(args[CONSTANTS[0]].equalsIgnoreCase(TEXTS[CONSTANTS[6]]) ? 1 : 0))
				{
					LocationsAPI.setLobby(player);
					player.sendMessage(new StringBuilder(String.valueOf(Main.prefix)).append(TEXTS[CONSTANTS[7]]).toString());
				}
				else if (isNonZero(args[CONSTANTS[0]].equalsIgnoreCase(TEXTS[CONSTANTS[8]]) ? 1 : 0))
				{
					LocationsAPI.setSpec(player);
					player.sendMessage(new StringBuilder(String.valueOf(Main.prefix)).append(TEXTS[CONSTANTS[9]]).toString());
				}
			}
			else if (isEqual(args.length, CONSTANTS[3]))
			{
				// With three arguments, the first two select the action and the arena name sits at
				// index CONSTANTS[2].
				String arenaName = args[CONSTANTS[2]];
				if (isNonZero(args[CONSTANTS[0]].equalsIgnoreCase(TEXTS[CONSTANTS[10]]) ? 1 : 0))
				{
					if (isNonZero(args[CONSTANTS[1]].equalsIgnoreCase(TEXTS[CONSTANTS[11]]) ? 1 : 0))
					{
						if (isNonZero(Files.ArenaExists(arenaName) ? 1 : 0))
						{
							// The new spawn number is the stored count plus CONSTANTS[1]. It is
							// accepted only while it does not exceed CONSTANTS[2], so further
							// requests get the limit message and the count stops growing.
							int spawnNumber = Files.getSpawnAmount(arenaName) + CONSTANTS[1];
							if (isLessOrEqual(spawnNumber, CONSTANTS[2]))
							{
								// The location key is built from a prefix text, the arena name, a
								// separator text and the spawn number; the count is written only
								// after the location has been saved.
								teleport.set(player.getLocation(), new StringBuilder(TEXTS[CONSTANTS[12]]).append(arenaName).append(TEXTS[CONSTANTS[13]]).append(spawnNumber).toString());
								Files.setSpawnAmount(arenaName, spawnNumber);
								player.sendMessage(new StringBuilder(String.valueOf(Main.prefix)).append(TEXTS[CONSTANTS[14]]).append(spawnNumber).append(TEXTS[CONSTANTS[15]]).toString());
								return CONSTANTS[1] != 0;
							}
							player.sendMessage(new StringBuilder(String.valueOf(Main.prefix)).append(TEXTS[CONSTANTS[16]]).toString());
							return CONSTANTS[1] != 0;
						}
						player.sendMessage(new StringBuilder(String.valueOf(Main.prefix)).append(TEXTS[CONSTANTS[17]]).toString());
						return CONSTANTS[1] != 0;
					}
					if (isNonZero(args[CONSTANTS[1]].equalsIgnoreCase(TEXTS[CONSTANTS[18]]) ? 1 : 0))
					{
						// An existing arena name is rejected with a message, and createArena is
						// not called.
						if (isNonZero(Files.ArenaExists(arenaName) ? 1 : 0))
						{
							player.sendMessage(new StringBuilder(String.valueOf(Main.prefix)).append(TEXTS[CONSTANTS[19]]).toString());
							return CONSTANTS[1] != 0;
						}
						Files.createArena(arenaName, TEXTS[CONSTANTS[20]]);
						player.sendMessage(new StringBuilder(String.valueOf(Main.prefix)).append(TEXTS[CONSTANTS[21]]).append(arenaName).append(TEXTS[CONSTANTS[22]]).toString());
						return CONSTANTS[1] != 0;
					}
				}
			}
		}
		// Reached for an unknown command name, unmatched arguments or an unsupported argument
		// count.
		return CONSTANTS[0] != 0;
	}
	
	// Decodes a Base64 text encrypted with a cipher keyed by the full digest of the key
	private static String decryptCipher(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes("")), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(CONSTANTS[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(""))), "");
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}
	
	private static boolean isNonZero(int value)
	{
		return value != 0;
	}
	
	private static void initTexts()
	{
		// The table size comes from CONSTANTS[23], and every slot is addressed through a CONSTANTS
		// index rather than a literal.
		TEXTS = new String[CONSTANTS[23]];
		TEXTS[CONSTANTS[0]] = decryptDes("", "");
		TEXTS[CONSTANTS[1]] = decryptCipher("", "");
		TEXTS[CONSTANTS[2]] = decryptDes("", "");
		TEXTS[CONSTANTS[3]] = decryptDes("", "");
		TEXTS[CONSTANTS[4]] = decryptXor("", "");
		TEXTS[CONSTANTS[5]] = decryptXor("", "");
		TEXTS[CONSTANTS[6]] = decryptCipher("", "");
		TEXTS[CONSTANTS[7]] = decryptCipher("", "");
		TEXTS[CONSTANTS[8]] = decryptDes("", "");
		TEXTS[CONSTANTS[9]] = decryptXor("", "");
		TEXTS[CONSTANTS[10]] = decryptDes("", "");
		TEXTS[CONSTANTS[11]] = decryptXor("", "");
		TEXTS[CONSTANTS[12]] = decryptDes("", "");
		TEXTS[CONSTANTS[13]] = decryptCipher("", "");
		TEXTS[CONSTANTS[14]] = decryptDes("", "");
		TEXTS[CONSTANTS[15]] = decryptXor("", "");
		TEXTS[CONSTANTS[16]] = decryptCipher("", "");
		TEXTS[CONSTANTS[17]] = decryptXor("", "");
		TEXTS[CONSTANTS[18]] = decryptDes("", "");
		TEXTS[CONSTANTS[19]] = decryptXor("", "");
		TEXTS[CONSTANTS[20]] = decryptDes("", "");
		TEXTS[CONSTANTS[21]] = decryptCipher("", "");
		TEXTS[CONSTANTS[22]] = decryptCipher("", "");
	}
	
	// Decodes a Base64 text and XORs it with the repeated key characters
	private static String decryptXor(String encoded, String key)
	{
		try
		{
			// If the charset is unsupported, the exception is printed and the undecoded input is
			// XORed as it stands.
			encoded = new String(Base64.getDecoder().decode(encoded.getBytes("")), "");
		}
		catch (UnsupportedEncodingException exception)
		{
			exception.printStackTrace();
		}
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		// The key index advances together with the text index and wraps through the modulo below,
		// so a key shorter than the text repeats from its start.
		int keyIndex = CONSTANTS[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = CONSTANTS[0];
		while (isLess(i, length))
		{
			char current = chars[i];
			builder.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		return String.valueOf(builder);
	}
}
