/*
 * Picks the arena name with the most votes in Main.Votes, returning a stored string when no listed
 * arena matches the maximum. A static initializer builds an int table, then a two-entry string
 * table from a Base64-then-XOR decoder and a DES decryptor. getResult returns entry 1 of that
 * table as its fallback. The small comparison helpers wrap the plain int tests used in the loops.
 */
package com.quarelin.game.ovo.utils;

import com.quarelin.game.ovo.Main;
import com.quarelin.game.ovo.locations.Files;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Vote {

    private static int[] intConstants;
    private static String[] stringConstants;

    // The expressions fold to 0, 1, 2 and 8.
    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0] = (0x4f ^ 0x11 ^ (0x43 ^ 0x2c)) & (0x26 ^ 0x21 ^ (0xb0 ^ 0x86) ^ -" ".length());
        intConstants[1] = 0 ^ " ".length();
        intConstants[2] = 0 ^ "  ".length();
        intConstants[3] = 0x8c ^ 0x84;
    }

    private static void initStringConstants() {
        // Size 2: entry 0 comes from the XOR decoder, and entry 1, the fallback result of
        // getResult, comes from the DES decryptor.
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[0]] = xorDecode("", "");
        stringConstants[intConstants[1]] = decryptDes("", "");
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    private static boolean isGreater(int left, int right) {
        return left > right;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    /**
     * Base64-decodes data as UTF-8, then XORs each char with the key char at the same position
     * modulo the key length; with a 3-char key, data char 4 uses key char 1. An encoding error is
     * printed and decoding continues on the undecoded data.
     */
    private static String xorDecode(String data, String key) {
        try {
            data = new String(Base64.getDecoder().decode(data.getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
        }
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;
        int index = intConstants[0];
        "".length();
        if (2 < -" ".length()) {
            throw null;
        }
        while (isLess(index, length)) {
            int c = dataChars[index];
            stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
            "".length();
            if ("  ".length() > "   ".length()) throw null;
        }
        return String.valueOf(stringBuilder);
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // DES takes an 8-byte key, so the digest is cut to its first intConstants[3] = 8
            // bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), intConstants[3]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE; any failure prints the stack trace and returns null,
            // leaving a null fallback.
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes("UTF-8"))), "UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    public static String getResult() {
        // Starting at 0 means negative counts never become the maximum, and an empty vote map
        // leaves it at 0.
        int highest = intConstants[0];
        Iterator<Integer> iterator = Main.Votes.values().iterator();
        "".length();
        if (-" ".length() < -" ".length()) {
            throw null;
        }
        while (!isZero(iterator.hasNext() ? 1 : 0)) {
            int votes = iterator.next();
            if (isGreater(votes, highest)) {
                highest = votes;
            }
        }
        Iterator<String> iterator2 = Files.getArenas().iterator();
        "".length();
        if ("  ".length() == 0) {
            throw null;
        }
        // Arenas are scanned in the order Files.getArenas returns them, so ties go to the first
        // listed: with votes a=2, b=5, c=5 and order a, b, c, the result is b.
        while (!isZero(iterator2.hasNext() ? 1 : 0)) {
            String arena = iterator2.next();
            // The value from Main.Votes.get is unboxed to int here, so every listed arena needs an
            // entry in the map.
            if (isEqual(Main.Votes.get(arena), highest)) {
                return arena;
            }
        }
        // Reached only when no listed arena has the maximum count, for example when the top count
        // belongs to a name not in the arena list.
        return stringConstants[intConstants[1]];
    }
}
