/*
 * Saves a player's current world, coordinates, yaw and pitch into a shared Bukkit configuration
 * under six keys, and moves players back to positions read from it, for four separate slots. The
 * static initializer runs in a fixed order: it fills an int table, uses that table to size and
 * fill a table of configuration keys built by three decoding helpers, and then captures the
 * configuration object from Main. Each setter writes its six values and calls Main.saveLocations
 * to persist them. Each teleporter reads six keys, resolves the world by name and teleports the
 * player. All methods share the static key table and configuration.
 */
package com.quarelin.game.ovo.utils;

import com.quarelin.game.ovo.Main;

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
import org.bukkit.entity.Player;

public class LocationsAPI {
    /**
     * Assigned once, in the static initializer, from Main.LocationsConfiguration. It holds the
     * reference that field had at that moment, so if Main later assigns a new object, this class
     * keeps using the old one.
     */
    static FileConfiguration cfg;

    /**
     * Configuration keys, filled by initStrings. Each setter and teleporter picks its keys from
     * here by a fixed index.
     */
    private static String[] strings;
    /**
     * Int table filled by initConstants. It must be filled before initStrings runs, because that
     * method takes the array size and every slot index from it.
     */
    private static int[] constants;

    public static void TeleportToPos1(Player player) {
        // Bukkit.getWorld returns null when no loaded world has the stored name. The Location is
        // then built with a null world.
        World world = Bukkit.getWorld(cfg.getString(strings[39]));
        Location location = new Location(world,
                cfg.getDouble(strings[40]),
                cfg.getDouble(strings[41]),
                cfg.getDouble(strings[42]));
        double yaw = cfg.getDouble(strings[43]);
        double pitch = cfg.getDouble(strings[44]);
        location.setYaw((float) yaw);
        location.setPitch((float) pitch);
        // Location.add changes this Location and returns it, so the reassignment keeps the same
        // object. Raising Y by one block means a stored y of 64.0 teleports the player to 65.0.
        // The spectator and lobby teleports do not make this shift.
        location = location.add(0, 1, 0);
        player.teleport(location);
    }

