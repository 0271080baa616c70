/*
 * Stores and loads named warp locations in the shared warp configuration. Each warp is a set of
 * entries made by appending stored suffixes to the warp name: world name, x, y, z, yaw and pitch.
 * The static initializer fills an index table first, then builds the suffix table by decoding
 * strings with Blowfish, DES or a Base64-plus-XOR routine, and only then binds Cfg to
 * Files.WarpConfiguration. get and set both do nothing unless Files.WarpFile exists, and set
 * persists its changes through Files.saveConfig.
 */
package com.quarelin.game.ovo.locations;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;

public class teleport
{
	/**
	 * Holds the same configuration object as Files.WarpConfiguration, so changes made here are the
	 * ones Files.saveConfig writes out.
	 */
	public static FileConfiguration Cfg;
	/**
	 * Suffixes appended to warp names. A slot whose decryption failed holds null, and string
	 * concatenation then appends the text "null".
	 */
	private static String[] configKeys;
	/**
	 * Indices into configKeys, plus the DES key length and the cipher mode used by both decrypt
	 * helpers.
	 */
	private static int[] intConstants;
	static
	{
		// Must run first, because initConfigKeys reads intConstants for its array size and
		// indices.
		initIntConstants();
		initConfigKeys();
		Cfg = Files.WarpConfiguration;
	}
	
	private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
	
