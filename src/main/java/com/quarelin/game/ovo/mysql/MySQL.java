/*
 * Keeps one static JDBC connection shared by the whole plugin, opened from values in the plugin
 * config and reported to the server console. Every literal the class uses, such as URL pieces,
 * config keys and console messages, is read from a string table that the static initializer fills
 * once by Base64-decoding text and then either XOR-ing it with a key or decrypting it. connect has
 * to succeed before update or query are useful. getResult and getStatement check the connection
 * themselves and return null when it is down.
 */
package com.quarelin.game.ovo.mysql;

import com.quarelin.game.ovo.Main;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;

public class MySQL {

	/**
	 * Instance initializers run after the static block, so both tables are filled by the time
	 * these indexes are read; the constructor then overwrites all four fields.
	 */
	private String HOST = stringConstants[intConstants[0]];
	private String DATABASE = stringConstants[intConstants[1]];
	private String USER = stringConstants[intConstants[2]];
	private String PASSWORD = stringConstants[intConstants[3]];
	/**
	 * Static and shared by every caller; null means never opened or closed through disconnect.
	 */
	public static Connection con = null;
	
	
	
	/**
	 * The arguments go into the instance fields, but connect builds the connection from config
	 * values instead.
	 */
	public MySQL(String host, String database, String user, String password) {
		this.HOST = host;
		this.DATABASE = database;
		this.USER = user;
		this.PASSWORD = password;
		connect();
	}
	
	public static void connect() {
		// Calling connect while a live connection exists does nothing, so calling it repeatedly is
		// harmless.
		if(!isConnected()) {
			try {
				// The JDBC URL alternates table strings with three config values; user and
				// password are two more config values passed separately.
				con = DriverManager.getConnection(stringConstants[intConstants[4]] + Main.plugin.getConfig().getString(stringConstants[intConstants[5]]) + stringConstants[intConstants[6]] + Main.plugin.getConfig().getString(stringConstants[intConstants[7]]) + stringConstants[intConstants[8]] + Main.plugin.getConfig().getString(stringConstants[intConstants[9]]) + stringConstants[intConstants[10]], Main.plugin.getConfig().getString(stringConstants[intConstants[11]]), Main.plugin.getConfig().getString(stringConstants[intConstants[12]]));
				Bukkit.getConsoleSender().sendMessage(Main.prefix + stringConstants[intConstants[13]]);
			} catch (SQLException e) {
				// A failed connect only logs, leaving con as it was, so callers must check
				// isConnected.
				Bukkit.getConsoleSender().sendMessage(Main.prefix + stringConstants[intConstants[14]]);
			}
		}
	}
	

	
	public static void disconnect() {
		if(!isConnected()) {
			return;
		}
		try {
			con.close();
			// Cleared only after close succeeds; if close throws, con keeps the old object.
			con = null;
			Bukkit.getConsoleSender().sendMessage(Main.prefix + stringConstants[intConstants[15]]);
		} catch (SQLException e) {
			Bukkit.getConsoleSender().sendMessage(Main.prefix + stringConstants[intConstants[16]]);
		}
	}
	