    /**
     * Builds a DES key from a message digest of the password, cut or padded by Arrays.copyOf to
     * the length given in the int table. It Base64-decodes the text, runs it through the cipher
     * and turns the result back into a String. Any exception is printed and the method returns
     * null.
     */
    private static String decryptDes(String encryptedText, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes("")), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The cipher mode is read from the int table rather than written as a Cipher constant.
            cipher.init(constants[2], key);

            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(""));
            return new String(cipher.doFinal(encryptedBytes), "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        // The array length comes from the last entry of the int table, so that entry must be
        // larger than every index used below.
        strings = new String[constants[52]];
        // Each slot is filled by one of the three decoders. A decrypt helper that fails stores
        // null in its slot, and that null later becomes the key passed to cfg.
        strings[constants[0]] = xorDecode("", "");
        strings[constants[1]] = decryptDes("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[3]] = decryptDes("", "");
        strings[constants[4]] = decryptDes("", "");
        strings[constants[5]] = decryptWithDigestKey("", "");
        strings[constants[6]] = decryptWithDigestKey("", "");
        strings[constants[7]] = xorDecode("", "");
        strings[constants[8]] = xorDecode("", "");
        strings[constants[9]] = xorDecode("", "");
        strings[constants[10]] = decryptDes("", "");
        strings[constants[11]] = decryptWithDigestKey("", "");
        strings[constants[12]] = decryptDes("", "");
        strings[constants[13]] = decryptWithDigestKey("", "");
        strings[constants[14]] = xorDecode("", "");
        strings[constants[15]] = decryptDes("", "");
        strings[constants[16]] = decryptWithDigestKey("", "");
        strings[constants[17]] = decryptWithDigestKey("", "");
        strings[constants[18]] = decryptDes("", "");
        strings[constants[19]] = decryptDes("", "");
        strings[constants[20]] = decryptDes("", "");
        strings[constants[21]] = xorDecode("", "");
        strings[constants[22]] = decryptDes("", "");
        strings[constants[23]] = xorDecode("", "");
        strings[constants[24]] = xorDecode("", "");
        strings[constants[25]] = decryptDes("", "");
        strings[constants[26]] = decryptWithDigestKey("", "");
        strings[constants[27]] = decryptWithDigestKey("", "");
        strings[constants[28]] = xorDecode("", "");
        strings[constants[29]] = decryptWithDigestKey("", "");
        strings[constants[30]] = decryptDes("", "");
        strings[constants[31]] = xorDecode("", "");
        strings[constants[32]] = decryptDes("", "");
        strings[constants[33]] = xorDecode("", "");
        strings[constants[34]] = decryptDes("", "");
        strings[constants[35]] = decryptDes("", "");
        strings[constants[36]] = decryptWithDigestKey("", "");
        strings[constants[37]] = decryptWithDigestKey("", "");
        strings[constants[38]] = xorDecode("", "");
        strings[constants[39]] = decryptDes("", "");
        strings[constants[40]] = decryptDes("", "");
        strings[constants[41]] = xorDecode("", "");
        strings[constants[42]] = decryptWithDigestKey("", "");
        strings[constants[43]] = xorDecode("", "");
        strings[constants[44]] = decryptWithDigestKey("", "");
        strings[constants[45]] = xorDecode("", "");
        strings[constants[46]] = decryptDes("", "");
        strings[constants[47]] = xorDecode("", "");
        strings[constants[48]] = decryptWithDigestKey("", "");
        strings[constants[49]] = xorDecode("", "");
        strings[constants[50]] = xorDecode("", "");
        strings[constants[51]] = decryptWithDigestKey("", "");
    }

    // Decrypts with a key taken directly from the digest of the password
    private static String decryptWithDigestKey(String encryptedText, String password) {
        try {
            // Unlike decryptDes, this uses the whole digest as the key bytes, with no
            // Arrays.copyOf, so the key length is whatever length the digest algorithm produces.
            SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(password.getBytes("")),
                    ""
            );
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], key);

            // The steps after building the key match decryptDes: Base64 decode, cipher, then
            // String. On any exception it prints the stack trace and returns null.
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(""));
            return new String(cipher.doFinal(encryptedBytes), "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String input, String key) {
        try {
            // If the charset is unsupported, the exception is printed and the loop below XORs the
            // raw, still-encoded input instead.
            input = new String(Base64.getDecoder().decode(input.getBytes("")), "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder decoded = new StringBuilder();

        char[] keyChars = key.toCharArray();
        int keyLength = keyChars.length;

        // i and keyIndex start at the same value and both go up by one each time, so they stay
        // equal. The modulo below makes the key repeat: with a key of length 3, input position 4
        // uses key character 4 % 3 = 1.
        for (int i = constants[0], keyIndex = constants[0], inputLength = input.length(); isLessThan(i, inputLength); i++, keyIndex++) {
            char inputChar = input.toCharArray()[i];
            int keyByte = keyChars[keyIndex % keyLength];

            // XOR is its own inverse, so applying the same key to the decoded text restores the
            // original characters.
            char decodedChar = (char) (inputChar ^ keyByte);
            decoded.append(decodedChar);
        }

        return String.valueOf(decoded);
    }

    public static void TeleportToSpec(Player player) {
        World world = Bukkit.getWorld(cfg.getString(strings[32]));
        Location location = new Location(world,
                cfg.getDouble(strings[33]),
                cfg.getDouble(strings[34]),
                cfg.getDouble(strings[35]));
        double yaw = cfg.getDouble(strings[36]);
        double pitch = cfg.getDouble(strings[37]);
        location.setYaw((float) yaw);
        location.setPitch((float) pitch);
        // No Y shift here: the player lands exactly on the stored coordinates.
        player.teleport(location);
    }

    public static void setPos2(Player player) {
        Location location = player.getLocation();
        double x = location.getX();
        double y = location.getY();
        double z = location.getZ();
        // getYaw and getPitch return floats, widened here to double before storage. The
        // teleporters cast them back to float.
        double yaw = location.getYaw();
        double pitch = location.getPitch();
        String worldName = location.getWorld().getName();
        cfg.set(strings[18], x);
        cfg.set(strings[19], y);
        cfg.set(strings[20], z);
        cfg.set(strings[21], yaw);
        cfg.set(strings[22], pitch);
        cfg.set(strings[23], worldName);
        // The values are written to cfg in memory first, then persisted by Main.saveLocations.
        Main.saveLocations();
    }

    public static void setSpec(Player player) {
        Location location = player.getLocation();
        double x = location.getX();
        double y = location.getY();
        double z = location.getZ();
        double yaw = location.getYaw();
        double pitch = location.getPitch();
        String worldName = location.getWorld().getName();
        cfg.set(strings[6], x);
        cfg.set(strings[7], y);
        cfg.set(strings[8], z);
        cfg.set(strings[9], yaw);
        cfg.set(strings[10], pitch);
        cfg.set(strings[11], worldName);
        Main.saveLocations();
    }

    public static void setLobby(Player player) {
        Location location = player.getLocation();
        double x = location.getX();
        double y = location.getY();
        double z = location.getZ();
        double yaw = location.getYaw();
        double pitch = location.getPitch();
        String worldName = location.getWorld().getName();
        cfg.set(strings[0], x);
        cfg.set(strings[1], y);
        cfg.set(strings[2], z);
        cfg.set(strings[3], yaw);
        cfg.set(strings[4], pitch);
        cfg.set(strings[5], worldName);
        Main.saveLocations();
    }

    public static void TeleportToPos2(Player player) {
        // These six index values are read from a different part of the key table than the indices
        // setPos2 writes to.
        World world = Bukkit.getWorld(cfg.getString(strings[46]));
        Location location = new Location(world,
                cfg.getDouble(strings[47]),
                cfg.getDouble(strings[48]),
                cfg.getDouble(strings[49]));
        double yaw = cfg.getDouble(strings[50]);
        double pitch = cfg.getDouble(strings[51]);
        location.setYaw((float) yaw);
        location.setPitch((float) pitch);
        location = location.add(0, 1, 0);
        player.teleport(location);
    }

    private static void initConstants() {
        // Holds 53 entries. Entries 0 through 51 index the key table, and entry 52 sets its
        // length.
        constants = new int[53];
        // Each entry is computed from an int expression rather than written as a literal, and the
        // class uses it only through the table.
        constants[0] = (0x67 ^ 0x19 ^ (0xcb ^ 0xa0)) & (0xa9 ^ 0xc0 ^ (0 ^ 0x7c) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = 0x32 ^ 0x10 ^ (9 ^ 0x2f);
        constants[5] = 0xa4 ^ 0xa1;
        constants[6] = 0x47 ^ 0x41;
        constants[7] = 0x1c ^ 0x1b;
        constants[8] = 6 + 16 - -138 + 1 ^ 54 + 68 - 13 + 60;
        constants[9] = 0x3c ^ 0x68 ^ (0xfc ^ 0xa1);
        constants[10] = 0x6f ^ 0x7b ^ (2 ^ 0x1c);
        constants[11] = 0x61 ^ 0x6a;
        constants[12] = 0x1e ^ 0x4f ^ (0xd0 ^ 0x8d);
        constants[13] = 0x73 ^ 0x7e;
        constants[14] = 0x36 ^ 0x38;
        constants[15] = 8 ^ 7;
        constants[16] = 91 + 8 - 61 + 134 ^ 91 + 79 - 45 + 63;
        constants[17] = 0x21 ^ 0xc ^ (0x86 ^ 0xba);
        constants[18] = 0xa3 ^ 0xb1;
        constants[19] = 0xa3 ^ 0xb0;
        constants[20] = 81 + 71 - -8 + 18 ^ 34 + 134 - 119 + 117;
        constants[21] = 0x9d ^ 0x88;
        constants[22] = 74 + 57 - 36 + 46 ^ 134 + 135 - 227 + 113;
        constants[23] = 21 + 140 - 37 + 36 ^ 113 + 156 - 151 + 65;
        constants[24] = 106 + 136 - 155 + 82 ^ 97 + 86 - 94 + 88;
        constants[25] = 124 + 114 - 137 + 50 ^ 119 + 6 - 47 + 64;
        constants[26] = 0x78 ^ 0x62;
        constants[27] = 0xf ^ 0x14;
        constants[28] = 0x6a ^ 0x76;
        constants[29] = 0x72 ^ 0x6f;
        constants[30] = 2 ^ 0x1c;
        constants[31] = 0x20 ^ 0x3f;
        constants[32] = 0x80 ^ 0xb8 ^ (0xbe ^ 0xa6);
        constants[33] = 0x70 ^ 0x3c ^ (0xe5 ^ 0x88);
        constants[34] = 0xd9 ^ 0xc2 ^ (0x3b ^ 2);
        constants[35] = 0x14 ^ 0x37;
        constants[36] = (0x3c ^ 0x30) & ~(0xa3 ^ 0xaf) ^ (0x9d ^ 0xb9);
        constants[37] = 0x1f ^ 0x15 ^ (0xb0 ^ 0x9f);
        constants[38] = 179 + 77 - 99 + 33 ^ 140 + 47 - 117 + 82;
        constants[39] = 77 + 46 - 64 + 96 ^ 60 + 74 - 125 + 179;
        constants[40] = 0x63 ^ 0x4b;
        constants[41] = 0x37 ^ 0x1e;
        constants[42] = 0x84 ^ 0xb2 ^ (0x86 ^ 0x9a);
        constants[43] = 164 + 110 - 212 + 170 ^ 122 + 167 - 248 + 154;
        constants[44] = 0xb ^ 0x27;
        constants[45] = 0xb6 ^ 0x9b;
        constants[46] = 0xed ^ 0xc3;
        constants[47] = 141 + 98 - 178 + 123 ^ 99 + 59 - 155 + 148;
        constants[48] = 145 + 106 - 116 + 23 ^ 132 + 38 - 39 + 43;
        constants[49] = 122 + 53 - 113 + 87 ^ 43 + 78 - 70 + 113;
        constants[50] = 0x2c ^ 0x3c ^ (0xa7 ^ 0x85);
        constants[51] = 0x2b ^ 0x18;
        constants[52] = 146 + 143 - 170 + 58 ^ 50 + 70 - 15 + 28;
    }

    public static void TeleportToLobby(Player player) {
        World world = Bukkit.getWorld(cfg.getString(strings[25]));
        Location location = new Location(world,
                cfg.getDouble(strings[26]),
                cfg.getDouble(strings[27]),
                cfg.getDouble(strings[28]));
        double yaw = cfg.getDouble(strings[29]);
        double pitch = cfg.getDouble(strings[30]);
        location.setYaw((float) yaw);
        location.setPitch((float) pitch);
        // Like the spectator teleport, this one uses the stored Y as it is.
        player.teleport(location);
    }

    /**
     * A plain strict less-than, used as the loop condition in xorDecode.
     */
    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    static {
        // The order matters: initStrings reads constants, and every later call reads strings, so
        // swapping these lines would cause a NullPointerException during class initialization.
        initConstants();
        initStrings();
        cfg = Main.LocationsConfiguration;
    }

    public static void setPos1(Player player) {
        Location location = player.getLocation();
        double x = location.getX();
        double y = location.getY();
        double z = location.getZ();
        double yaw = location.getYaw();
        double pitch = location.getPitch();
        String worldName = location.getWorld().getName();
        // Each setter writes to its own six indices of the key table, and setPos1 uses indices 12
        // to 17.
        cfg.set(strings[12], x);
        cfg.set(strings[13], y);
        cfg.set(strings[14], z);
        cfg.set(strings[15], yaw);
        cfg.set(strings[16], pitch);
        cfg.set(strings[17], worldName);
        // The save runs after every call, even when the position has not changed.
        Main.saveLocations();
    }
}
