/*
 * Builds and opens inventory screens that lay out a player's kit of iron sword, fishing rod, bow
 * and flint and steel at slot numbers read from EditKitSQL for that player. The static block fills
 * an int table and then a string table, and every size, stack amount, slot, pane data value and
 * title index below is a lookup in those two tables, so they must be filled before any public
 * method runs. Open shows only the four kit items. Sword, Rod, Bow and Flint first place nine
 * named glass panes in the slots given by constants[1] through constants[9], and each reads its
 * title and pane labels from its own run of constants entries. Strings are produced once at class
 * load by one of three decoders: DES with a trimmed digest key, a cipher keyed by the full digest,
 * or Base64 followed by repeating-key XOR.
 */
package com.quarelin.game.ovo.utils;

import com.quarelin.game.ovo.mysql.EditKitSQL;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EditKitGUI {
	/**
	 * Filled once by initConstants and only read afterwards; a single entry can serve several
	 * roles (for example a slot number and a message index), so editing one value moves every use
	 * of it.
	 */
	private static int[] constants;
	/**
	 * Decoded strings, reached only through constants entries as indices; an entry is null when
	 * its DES decoder caught an exception, and that null then flows into titles or display names.
	 */
	private static String[] messages;

	static {
		// Order is required: initMessages takes its array length and every index from constants,
		// and decryptDesTruncatedKey reads constants[9] and constants[3], so constants must
		// already be filled.
		initConstants();
		initMessages();
	}

	// Decrypts a Base64 string with DES, using the first bytes of the key's digest as the DES key
	private static String decryptDesTruncatedKey(String encrypted, String key) {
		try {
			// Arrays.copyOf trims the digest to constants[9] bytes, or pads it with zero bytes if
			// the digest is shorter, and that byte array becomes the DES key.
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), constants[9]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			// Cipher mode 2 is Cipher.DECRYPT_MODE, and constants[3] is set to the literal 2 in
			// initConstants.
			cipher.init(constants[3], keySpec);
			// Steps run inside out: the input text is turned into bytes, Base64-decoded,
			// decrypted, and the plaintext bytes are turned back into a String with the named
			// charset.
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(""))), "");
		} catch (Exception e) {
			// Every failure, whether an unknown algorithm, a bad key, bad padding or an
			// unsupported charset, ends here, and the caller receives null rather than an
			// exception.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Plain less-than comparison, used as the loop test in decryptXor.
	 */
	private static boolean isLess(int num1, int num2) {
		return num1 < num2;
	}

	private static void initConstants() {
		// Forty-two slots, indices 0 to 41, and each is assigned exactly once below; initMessages
		// later uses constants[41] as the message array length.
		constants = new int[42];
		// Values are evaluated from these expressions when the class loads; to change one, replace
		// the whole expression with the intended literal rather than editing a single operand.
		constants[0] = 110 ^ 28 ^ 97 ^ 26;
		// Java applies & before ^, so the bracketed and plain XOR terms on each side of & are
		// combined as written before the final mask.
		constants[1] = (1 ^ 99 ^ (224 ^ 197)) & (80 ^ 19 ^ (178 ^ 182) ^ -1);
		// constants[2] is both the stack amount for every pane and the slot of the second pane.
		constants[2] = 1;
		// constants[3] doubles as the cipher mode in both DES decoders and as the slot of the
		// third pane.
		constants[3] = 2;
		constants[4] = 3;
		constants[5] = 146 ^ 150;
		constants[6] = 127 ^ 122;
		constants[7] = 68 ^ 66;
		constants[8] = 24 ^ 31;
		// Because & binds tighter than ^, the term (30 ^ 19) & ~(180 ^ 185) is computed first and
		// then XORed with 121 ^ 113; this entry is the DES key length and also the ninth pane
		// slot.
		constants[9] = 121 ^ 113 ^ (30 ^ 19) & ~(180 ^ 185);
		constants[10] = 92 ^ 86;
		constants[11] = 134 ^ 141;
		constants[12] = 22 ^ 26;
		constants[13] = 48 ^ 61;
		constants[14] = 71 ^ 73;
		constants[15] = 59 ^ 55 ^ 3;
		// In Java + and - bind tighter than ^, so each side is summed left to right before the two
		// sums are XORed; later entries in the same style follow the same rule.
		constants[16] = 40 + 110 - 120 + 102 ^ 142 + 48 - 111 + 69;
		constants[17] = 28 ^ 39 ^ 77 ^ 103;
		constants[18] = 46 + 147 - 86 + 72 ^ 26 + 6 - 10 + 139;
		constants[19] = 44 + 151 - 103 + 60 ^ 94 + 13 - -30 + 2;
		constants[20] = 101 + 34 - 23 + 72 ^ 1 + 118 - -27 + 26;
		constants[21] = 46 ^ 59;
		constants[22] = 86 ^ 127 ^ 146 ^ 173;
		constants[23] = 67 ^ 84;
		constants[24] = 121 ^ 97;
		constants[25] = 107 + 105 - 191 + 143 ^ 120 + 148 - 141 + 62;
		constants[26] = 100 + 82 - 56 + 52 ^ 94 + 137 - 159 + 96;
		constants[27] = 168 ^ 179;
		constants[28] = 122 ^ 97 ^ (44 ^ 43);
		constants[29] = 142 + 119 - 115 + 14 ^ 105 + 13 - 71 + 142;
		constants[30] = 59 ^ 37;
		constants[31] = 51 ^ 44;
		constants[32] = 134 + 63 - 146 + 84 ^ 117 + 82 - 152 + 120;
		constants[33] = 17 ^ 48;
		constants[34] = 92 ^ 126;
		constants[35] = 235 ^ 195 ^ 93 ^ 86;
		constants[36] = 42 + 99 - 110 + 160 ^ 82 + 55 - 59 + 77;
		constants[37] = 154 ^ 188 ^ 3;
		constants[38] = 247 ^ 171 ^ 242 ^ 136;
		constants[39] = 86 + 84 - 100 + 66 ^ 119 + 135 - 124 + 45;
		constants[40] = 42 ^ 98 ^ 162 ^ 194;
		// Last entry, read by initMessages as the length of the messages array.
		constants[41] = 25 ^ 49 ^ 1;
	}

	// Decrypts a Base64 string using the key's digest as the secret key
	private static String decryptDes(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")),
					"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[3], keySpec);
			// Same decode chain as the truncated-key version: text to bytes, Base64, decrypt,
			// bytes back to a String.
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(""))), "");
		} catch (Exception e) {
			// Any failure is printed and turned into a null return, which is stored as a null
			// message entry.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Shows only the four kit items with no filler panes; the items are placed sword, rod, bow,
	 * flint, so if two EditKitSQL getters report the same slot the later item replaces the earlier
	 * one.
	 */
	public static void Open(Player player) {
		// A null holder leaves the inventory tied to no block or entity; its size is constants[0]
		// and its title is messages[constants[1]].
		Inventory inventory = Bukkit.createInventory(null, constants[0], messages[constants[1]]);
		inventory.clear();
		ItemStack sword = new ItemStack(Material.IRON_SWORD);

		inventory.setItem(EditKitSQL.getSword(player), sword);
		ItemStack rod = new ItemStack(Material.FISHING_ROD);

		inventory.setItem(EditKitSQL.getRod(player), rod);
		ItemStack bow = new ItemStack(Material.BOW);

		inventory.setItem(EditKitSQL.getBow(player), bow);
		ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL);

		inventory.setItem(EditKitSQL.getFlint(player), flint);
		// Opening this view replaces whatever inventory view the player had open.
		player.openInventory(inventory);
	}

	/**
	 * Builds the flint-and-steel editing screen: title from messages[constants[31]] and pane
	 * labels from the entries constants[32] through constants[40].
	 */
	public static void Flint(Player player) {
		Inventory inventory = Bukkit.createInventory(null, constants[0], messages[constants[31]]);

		// The legacy (Material, amount, short) constructor makes one pane per stack, and the short
		// data value chooses the pane variant; it reuses constants[0], the same value as the
		// inventory size.
		ItemStack pane1 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta1 = pane1.getItemMeta();
		// Only the display name differs between the nine panes; each pane gets its own ItemMeta
		// copy, edited and written back with setItemMeta.
		meta1.setDisplayName(messages[constants[32]]);
		pane1.setItemMeta(meta1);

		ItemStack pane2 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta2 = pane2.getItemMeta();
		meta2.setDisplayName(messages[constants[33]]);
		pane2.setItemMeta(meta2);

		ItemStack pane3 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta3 = pane3.getItemMeta();
		meta3.setDisplayName(messages[constants[34]]);
		pane3.setItemMeta(meta3);

		ItemStack pane4 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta4 = pane4.getItemMeta();
		meta4.setDisplayName(messages[constants[35]]);
		pane4.setItemMeta(meta4);

		ItemStack pane5 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta5 = pane5.getItemMeta();
		meta5.setDisplayName(messages[constants[36]]);
		pane5.setItemMeta(meta5);

		ItemStack pane6 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta6 = pane6.getItemMeta();
		meta6.setDisplayName(messages[constants[37]]);
		pane6.setItemMeta(meta6);

		ItemStack pane7 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta7 = pane7.getItemMeta();
		meta7.setDisplayName(messages[constants[38]]);
		pane7.setItemMeta(meta7);

		ItemStack pane8 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta8 = pane8.getItemMeta();
		meta8.setDisplayName(messages[constants[39]]);
		pane8.setItemMeta(meta8);

		ItemStack pane9 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta9 = pane9.getItemMeta();
		meta9.setDisplayName(messages[constants[40]]);
		pane9.setItemMeta(meta9);
		// Clearing happens before any slot is set, so the panes and kit items placed next are the
		// only contents.
		inventory.clear();
		// Panes go to slots constants[1] through constants[9] in order; constants[2], constants[3]
		// and constants[4] are the literals 1, 2 and 3.
		inventory.setItem(constants[1], pane1);
		inventory.setItem(constants[2], pane2);
		inventory.setItem(constants[3], pane3);
		inventory.setItem(constants[4], pane4);
		inventory.setItem(constants[5], pane5);
		inventory.setItem(constants[6], pane6);
		inventory.setItem(constants[7], pane7);
		inventory.setItem(constants[8], pane8);
		inventory.setItem(constants[9], pane9);

		ItemStack sword = new ItemStack(Material.IRON_SWORD);

		// Kit items are set after the panes, so a saved kit slot that matches a pane slot shows
		// the item and the pane is overwritten.
		inventory.setItem(EditKitSQL.getSword(player), sword);
		ItemStack rod = new ItemStack(Material.FISHING_ROD);

		inventory.setItem(EditKitSQL.getRod(player), rod);
		ItemStack bow = new ItemStack(Material.BOW);

		inventory.setItem(EditKitSQL.getBow(player), bow);
		ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL);

		inventory.setItem(EditKitSQL.getFlint(player), flint);
		// The player sees the view only after every slot has been filled.
		player.openInventory(inventory);
	}

	/**
	 * Runs once at class load after initConstants; each entry comes from one of the three
	 * decoders, and a DES failure leaves that entry null while XOR entries always get a string.
	 */
	private static void initMessages() {
		// The array length comes from constants[41], so any index taken from constants that is not
		// below it would throw during class loading.
		messages = new String[constants[41]];
		messages[constants[1]] = decryptDesTruncatedKey("",
				"");
		messages[constants[2]] = decryptDes(
				"", "");
		messages[constants[3]] = decryptDes("",
				"");
		messages[constants[4]] = decryptXor("",
				"");
		messages[constants[5]] = decryptDes("",
				"");
		messages[constants[6]] = decryptDesTruncatedKey("",
				"");
		messages[constants[7]] = decryptDesTruncatedKey("",
				"");
		messages[constants[8]] = decryptDesTruncatedKey("",
				"");
		messages[constants[9]] = decryptXor("", "");
		// The entry at index constants[0] is filled here, between entries 9 and 10, and Sword
		// reads it as the label for its eighth pane.
		messages[constants[0]] = decryptXor("", "");
		messages[constants[10]] = decryptDesTruncatedKey("",
				"");
		messages[constants[11]] = decryptXor("",
				"");
		messages[constants[12]] = decryptDes("",
				"");
		messages[constants[13]] = decryptXor("",
				"");
		messages[constants[14]] = decryptDes("",
				"");
		messages[constants[15]] = decryptDesTruncatedKey("",
				"");
		messages[constants[16]] = decryptXor("",
				"");
		messages[constants[17]] = decryptXor("",
				"");
		messages[constants[18]] = decryptXor("",
				"");
		messages[constants[19]] = decryptDesTruncatedKey("",
				"");
		messages[constants[20]] = decryptDes("",
				"");
		messages[constants[21]] = decryptDes("",
				"");
		messages[constants[22]] = decryptXor("",
				"");
		messages[constants[23]] = decryptXor("",
				"");
		messages[constants[24]] = decryptDes("",
				"");
		messages[constants[25]] = decryptDesTruncatedKey("",
				"");
		messages[constants[26]] = decryptDes("",
				"");
		messages[constants[27]] = decryptXor("",
				"");
		messages[constants[28]] = decryptDes("",
				"");
		messages[constants[29]] = decryptDesTruncatedKey("",
				"");
		messages[constants[30]] = decryptDes("",
				"");
		messages[constants[31]] = decryptDes("",
				"");
		// The final entries, from constants[31] through constants[40], hold the flint screen title
		// and its nine pane labels.
		messages[constants[32]] = decryptDesTruncatedKey(
				"",
				"");
		messages[constants[33]] = decryptXor("",
				"");
		messages[constants[34]] = decryptDes("",
				"");
		messages[constants[35]] = decryptDes("",
				"");
		messages[constants[36]] = decryptDes("",
				"");
		messages[constants[37]] = decryptDesTruncatedKey(
				"",
				"");
		messages[constants[38]] = decryptXor("",
				"");
		messages[constants[39]] = decryptDes("",
				"");
		messages[constants[40]] = decryptDesTruncatedKey(
				"",
				"");
	}

	/**
	 * Builds the fishing-rod editing screen: title from messages[constants[11]] and pane labels
	 * from entries constants[12] through constants[20], with the same pane slots and item
	 * placement as Flint.
	 */
	public static void Rod(Player player) {
		Inventory inventory = Bukkit.createInventory(null, constants[0], messages[constants[11]]);

		ItemStack pane1 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta1 = pane1.getItemMeta();
		meta1.setDisplayName(messages[constants[12]]);
		pane1.setItemMeta(meta1);

		ItemStack pane2 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta2 = pane2.getItemMeta();
		meta2.setDisplayName(messages[constants[13]]);
		pane2.setItemMeta(meta2);

		ItemStack pane3 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta3 = pane3.getItemMeta();
		meta3.setDisplayName(messages[constants[14]]);
		pane3.setItemMeta(meta3);

		ItemStack pane4 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta4 = pane4.getItemMeta();
		meta4.setDisplayName(messages[constants[15]]);
		pane4.setItemMeta(meta4);

		ItemStack pane5 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta5 = pane5.getItemMeta();
		meta5.setDisplayName(messages[constants[16]]);
		pane5.setItemMeta(meta5);

		ItemStack pane6 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta6 = pane6.getItemMeta();
		meta6.setDisplayName(messages[constants[17]]);
		pane6.setItemMeta(meta6);

		ItemStack pane7 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta7 = pane7.getItemMeta();
		meta7.setDisplayName(messages[constants[18]]);
		pane7.setItemMeta(meta7);

		ItemStack pane8 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta8 = pane8.getItemMeta();
		meta8.setDisplayName(messages[constants[19]]);
		pane8.setItemMeta(meta8);

		ItemStack pane9 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta9 = pane9.getItemMeta();
		meta9.setDisplayName(messages[constants[20]]);
		pane9.setItemMeta(meta9);
		// Clearing comes before the panes and kit items are placed, as in Flint.
		inventory.clear();
		inventory.setItem(constants[1], pane1);
		inventory.setItem(constants[2], pane2);
		inventory.setItem(constants[3], pane3);
		inventory.setItem(constants[4], pane4);
		inventory.setItem(constants[5], pane5);
		inventory.setItem(constants[6], pane6);
		inventory.setItem(constants[7], pane7);
		inventory.setItem(constants[8], pane8);
		inventory.setItem(constants[9], pane9);

		ItemStack sword = new ItemStack(Material.IRON_SWORD);

		// Items placed after the panes overwrite any pane sharing the same saved slot.
		inventory.setItem(EditKitSQL.getSword(player), sword);
		ItemStack rod = new ItemStack(Material.FISHING_ROD);

		inventory.setItem(EditKitSQL.getRod(player), rod);
		ItemStack bow = new ItemStack(Material.BOW);

		inventory.setItem(EditKitSQL.getBow(player), bow);
		ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL);

		inventory.setItem(EditKitSQL.getFlint(player), flint);
		player.openInventory(inventory);
	}

	/**
	 * Builds the bow editing screen: title from messages[constants[21]] and pane labels from
	 * entries constants[22] through constants[30]; the layout steps are the same as in Rod and
	 * Flint.
	 */
	public static void Bow(Player player) {
		Inventory inventory = Bukkit.createInventory(null, constants[0], messages[constants[21]]);

		ItemStack pane1 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta1 = pane1.getItemMeta();
		meta1.setDisplayName(messages[constants[22]]);
		pane1.setItemMeta(meta1);

		ItemStack pane2 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta2 = pane2.getItemMeta();
		meta2.setDisplayName(messages[constants[23]]);
		pane2.setItemMeta(meta2);

		ItemStack pane3 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta3 = pane3.getItemMeta();
		meta3.setDisplayName(messages[constants[24]]);
		pane3.setItemMeta(meta3);

		ItemStack pane4 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta4 = pane4.getItemMeta();
		meta4.setDisplayName(messages[constants[25]]);
		pane4.setItemMeta(meta4);

		ItemStack pane5 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta5 = pane5.getItemMeta();
		meta5.setDisplayName(messages[constants[26]]);
		pane5.setItemMeta(meta5);

		ItemStack pane6 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta6 = pane6.getItemMeta();
		meta6.setDisplayName(messages[constants[27]]);
		pane6.setItemMeta(meta6);

		ItemStack pane7 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta7 = pane7.getItemMeta();
		meta7.setDisplayName(messages[constants[28]]);
		pane7.setItemMeta(meta7);

		ItemStack pane8 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta8 = pane8.getItemMeta();
		meta8.setDisplayName(messages[constants[29]]);
		pane8.setItemMeta(meta8);

		ItemStack pane9 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta9 = pane9.getItemMeta();
		meta9.setDisplayName(messages[constants[30]]);
		pane9.setItemMeta(meta9);
		// Same order as the other screens: clear, panes in slots constants[1] to constants[9],
		// then the four kit items.
		inventory.clear();
		inventory.setItem(constants[1], pane1);
		inventory.setItem(constants[2], pane2);
		inventory.setItem(constants[3], pane3);
		inventory.setItem(constants[4], pane4);
		inventory.setItem(constants[5], pane5);
		inventory.setItem(constants[6], pane6);
		inventory.setItem(constants[7], pane7);
		inventory.setItem(constants[8], pane8);
		inventory.setItem(constants[9], pane9);

		ItemStack sword = new ItemStack(Material.IRON_SWORD);

		inventory.setItem(EditKitSQL.getSword(player), sword);
		ItemStack rod = new ItemStack(Material.FISHING_ROD);

		inventory.setItem(EditKitSQL.getRod(player), rod);
		ItemStack bow = new ItemStack(Material.BOW);

		inventory.setItem(EditKitSQL.getBow(player), bow);
		ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL);

		inventory.setItem(EditKitSQL.getFlint(player), flint);
		player.openInventory(inventory);
	}

	// Base64-decodes the input and XORs it with the repeating key
	private static String decryptXor(String encoded, String key) {
		// If the charset is unsupported, only a stack trace is printed and the loop below XORs the
		// undecoded input string instead.
		try {
			encoded = new String(Base64.getDecoder().decode(encoded.getBytes("")), "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The output gets exactly one char per input char, so its length equals the decoded text
		// length.
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		// keyIndex and index start at the same value and advance together, so input char i is
		// XORed with keyChars[i % key length]; with a 3-char key, index 4 uses keyChars[1], so the
		// key repeats.
		int keyIndex = constants[1];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = constants[1];
		while (isLess(index, length)) {
			char c = chars[index];
			// XOR works on 16-bit chars, and the cast brings the int result back into char range.
			result.append(((char) (c ^ keyChars[keyIndex % keyChars.length])));
			++keyIndex;
			++index;
		}

		return String.valueOf(result);
	}

	/**
	 * Builds the sword editing screen: title from messages[constants[2]] and pane labels from
	 * entries constants[3] to constants[9], then constants[0], then constants[10], in that order
	 * for panes one to nine.
	 */
	public static void Sword(Player player) {
		Inventory inventory = Bukkit.createInventory(null, constants[0], messages[constants[2]]);

		ItemStack pane1 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta1 = pane1.getItemMeta();
		meta1.setDisplayName(messages[constants[3]]);
		pane1.setItemMeta(meta1);

		ItemStack pane2 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta2 = pane2.getItemMeta();
		meta2.setDisplayName(messages[constants[4]]);
		pane2.setItemMeta(meta2);

		ItemStack pane3 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta3 = pane3.getItemMeta();
		meta3.setDisplayName(messages[constants[5]]);
		pane3.setItemMeta(meta3);

		ItemStack pane4 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta4 = pane4.getItemMeta();
		meta4.setDisplayName(messages[constants[6]]);
		pane4.setItemMeta(meta4);

		ItemStack pane5 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta5 = pane5.getItemMeta();
		meta5.setDisplayName(messages[constants[7]]);
		pane5.setItemMeta(meta5);

		ItemStack pane6 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta6 = pane6.getItemMeta();
		meta6.setDisplayName(messages[constants[8]]);
		pane6.setItemMeta(meta6);

		ItemStack pane7 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta7 = pane7.getItemMeta();
		meta7.setDisplayName(messages[constants[9]]);
		pane7.setItemMeta(meta7);

		ItemStack pane8 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta8 = pane8.getItemMeta();
		// The eighth label uses index constants[0], the same value that sets the inventory size
		// and the pane data value.
		meta8.setDisplayName(messages[constants[0]]);
		pane8.setItemMeta(meta8);

		ItemStack pane9 = new ItemStack(Material.STAINED_GLASS_PANE, constants[2], ((short) constants[0]));
		ItemMeta meta9 = pane9.getItemMeta();
		meta9.setDisplayName(messages[constants[10]]);
		pane9.setItemMeta(meta9);
		// Clearing comes first, then the panes go to slots constants[1] to constants[9], then the
		// kit items go to their saved slots.
		inventory.clear();
		inventory.setItem(constants[1], pane1);
		inventory.setItem(constants[2], pane2);
		inventory.setItem(constants[3], pane3);
		inventory.setItem(constants[4], pane4);
		inventory.setItem(constants[5], pane5);
		inventory.setItem(constants[6], pane6);
		inventory.setItem(constants[7], pane7);
		inventory.setItem(constants[8], pane8);
		inventory.setItem(constants[9], pane9);

		ItemStack sword = new ItemStack(Material.IRON_SWORD);

		// The kit items overwrite any pane in a matching slot, and among the items the later ones
		// win on a shared slot.
		inventory.setItem(EditKitSQL.getSword(player), sword);
		ItemStack rod = new ItemStack(Material.FISHING_ROD);

		inventory.setItem(EditKitSQL.getRod(player), rod);
		ItemStack bow = new ItemStack(Material.BOW);

		inventory.setItem(EditKitSQL.getBow(player), bow);
		ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL);

		inventory.setItem(EditKitSQL.getFlint(player), flint);
		player.openInventory(inventory);
	}
}
