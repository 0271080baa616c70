/*
 * Builds four item stacks (a compass, a written book, a name tag and a slime ball) whose display
 * names, lore lines and book text come from a string table that is filled once when the class
 * loads. The static block first fills intConstants, then decodes each entry of strings with one of
 * three decoders, each of which reads intConstants. Every factory method makes a new ItemStack on
 * each call and reads only the finished tables, so callers may call any factory in any order once
 * the class has loaded.
 */
package com.quarelin.game.ovo.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps two class-wide tables that the static block fills once: intConstants supplies every array
 * index and size, and strings holds the decoded texts the item factories read.
 */
public class Items {
    /**
     * Has 23 slots: BackToHub reads 0 to 5, Compass 6 to 12, Hotbar 13 to 18 and Rules 19 to 22.
     */
    private static String[] strings;
    private static int[] intConstants;

    static {
        // Must run before initStrings, because initStrings takes its array size from
        // intConstants[23] and the decoders index intConstants.
        initIntConstants();
        initStrings();
    }

    /**
     * Names the compass from strings[6] and adds six lore lines from strings[7] to strings[12], in
     * that order; the edited meta only reaches the stack once it is written back with setItemMeta.
     */
    public static ItemStack Compass(){
        ItemStack compass = new ItemStack(Material.COMPASS);
        ItemMeta compass_meta = compass.getItemMeta();
        compass_meta.setDisplayName(strings[intConstants[6]]);
        ArrayList<String> lore = new ArrayList<String>();
        lore.add(strings[intConstants[7]]);
        lore.add(strings[intConstants[8]]);
        lore.add(strings[intConstants[9]]);
        lore.add(strings[intConstants[10]]);
        lore.add(strings[intConstants[11]]);
        lore.add(strings[intConstants[12]]);
        compass_meta.setLore(lore);
        compass.setItemMeta(compass_meta);
        return compass;
    }

    public static ItemStack Rules(){
        ItemStack rules = new ItemStack(Material.WRITTEN_BOOK);
        // The cast holds because a WRITTEN_BOOK stack carries book meta; display name, title,
        // author and the single page come from strings[19] to strings[22].
        BookMeta rules_meta = (BookMeta)rules.getItemMeta();
        rules_meta.setDisplayName(strings[intConstants[19]]);
        rules_meta.setTitle(strings[intConstants[20]]);
        rules_meta.setAuthor(strings[intConstants[21]]);
        rules_meta.addPage(new String[] {
            strings[intConstants[22]]
        });
        rules.setItemMeta(rules_meta);
        return rules;
    }

    /**
     * Names the tag from strings[13] and adds five lore lines, strings[14] to strings[18].
     */
    public static ItemStack Hotbar(){
        ItemStack hotbar = new ItemStack(Material.NAME_TAG);
        ItemMeta hotbar_meta = hotbar.getItemMeta();
        hotbar_meta.setDisplayName(strings[intConstants[13]]);
        ArrayList<String> lore = new ArrayList<String>();
        lore.add(strings[intConstants[14]]);
        lore.add(strings[intConstants[15]]);
        lore.add(strings[intConstants[16]]);
        lore.add(strings[intConstants[17]]);
        lore.add(strings[intConstants[18]]);
        hotbar_meta.setLore(lore);
        hotbar.setItemMeta(hotbar_meta);
        return hotbar;
    }

    /**
     * Names the ball from strings[0] and adds five lore lines, strings[1] to strings[5].
     */
    public static ItemStack BackToHub(){
        ItemStack backtohub = new ItemStack(Material.SLIME_BALL);
        ItemMeta backtohub_meta = backtohub.getItemMeta();
        backtohub_meta.setDisplayName(strings[intConstants[0]]);
        ArrayList<String> lore = new ArrayList<String>();
        lore.add(strings[intConstants[1]]);
        lore.add(strings[intConstants[2]]);
        lore.add(strings[intConstants[3]]);
        lore.add(strings[intConstants[4]]);
        lore.add(strings[intConstants[5]]);
        backtohub_meta.setLore(lore);
        backtohub.setItemMeta(backtohub_meta);
        return backtohub;
    }