	public static boolean isConnected() {
		try {
			// Treats an SQLException from isClosed the same as no connection.
			if(con != null && !con.isClosed()) {
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			return false;
		}
	}
	
	/**
	 * Runs a raw SQL string as is, so callers must build it safely. Any failure, including a null
	 * con, triggers connect so a later call may find a connection, but the failed statement is not
	 * retried.
	 */
	public static void update(String qry) {
		Statement st = null;
		
		try {
			st = con.createStatement();
			st.executeUpdate(qry);
		} catch (Exception e) {
			connect();
			System.err.println(e);
		}
		// Runs on success and on failure; closeStatement ignores a null statement.
		closeStatement(st);
	}
	
	/**
	 * Returns null on any failure. On success the statement closes itself once the caller closes
	 * the returned ResultSet, so the caller owns that close.
	 */
	public static ResultSet query(String qry) {
		Statement st = null;
		ResultSet rs = null;
		try {
			st = con.createStatement();
			rs = st.executeQuery(qry);
			st.closeOnCompletion();
		} catch (Exception e) {
			closeStatement(st);
			System.err.println(e);
		}
		return rs;
	}
	
	/**
	 * Exceptions from close are printed, not thrown, so cleanup never aborts the caller.
	 */
	public static void closeStatement(Statement st) {
		if(st != null) {
			try {
				st.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Like query but through a PreparedStatement with no parameters bound. Returns null when
	 * disconnected or when the query fails; the caller closes the ResultSet, which also closes the
	 * statement.
	 */
	public static ResultSet getResult(String qry) {
		   
		if(isConnected()){
		  
		   
		   try {
		   PreparedStatement ps = getStatement(qry);
		   ResultSet rs = ps.executeQuery();
		   ps.closeOnCompletion();
		   return rs;
		  
		   } catch (SQLException e) {
		   e.printStackTrace();
		  
		   }
		}
		                return null;
	
		}
	
	/**
	 * Returns null when disconnected or when preparing fails, so callers must check before binding
	 * parameters.
	 */
	public static PreparedStatement getStatement(String qry) {
	
	if(isConnected()){
	  
	  
	  try {
	  return con.prepareStatement(qry);
	 
	  } catch (SQLException e) {
	  e.printStackTrace();
	 
	  }
	}
	                return null;
	                }
	
	
	private static boolean isZero(int n1) {
		return n1 == 0;
	}
	
	private static boolean isLessThan(int n1, int n2) {
		return n1 < n2;
	}
	
	private static boolean isNonZero(int n1) {
		return n1 != 0;
	}
	
	private static boolean isNotNull(Object object) {
		return object != null;
	}
	
	/**
	 * Indexes into stringConstants and values for the decoders; initInts must fill it before
	 * initStrings reads it.
	 */
	private static int[] intConstants;
	private static String[] stringConstants;
	
	static {
		// Order matters: initStrings and the decoders read intConstants.
		initInts();
		initStrings();
	}
	
	
	/**
	 * Base64-decodes the data, then XORs each character with the key, cycling through the key's
	 * characters from the first.
	 */
	private static String decodeXor(String data, String key) {
		Object decoded = data;
		try {
			decoded = new String(Base64.getDecoder().decode(((String) decoded).getBytes("")), "");
		} catch (UnsupportedEncodingException unsupportedEncodingException) {
			unsupportedEncodingException.printStackTrace();
		}
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants[0];
		char[] chars = ((String) decoded).toCharArray();
		int length = chars.length;
		int i = intConstants[0];
		// XOR each character with the repeating key
		while (isLessThan(i, length)) {
			char c = chars[i];
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++i;
		}
		return String.valueOf(builder);
	}
	
	/**
	 * Hashes the key with a message digest and uses the digest bytes as the cipher key; returns
	 * null on any failure, leaving a null entry in the table.
	 */
	private static String decryptAes(String data, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(""))), "");
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
	
	private static String decryptDes(String data, String key) {
		try {
			// The digest is truncated to the length held in intConstants[8] before it is used as
			// the DES key.
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), intConstants[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(""))), "");
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
	
	// Fills the table of encoded strings used throughout the class
	private static void initStrings() {
		// The table size comes from intConstants[17]; every index used below and elsewhere must
		// stay below it.
		stringConstants = new String[intConstants[17]];
		stringConstants[intConstants[0]] = decodeXor("", "");
		stringConstants[intConstants[1]] = decryptAes("", "");
		stringConstants[intConstants[2]] = decodeXor("", "");
		stringConstants[intConstants[3]] = decryptAes("", "");
		stringConstants[intConstants[4]] = decryptDes("", "");
		stringConstants[intConstants[5]] = decryptDes("", "");
		stringConstants[intConstants[6]] = decryptDes("", "");
		stringConstants[intConstants[7]] = decodeXor("", "");
		stringConstants[intConstants[8]] = decryptAes("", "");
		stringConstants[intConstants[9]] = decryptDes("", "");
		stringConstants[intConstants[10]] = decryptAes("", "");
		stringConstants[intConstants[11]] = decodeXor("", "");
		stringConstants[intConstants[12]] = decryptAes("", "");
		stringConstants[intConstants[13]] = decodeXor("", "");
		stringConstants[intConstants[14]] = decryptDes("", "");
		stringConstants[intConstants[15]] = decodeXor("", "");
		stringConstants[intConstants[16]] = decryptAes("", "");
	}
	
	private static void initInts() {
		// Eighteen slots, matching the highest index read elsewhere, intConstants[17].
		intConstants = new int[18];
		MySQL.intConstants[0] = (0x22 ^ 0x29 ^ (0x41 ^ 0x57)) & (0xE ^ 0x16 ^ (7 ^ 2) ^ -" ".length());
		MySQL.intConstants[1] = " ".length();
		MySQL.intConstants[2] = "  ".length();
		MySQL.intConstants[3] = "   ".length();
		MySQL.intConstants[4] = 0xB3 ^ 0xB7;
		MySQL.intConstants[5] = 0xF7 ^ 0xBE ^ (0xFC ^ 0xB0);
		MySQL.intConstants[6] = 0x6C ^ 0x6A;
		MySQL.intConstants[7] = 0x3A ^ 0x3D;
		MySQL.intConstants[8] = 0xB7 ^ 0xBF;
		MySQL.intConstants[9] = 4 + 57 - -17 + 54 ^ 0 + 71 - -13 + 57;
		MySQL.intConstants[10] = 0x4B ^ 0x41;
		MySQL.intConstants[11] = 0x96 ^ 0x93 ^ (0x34 ^ 0x3A);
		MySQL.intConstants[12] = 0xC9 ^ 0xC5;
		MySQL.intConstants[13] = 0xA9 ^ 0xB8 ^ (0xB7 ^ 0xAB);
		MySQL.intConstants[14] = 0xA ^ 4;
		MySQL.intConstants[15] = 0x46 ^ 0x49;
		MySQL.intConstants[16] = 0x94 ^ 0x84;
		MySQL.intConstants[17] = 0x29 ^ 0x38;
	}
	
}