	/**
	 * Hashes the second argument, keeps intConstants[8] bytes of the digest as the DES key, then
	 * Base64-decodes and decrypts the first argument. Any exception is printed, and null is
	 * returned.
	 */
	private static String decryptDes(String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes("UTF-8")), teleport.intConstants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // "  ".length() gives 2, the value of Cipher.DECRYPT_MODE.
            instance.init(teleport.intConstants[2], key);
            s = new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes("UTF-8"))), "UTF-8");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            s = null;
        }
        return s;
    }
	
	/**
	 * Works like decryptDes, but uses the whole digest as the Blowfish key without truncating it.
	 */
	private static String decryptBlowfish(String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes("UTF-8")), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(teleport.intConstants[2], key);
            s = new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes("UTF-8"))), "UTF-8");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            s = null;
        }
        return s;
    }
	
	/**
	 * Returns null when the warp file is missing or there is no top-level entry for name. The
	 * individual fields are not checked, so a missing coordinate reads as getDouble's default.
	 */
	public static Location get(final String name) {
        if (isNonZero(Files.WarpFile.exists() ? 1 : 0) && isNotNull(teleport.Cfg.get(name))) {
            final World world = Bukkit.getWorld(teleport.Cfg.getString(String.valueOf(name) + teleport.configKeys[teleport.intConstants[0]]));
            final double x = teleport.Cfg.getDouble(String.valueOf(name) + teleport.configKeys[teleport.intConstants[1]]);
            // Adds one block to y, so a location saved with y 64.0 is returned with y 65.0.
            final double y = teleport.Cfg.getDouble(String.valueOf(name) + teleport.configKeys[teleport.intConstants[2]]) + 1.0;
            final double z = teleport.Cfg.getDouble(String.valueOf(name) + teleport.configKeys[teleport.intConstants[3]]);
            // Yaw and pitch are read back as doubles and narrowed to float to fit Location.
            final float yaw = (float)teleport.Cfg.getDouble(String.valueOf(name) + teleport.configKeys[teleport.intConstants[4]]);
            final float pitch = (float)teleport.Cfg.getDouble(String.valueOf(name) + teleport.configKeys[teleport.intConstants[5]]);
            final Location location = new Location(world, x, y, z);
            location.setPitch(pitch);
            location.setYaw(yaw);
            return location;
        }
        return null;
    }
	
	/**
	 * Writes the six fields and saves the file, but only when the warp file exists. The location
	 * must have a world, because getWorld().getName() is called on it directly.
	 */
	public static void set(final Location location, final String name) {
        if (isNonZero(Files.WarpFile.exists() ? 1 : 0)) {
            // Writes through indices 6 to 11, while get reads through indices 0 to 5.
            teleport.Cfg.set(String.valueOf(name) + teleport.configKeys[teleport.intConstants[6]], location.getWorld().getName());
            teleport.Cfg.set(String.valueOf(name) + teleport.configKeys[teleport.intConstants[7]], location.getX());
            teleport.Cfg.set(String.valueOf(name) + teleport.configKeys[teleport.intConstants[8]], location.getY());
            teleport.Cfg.set(String.valueOf(name) + teleport.configKeys[teleport.intConstants[9]], location.getZ());
            teleport.Cfg.set(String.valueOf(name) + teleport.configKeys[teleport.intConstants[10]], location.getYaw());
            teleport.Cfg.set(String.valueOf(name) + teleport.configKeys[teleport.intConstants[11]], location.getPitch());
            Files.saveConfig();
        }
    }
	
	/**
	 * Thirteen entries: slots 0 to 11 are indices into configKeys, and slot 12 is the size of that
	 * table.
	 */
	private static void initIntConstants() {
        (teleport.intConstants = new int[13])[0] = ((0x5F ^ 0xE) & ~(0x52 ^ 0x3));
        teleport.intConstants[1] = " ".length();
        teleport.intConstants[2] = "  ".length();
        teleport.intConstants[3] = "   ".length();
        teleport.intConstants[4] = (4 ^ 0);
        teleport.intConstants[5] = (0xBF ^ 0xBA);
        teleport.intConstants[6] = (0xCE ^ 0xB2 ^ (0x72 ^ 0x8));
        teleport.intConstants[7] = (0x29 ^ 0x2E);
        teleport.intConstants[8] = (0x37 ^ 0x3F);
        teleport.intConstants[9] = (115 + 20 - 27 + 54 ^ 89 + 107 - 119 + 94);
        teleport.intConstants[10] = (0x8F ^ 0x85);
        teleport.intConstants[11] = (0x8F ^ 0x84);
        teleport.intConstants[12] = (0xCA ^ 0xAC ^ (0x49 ^ 0x23));
    }
	
	/**
	 * Every suffix is decoded once, when the class loads.
	 */
	private static void initConfigKeys() {
        (teleport.configKeys = new String[teleport.intConstants[12]])[teleport.intConstants[0]] = decryptBlowfish("", "");
        teleport.configKeys[teleport.intConstants[1]] = decryptDes("", "");
        teleport.configKeys[teleport.intConstants[2]] = decryptBlowfish("", "");
        teleport.configKeys[teleport.intConstants[3]] = decodeXor("", "");
        teleport.configKeys[teleport.intConstants[4]] = decodeXor("", "");
        teleport.configKeys[teleport.intConstants[5]] = decryptDes("", "MZMac");
        teleport.configKeys[teleport.intConstants[6]] = decodeXor("", "");
        teleport.configKeys[teleport.intConstants[7]] = decryptBlowfish("", "");
        teleport.configKeys[teleport.intConstants[8]] = decryptBlowfish("", "");
        teleport.configKeys[teleport.intConstants[9]] = decryptDes("", "aplfD");
        teleport.configKeys[teleport.intConstants[10]] = decodeXor("", "");
        teleport.configKeys[teleport.intConstants[11]] = decryptBlowfish("", "");
    }
	
	/**
	 * Base64-decodes s, then XORs each character with a key character taken from s2, cycling
	 * through the key by n modulo its length.
	 */
	private static String decodeXor(String s, final String s2) {
        try {
            s = new String(Base64.getDecoder().decode(s.getBytes("UTF-8")), "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = teleport.intConstants[0];
        final char[] charArray2 = s.toCharArray();
        int length;
        int i;
        char c;
        // i and n start from the same constant and advance together, so n only serves to pick the
        // key position.
        for (length = charArray2.length, i = teleport.intConstants[0]; isLessThan(i, length); ++i, ++n) {
            c = charArray2[i];
            sb.append((char)(c ^ charArray[n % charArray.length]));
        }
        return String.valueOf(sb);
    }
	
	/**
	 * Wraps the 1 or 0 that the callers build from WarpFile.exists().
	 */
	private static boolean isNonZero(final int n) {
        return n != 0;
    }
	
	private static boolean isNotNull(final Object o) {
        return o != null;
    }
	

}