    /**
     * Hashes the key text with MessageDigest and uses the whole digest as the secret key, then
     * Base64-decodes the ciphertext, decrypts it and builds a String from the plaintext bytes. Any
     * exception is printed and null is returned, so a failed entry becomes a null name or lore
     * line.
     */
    private static String decryptWithKey(String paramString1, String paramString2) {
        String str = null;
        try {
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(paramString2.getBytes("")), "");
            Cipher localCipher = Cipher.getInstance("");
            localCipher.init(Cipher.DECRYPT_MODE, localSecretKeySpec);
            str = new String(localCipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes(""))), "");
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return str;
    }

    // Base64-decodes the text, then XORs each char with the repeating key.
    private static String decodeXor(String paramString1, String paramString2) {
        try {
            // If this decode throws, paramString1 keeps its original text and the XOR loop runs
            // over that instead.
            paramString1 = new String(Base64.getDecoder().decode(paramString1.getBytes("")), "");
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            localUnsupportedEncodingException.printStackTrace();
        }
        StringBuilder localStringBuilder = new StringBuilder();
        char[] arrayOfChar1 = paramString2.toCharArray();
        // intConstants[0] is 0, so the first char is XORed with key[0]; with a 3-char key, chars
        // 0, 1, 2, 3 use key positions 0, 1, 2, 0.
        int i = intConstants[0];
        for (char c : paramString1.toCharArray()) {
            localStringBuilder.append((char) (c ^ arrayOfChar1[(i % arrayOfChar1.length)]));
            i++;
        }
        return String.valueOf(localStringBuilder);
    }

    private static String decryptDes(String paramString1, String paramString2) {
        String str = null;
        try {
            // Same flow as decryptWithKey but with DES; the digest is cut to its first 8 bytes
            // (intConstants[8]) because a DES key is 8 bytes long. On failure it returns null.
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(paramString2.getBytes("")), intConstants[8]), "DES");
            Cipher localCipher = Cipher.getInstance("DES");
            localCipher.init(Cipher.DECRYPT_MODE, localSecretKeySpec);
            str = new String(localCipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes(""))), "");
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return str;
    }

    private static void initStrings(){
        // Length 23 from intConstants[23], which covers indices 0 to 22, each written exactly once
        // below.
        strings = new String[intConstants[23]];
        strings[intConstants[0]] = decryptDes("", "");
        strings[intConstants[1]] = decodeXor("", "");
        strings[intConstants[2]] = decodeXor("", "");
        strings[intConstants[3]] = decodeXor("", "");
        strings[intConstants[4]] = decryptDes("", "");
        strings[intConstants[5]] = decodeXor("", "");
        strings[intConstants[6]] = decryptWithKey("", "");
        strings[intConstants[7]] = decodeXor("", "");
        strings[intConstants[8]] = decodeXor("", "");
        strings[intConstants[9]] = decryptDes("", "");
        strings[intConstants[10]] = decryptWithKey("", "");
        strings[intConstants[11]] = decodeXor("", "");
        strings[intConstants[12]] = decryptWithKey("", "");
        strings[intConstants[13]] = decryptDes("", "");
        strings[intConstants[14]] = decodeXor("", "");
        strings[intConstants[15]] = decodeXor("", "");
        strings[intConstants[16]] = decryptDes("", "");
        strings[intConstants[17]] = decryptWithKey("", "");
        strings[intConstants[18]] = decryptWithKey("", "");
        strings[intConstants[19]] = decryptDes("", "");
        strings[intConstants[20]] = decryptDes("", "");
        strings[intConstants[21]] = decryptWithKey("", "");
        strings[intConstants[22]] = decryptDes("", "");
    }

    // Index table; every entry holds its own position.
    private static void initIntConstants(){
        // Length 24 so that index 23 can hold the size of the string table.
        intConstants = new int[24];
        // Java binds ^ tighter than |, so the left side is 0x60|0x40 = 0x60 and the right side is
        // 0x12|~0x70 = 0xFFFFFF9F; ANDing them gives 0.
        intConstants[0] = (0xC2 ^ 0xA2 | 0x4D ^ 0xD) & (0x51 ^ 0x43 | 0x4F ^ 0x3F ^ -1);
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        // 0x35^0x31 = 4 and, on the next line, 0x9B^0x9E = 5.
        intConstants[4] = 0x35 ^ 0x31;
        intConstants[5] = 0x9B ^ 0x9E;

        intConstants[6] = 6;
        intConstants[7] = 7;
        intConstants[8] = 8;
        intConstants[9] = 9;
        intConstants[10] = 10;
        intConstants[11] = 11;
        intConstants[12] = 12;

        intConstants[13] = 13;
        intConstants[14] = 14;
        intConstants[15] = 15;
        intConstants[16] = 16;
        intConstants[17] = 17;
        intConstants[18] = 18;

        intConstants[19] = 19;
        intConstants[20] = 20;
        intConstants[21] = 21;
        intConstants[22] = 22;
        intConstants[23] = 23;
    }
}
