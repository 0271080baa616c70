/*
 * Reads and updates per-player game statistics in a SQL table through the MySQL helper, with rows
 * matched by player name. The strings table supplies the text of each SQL statement and each
 * column label. initStrings fills that table when the class loads and picks array slots through
 * the constants table, so initConstants must run first. Getters bind a name, read one integer
 * column from the first row, and return 0 on any exception. Add and remove methods read the
 * current value with a getter and write the sum or difference, set methods write the value as
 * given, and getKD and getWL turn two getters into a ratio rounded by round.
 */
package com.quarelin.game.ovo.mysql;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;

/**
 * All members are static, so the two lookup arrays are shared by every method and there is no
 * per-instance state.
 */
public class StatsSQL {

	/**
	 * Uses strings slots 33 and 34 (constants[34] and constants[35] hold those indexes). If no row
	 * matches, the cursor never reaches a row, getInt throws, and the catch returns 0, so a
	 * missing player reads the same as zero deaths.
	 */
	public static int getDeaths(String name) {
		try (PreparedStatement stmt = MySQL.getStatement(strings[constants[34]])) {
			stmt.setString(1, name);
			ResultSet result = stmt.executeQuery();
			result.next();
			int i = result.getInt(strings[constants[35]]);
			result.close();
			stmt.close();
			return i;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// constants[0] is 0, the fallback when the query, the connection or the column read fails.
		return constants[0];
	}
	
	/**
	 * Same lookup as getWins(String) but through statement slot 12 and column slot 13, keyed by
	 * player.getName(), so both overloads match rows by name rather than by UUID.
	 */
	public static int getWins(Player player) {
		try (PreparedStatement stmt = MySQL.getStatement(strings[constants[13]])) {
			stmt.setString(1, player.getName());
			ResultSet result = stmt.executeQuery();
			result.next();
			int i = result.getInt(strings[constants[14]]);
			result.close();
			stmt.close();
			return i;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return constants[0];
	}
	
	/**
	 * Reads the current count through getLoses(Player) before building the update, then binds the
	 * new total to parameter 1 and the name to parameter 2 (constants[2] is 2). If that read fails
	 * it yields 0, so adding 3 would store 3.
	 */
	public static void addLoses(Player player, int loses) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[49]]);
			stmt.setInt(1, StatsSQL.getLoses(player) + loses);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the given value without reading the old one, using the same order as the add and
	 * remove methods: value first, name second.
	 */
	public static void setRounds(Player player, int rounds) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[41]]);
			stmt.setInt(1, rounds);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Name-keyed points lookup through statement slot 7 and column slot 8; the Player overload
	 * reads slots 5 and 6 instead.
	 */
	public static int getPoints(String name) {
		try (PreparedStatement stmt = MySQL.getStatement(strings[constants[8]])) {
			stmt.setString(1, name);
			ResultSet result = stmt.executeQuery();
			result.next();
			int i = result.getInt(strings[constants[9]]);
			result.close();
			stmt.close();
			return i;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return constants[0];
	}
	
	/**
	 * Overwrites the loss count with the given value; a negative argument is stored as is.
	 */
	public static void setLoses(Player player, int loses) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[48]]);
			stmt.setInt(1, loses);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites points through statement slot 9, with parameters in value-then-name order.
	 */
	public static void setPoints(Player player, int points) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[10]]);
			stmt.setInt(1, points);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The new total is plain int addition on the value from getKills(Player), so a total above
	 * Integer.MAX_VALUE wraps to a negative number.
	 */
	public static void addKills(Player player, int amount) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[30]]);
			stmt.setInt(1, getKills(player) + amount);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles the zero cases first: no kills and no deaths give 0, kills without deaths return the
	 * kill count itself (5 kills and 0 deaths give 5.0), and deaths without kills give 0. With
	 * both nonzero the ratio is rounded to two places, so 5 kills and 2 deaths give 2.5, and 7 and
	 * 3 give 2.33.
	 */
	public static float getKD(String name) {
		float kills = getKills(name);
		float deaths = getDeaths(name);
		if (kills == constants[0] && deaths == constants[0]) {
			return constants[0];
		} else if (kills > constants[0] && deaths == constants[0]) {
			return kills;
		} else if (deaths > constants[0] && kills == constants[0]) {
			return constants[0];
		} else {
			// Positive ratios above 0.0001 take this branch. A smaller ratio falls through to the
			// inverse checks: 1 kill and 20000 deaths give 0.00005, kills > deaths is false, and
			// deaths / kills returns round(20000, 2) = 20000.
			if (kills / deaths > 0.0001) {
				return (float) round(kills / deaths, constants[2]);
			} else if (kills > deaths) {
				return kills / deaths;
			} else if (deaths / kills > 0.0001) {
				return (float) round(deaths / kills, constants[2]);
			} else if (deaths > kills) {
				return deaths / kills;
			} else {
				return kills / deaths;
			}
		}
	}
	
	/**
	 * Subtracts from the value read by getPoints(Player) with no lower bound, so removing 50 from
	 * 30 stores -20.
	 */
	public static void removePoints(Player player, int amount) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[12]]);
			stmt.setInt(1, getPoints(player) - amount);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same case split as getKD, using the String overloads of getWins and getLoses: 3 wins and 0
	 * losses give 3.0, and 3 wins and 2 losses give 1.5.
	 */
	public static float getWL(String name) {
		float wins = getWins(name);
		float loses = getLoses(name);
		if (wins == constants[0] && loses == constants[0]) {
			return constants[0];
		} else if (wins > constants[0] && loses == constants[0]) {
			return wins;
		} else if (loses > constants[0] && wins == constants[0]) {
			return constants[0];
		} else {
			if (wins / loses > 0.0001) {
				return (float) round(wins / loses, constants[2]);
			} else if (wins > loses) {
				return wins / loses;
			} else if (loses / wins > 0.0001) {
				return (float) round(loses / wins, constants[2]);
			} else if (loses > wins) {
				return loses / wins;
			} else {
				return wins / loses;
			}
		}
	}
	
	/**
	 * Player-keyed points lookup (slots 5 and 6); addPoints and removePoints read their base value
	 * here.
	 */
	public static int getPoints(Player player) {
		try (PreparedStatement stmt = MySQL.getStatement(strings[constants[6]])) {
			stmt.setString(1, player.getName());
			ResultSet result = stmt.executeQuery();
			result.next();
			int i = result.getInt(strings[constants[7]]);
			result.close();
			stmt.close();
			return i;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return constants[0];
	}
	
	/**
	 * getKD uses this name-keyed kill lookup (slots 26 and 27).
	 */
	public static int getKills(String name) {
		try (PreparedStatement stmt = MySQL.getStatement(strings[constants[27]])) {
			stmt.setString(1, name);
			ResultSet result = stmt.executeQuery();
			result.next();
			int i = result.getInt(strings[constants[28]]);
			result.close();
			stmt.close();
			return i;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return constants[0];
	}
	
	/**
	 * Base value for addRounds and removeRounds; returns 0 when no row matches.
	 */
	public static int getRounds(Player player) {
		try (PreparedStatement stmt = MySQL.getStatement(strings[constants[39]])) {
			stmt.setString(1, player.getName());
			ResultSet result = stmt.executeQuery();
			result.next();
			int i = result.getInt(strings[constants[40]]);
			result.close();
			stmt.close();
			return i;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return constants[0];
	}
	
	/**
	 * Subtracts from getRounds(Player) with no lower bound, so the stored count can go negative.
	 */
	public static void removeRounds(Player player, int rounds) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[43]]);
			stmt.setInt(1, getRounds(player) - rounds);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * There is no Player overload, so addGamePlayed and removeGamePlayed pass player.getName()
	 * explicitly.
	 */
	public static int getGamePlayed(String name) {
		try (PreparedStatement stmt = MySQL.getStatement(strings[constants[20]])) {
			stmt.setString(1, name);
			ResultSet result = stmt.executeQuery();
			result.next();
			int i = result.getInt(strings[constants[21]]);
			result.close();
			stmt.close();
			return i;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return constants[0];
	}
	
	/**
	 * Reads the base value through the String getter, then writes the difference with the name as
	 * parameter 2.
	 */
	public static void removeGamePlayed(Player player, int amount) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[24]]);
			stmt.setInt(1, getGamePlayed(player.getName()) - amount);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds to the count from getDeaths(Player); if that read fails it yields 0, so only the delta
	 * is stored.
	 */
	public static void addDeaths(Player player, int deaths) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[37]]);
			stmt.setInt(1, getDeaths(player) + deaths);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Joins strings slots 1 and 2 around a ? placeholder with withPlaceholder and binds the name.
	 * Returns true only when a row comes back and the column labelled by slot 3 is non-null; no
	 * row, a null column or any exception give false.
	 */
	public static boolean playerExists(String name) {
		try {
			PreparedStatement stmt = MySQL.getStatement(withPlaceholder(strings[constants[1]], strings[constants[2]]));
			stmt.setString(1, name);
			ResultSet result = stmt.executeQuery();
			// constants[0] != constants[0] is always false, and it stays the answer when the query
			// returns no row.
			boolean exists = constants[0] != constants[0];
			if (result.next()) {
				exists = result.getString(strings[constants[3]]) != null;
			}
			result.close();
			stmt.close();
			return exists;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return constants[0] != constants[0];
	}
	
	/**
	 * Joins prefix and suffix around a ? marker. If the prefix ends with a quote and the suffix
	 * starts with the same quote, both are dropped so the marker is a bound parameter rather than
	 * text inside a literal: prefix "name = '" with suffix "'" becomes "name = ?". Mismatched
	 * quote kinds or an empty side leave both parts unchanged.
	 */
	static String withPlaceholder(String prefix, String suffix) {
		if (!prefix.isEmpty() && !suffix.isEmpty()) {
			char quote = prefix.charAt(prefix.length() - 1);
			if ((quote == '\'' || quote == '"') && suffix.charAt(0) == quote) {
				prefix = prefix.substring(0, prefix.length() - 1);
				suffix = suffix.substring(1);
			}
		}
		return prefix + "?" + suffix;
	}
	
	/**
	 * getWL uses this name-keyed win lookup (slots 14 and 15).
	 */
	public static int getWins(String name) {
		try (PreparedStatement stmt = MySQL.getStatement(strings[constants[15]])) {
			stmt.setString(1, name);
			ResultSet result = stmt.executeQuery();
			result.next();
			int i = result.getInt(strings[constants[16]]);
			result.close();
			stmt.close();
			return i;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return constants[0];
	}
	
	/**
	 * Slots 0 to 4 hold their own index, slot 5 holds 1000, and slots 6 to 53 hold their index
	 * minus one. Every statement and column slot is reached through this table, so changing a
	 * value redirects each method that uses it.
	 */
	private static int[] constants;
	
	/**
	 * Statement texts and column labels, 52 entries. An entry from cipherDecode or desDecode is
	 * null if that decoder caught an exception.
	 */
	private static String[] strings;
	static {
		initConstants();
		initStrings();
	}
	
	private static void initConstants() {
		// 54 slots, indexes 0 to 53.
		constants = new int[54];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 2;
		constants[3] = 3;
		constants[4] = 4;
		// 1000 is the starting value register binds. It is not an index, which is why strings slot
		// 5 is reached through constants[6].
		constants[5] = 1000;
		constants[6] = 5;
		constants[7] = 6;
		constants[8] = 7;
		constants[9] = 8;
		constants[10] = 9;
		constants[11] = 10;
		constants[12] = 11;
		constants[13] = 12;
		constants[14] = 13;
		constants[15] = 14;
		constants[16] = 15;
		constants[17] = 16;
		constants[18] = 17;
		constants[19] = 18;
		constants[20] = 19;
		constants[21] = 20;
		constants[22] = 21;
		constants[23] = 22;
		constants[24] = 23;
		constants[25] = 24;
		constants[26] = 25;
		constants[27] = 26;
		constants[28] = 27;
		constants[29] = 28;
		constants[30] = 29;
		constants[31] = 30;
		constants[32] = 31;
		constants[33] = 32;
		constants[34] = 33;
		constants[35] = 34;
		constants[36] = 35;
		constants[37] = 36;
		constants[38] = 37;
		constants[39] = 38;
		constants[40] = 39;
		constants[41] = 40;
		constants[42] = 41;
		constants[43] = 42;
		constants[44] = 43;
		constants[45] = 44;
		constants[46] = 45;
		constants[47] = 46;
		constants[48] = 47;
		constants[49] = 48;
		constants[50] = 49;
		constants[51] = 50;
		constants[52] = 51;
		constants[53] = 52;
	}
	
	// Decodes the encoded query and column strings
	private static void initStrings() {
		// constants[53] is 52, so the valid slots are 0 to 51, and each of them is assigned below.
		strings = new String[constants[53]];
		strings[constants[0]] = xorDecode("",
				"");
		strings[constants[1]] = xorDecode("", "");
		strings[constants[2]] = xorDecode("", "");
		strings[constants[3]] = desDecode("", "");
		strings[constants[4]] = xorDecode("",
				"");
		// From here on, each strings slot is one less than the constants index that addresses it.
		strings[constants[6]] = xorDecode("", "");
		strings[constants[7]] = xorDecode("", "");
		strings[constants[8]] = xorDecode("", "");
		strings[constants[9]] = xorDecode("", "");
		strings[constants[10]] = cipherDecode("",
				"");
		strings[constants[11]] = xorDecode("", "");
		strings[constants[12]] = cipherDecode("",
				"");
		strings[constants[13]] = xorDecode("", "");
		strings[constants[14]] = cipherDecode("", "");
		strings[constants[15]] = xorDecode("", "");
		strings[constants[16]] = xorDecode("", "");
		strings[constants[17]] = cipherDecode("", "");
		strings[constants[18]] = cipherDecode("", "");
		strings[constants[19]] = xorDecode("", "");
		strings[constants[20]] = desDecode("", "");
		strings[constants[21]] = desDecode("", "");
		strings[constants[22]] = xorDecode("",
				"");
		strings[constants[23]] = desDecode("",
				"");
		strings[constants[24]] = cipherDecode("",
				"");
		strings[constants[25]] = cipherDecode("", "");
		strings[constants[26]] = cipherDecode("", "");
		strings[constants[27]] = desDecode("", "");
		strings[constants[28]] = cipherDecode("", "");
		strings[constants[29]] = cipherDecode("",
				"");
		strings[constants[30]] = cipherDecode("",
				"");
		strings[constants[31]] = xorDecode("", "");
		strings[constants[32]] = xorDecode("", "");
		strings[constants[33]] = desDecode("", "");
		strings[constants[34]] = xorDecode("", "");
		strings[constants[35]] = desDecode("", "");
		strings[constants[36]] = xorDecode("", "");
		strings[constants[37]] = cipherDecode("",
				"");
		strings[constants[38]] = cipherDecode("",
				"");
		strings[constants[39]] = xorDecode("", "");
		strings[constants[40]] = cipherDecode("", "");
		strings[constants[41]] = xorDecode("", "");
		strings[constants[42]] = desDecode("",
				"");
		strings[constants[43]] = xorDecode("", "");
		strings[constants[44]] = cipherDecode("", "");
		strings[constants[45]] = desDecode("", "");
		strings[constants[46]] = desDecode("", "");
		strings[constants[47]] = cipherDecode("", "");
		strings[constants[48]] = cipherDecode("",
				"");
		strings[constants[49]] = desDecode("",
				"");
		strings[constants[50]] = xorDecode("", "");
		strings[constants[51]] = cipherDecode("", "");
		strings[constants[52]] = xorDecode("", "");
	}
	
	/**
	 * Base64-decodes the value into text, then XORs each character with the key character at the
	 * same position modulo the key length. With a 3-character key, the fifth character uses the
	 * second key character.
	 */
	private static String xorDecode(String value, String key) {
		try {
			// On UnsupportedEncodingException the trace is printed, value keeps its undecoded
			// text, and the XOR loop still runs on it.
			value = new String(Base64.getDecoder().decode(value.getBytes("")), "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		for (char c : value.toCharArray()) {
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}
	
	/**
	 * Hashes the key with MessageDigest and uses the whole digest as the secret key bytes. Mode
	 * constants[2] is 2, which is Cipher.DECRYPT_MODE. The value is Base64-decoded before doFinal,
	 * and any failure prints the trace and returns null.
	 */
	private static String cipherDecode(String value, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes("")), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(""))),
					"");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Same as cipherDecode except the digest is cut to constants[9] = 8 bytes, the key length DES
	 * takes, before the DES key is built.
	 */
	private static String desDecode(String value, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes("")), constants[9]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(""))),
					"");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Walks the rows of the query in slot 50 in the order the database returns them, counting from
	 * 1. Returns the position of the first row whose name column (slot 51) matches, so with 4 rows
	 * and no match the result is 5. An exception returns the position reached so far, without
	 * printing a trace.
	 */
	public static int getRanking(String name) {
		int ranking = constants[1];
		try (ResultSet result = MySQL.getResult(strings[constants[51]])) {
			while (result.next()) {
				String resultname = result.getString(strings[constants[52]]);
				// Case is ignored, so "ABC" and "abc" match. A null name column throws, and the
				// catch then returns the current position.
				if (resultname.equalsIgnoreCase(name))
					return ranking;
				ranking++;
			}
		} catch (Exception e) {
			return ranking;
		}
		return ranking;
	}
	
	/**
	 * Adds to the value from getWins(Player) and writes the sum through statement slot 17.
	 */
	public static void addWin(Player player, int win) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[18]]);
			stmt.setInt(1, getWins(player) + win);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads rounds through getRounds(Player) and writes the sum through statement slot 41.
	 */
	public static void addRounds(Player player, int rounds) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[42]]);
			stmt.setInt(1, getRounds(player) + rounds);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs statement slot 0 with no bound parameters; errors are only printed.
	 */
	public static void createTable() {
		try (PreparedStatement stmt = MySQL.getStatement(strings[constants[0]])) {
			stmt.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Base value for addDeaths and removeDeaths (slots 31 and 32).
	 */
	public static int getDeaths(Player player) {
		try (PreparedStatement stmt = MySQL.getStatement(strings[constants[32]])) {
			stmt.setString(1, player.getName());
			ResultSet result = stmt.executeQuery();
			result.next();
			int i = result.getInt(strings[constants[33]]);
			result.close();
			stmt.close();
			return i;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return constants[0];
	}
	
	/**
	 * Base value for addLoses and removeLoses (slots 43 and 44).
	 */
	public static int getLoses(Player player) {
		try (PreparedStatement stmt = MySQL.getStatement(strings[constants[44]])) {
			stmt.setString(1, player.getName());
			ResultSet result = stmt.executeQuery();
			result.next();
			int i = result.getInt(strings[constants[45]]);
			result.close();
			stmt.close();
			return i;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return constants[0];
	}
	
	/**
	 * getWL uses this name-keyed loss lookup (slots 45 and 46).
	 */
	public static int getLoses(String name) {
		try (PreparedStatement stmt = MySQL.getStatement(strings[constants[46]])) {
			stmt.setString(1, name);
			ResultSet result = stmt.executeQuery();
			result.next();
			int i = result.getInt(strings[constants[47]]);
			result.close();
			stmt.close();
			return i;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return constants[0];
	}
	
	/**
	 * Subtracts from getWins(Player) with no lower bound; a failed read makes the stored value the
	 * negated amount.
	 */
	public static void removeWin(Player player, int amount) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[19]]);
			stmt.setInt(1, getWins(player) - amount);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Scales by 10^places, rounds half up to a long with Math.round, and scales back: 2.3333 with
	 * 2 places gives 233.33, then 233, then 2.33. getKD and getWL narrow the double result to
	 * float.
	 */
	public static double round(double value, int places) {
		double scale = Math.pow(10, places);
		return Math.round(value * scale) / scale;
	}
	
	/**
	 * Adds to getPoints(Player) and writes the sum, which wraps past Integer.MAX_VALUE like any
	 * int addition.
	 */
	public static void addPoints(Player player, int points) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[11]]);
			stmt.setInt(1, getPoints(player) + points);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Base value for addKills and removeKills (slots 24 and 25).
	 */
	public static int getKills(Player player) {
		try (PreparedStatement stmt = MySQL.getStatement(strings[constants[25]])) {
			stmt.setString(1, player.getName());
			ResultSet result = stmt.executeQuery();
			result.next();
			int i = result.getInt(strings[constants[26]]);
			result.close();
			stmt.close();
			return i;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return constants[0];
	}
	
	/**
	 * Overwrites kills with the given value, value first and name second.
	 */
	public static void setKills(Player player, int kills) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[29]]);
			stmt.setInt(1, kills);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Subtracts from getKills(Player); the result can go below zero.
	 */
	public static void removeKills(Player player, int amount) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[31]]);
			stmt.setInt(1, getKills(player) - amount);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites the games-played count without reading the old value.
	 */
	public static void setGamePlayed(Player player, int amount) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[22]]);
			stmt.setInt(1, amount);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads through the String getter with player.getName(), then writes the sum.
	 */
	public static void addGamePlayed(Player player, int amount) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[23]]);
			stmt.setInt(1, getGamePlayed(player.getName()) + amount);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites deaths with the given value.
	 */
	public static void setDeaths(Player player, int deaths) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[36]]);
			stmt.setInt(1, deaths);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Subtracts from getDeaths(Player); if the read fails, the stored value becomes the negated
	 * amount.
	 */
	public static void removeDeaths(Player player, int deaths) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[38]]);
			stmt.setInt(1, getDeaths(player) - deaths);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites wins with the given value through statement slot 16.
	 */
	public static void setWins(Player player, int wins) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[17]]);
			stmt.setInt(1, wins);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Subtracts from getLoses(Player) with no lower bound.
	 */
	public static void removeLoses(Player player, int loses) {
		try {
			PreparedStatement stmt = MySQL.getStatement(strings[constants[50]]);
			stmt.setInt(1, getLoses(player) - loses);
			stmt.setString(constants[2], player.getName());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Inserts a new row with 1000 starting points and all other stats at zero
	public static void register(Player player) {
		try {
			// Returning here stops a second row being inserted for a name that already has one. If
			// the existence check itself fails it reports false, and the insert is attempted
			// anyway.
			if (playerExists(player.getName())) {
				return;
			}
			PreparedStatement stmt = MySQL.getStatement(strings[constants[4]]);
			// Parameters are bound 1 to 9 in order: name, UUID string, starting points, then six
			// zeros. constants[6] to constants[10] hold 5 to 9, so the indexes stay contiguous
			// even though slot 5 holds 1000.
			stmt.setString(constants[1], player.getName());
			stmt.setString(constants[2], player.getUniqueId().toString());
			stmt.setInt(constants[3], constants[5]);
			stmt.setInt(constants[4], constants[0]);
			stmt.setInt(constants[6], constants[0]);
			stmt.setInt(constants[7], constants[0]);
			stmt.setInt(constants[8], constants[0]);
			stmt.setInt(constants[9], constants[0]);
			stmt.setInt(constants[10], constants[0]);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
