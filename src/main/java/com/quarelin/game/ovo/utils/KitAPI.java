/*
 * Equips a player with a fixed fighting kit: unbreakable iron armour, an unbreakable stone sword,
 * fishing rod and bow, a flint and steel, and five arrows. The sword, rod, bow and flint get
 * display names from a four-entry string table that is decoded once when the class loads, after
 * intConstants is filled. GiveKit first clears the inventory, then puts the armour into the armour
 * slots and asks EditKitSQL for each player's chosen hotbar slot for the four named tools.
 */
package com.quarelin.game.ovo.utils;

import com.quarelin.game.ovo.mysql.EditKitSQL;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps class-wide tables set once by the static block: intConstants holds indices, sizes, the
 * unbreakable flag and the arrow count, and strings holds the four tool names.
 */
public class KitAPI {
    private static String[] strings;
    private static int[] intConstants;

    static {
        // Must run first, because initStrings sizes its array from intConstants[5] and the
        // decoders index intConstants.
        initIntConstants();
        initStrings();
    }

    /**
     * Hashes the key text and uses the digest as a Blowfish key to decrypt the Base64 text as
     * UTF-8; any exception is printed and null is returned.
     */
    private static String decryptWithKey(String paramString1, String paramString2) {
        String str = null;
        try {
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(paramString2.getBytes("UTF-8")), "Blowfish");
            Cipher localCipher = Cipher.getInstance("Blowfish");
            localCipher.init(Cipher.DECRYPT_MODE, localSecretKeySpec);
            str = new String(localCipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes("UTF-8"))), "UTF-8");
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return str;
    }

    public static void GiveKit(Player player)
    {
        ItemStack sword = new ItemStack(Material.STONE_SWORD);
        ItemMeta swordMeta = sword.getItemMeta();
        // intConstants[0] is 1, so this and every other setUnbreakable call pass true; the flint
        // and steel and the arrows never get this flag.
        swordMeta.spigot().setUnbreakable(intConstants[0] != 0);
        swordMeta.setLore(null);
        // intConstants[1] is 0, so the sword takes strings[0], and the rod below takes strings[1].
        swordMeta.setDisplayName(strings[intConstants[1]]);
        sword.setItemMeta(swordMeta);

        ItemStack rod = new ItemStack(Material.FISHING_ROD);
        ItemMeta rodMeta = rod.getItemMeta();
        rodMeta.spigot().setUnbreakable(intConstants[0] != 0);
        rodMeta.setDisplayName(strings[intConstants[0]]);
        rod.setItemMeta(rodMeta);

        ItemStack bow = new ItemStack(Material.BOW);
        ItemMeta bowMeta = bow.getItemMeta();
        bowMeta.spigot().setUnbreakable(intConstants[0] != 0);
        bowMeta.setDisplayName(strings[intConstants[2]]);
        bow.setItemMeta(bowMeta);

        ItemStack flint = new ItemStack(Material.FLINT_AND_STEEL);
        ItemMeta flintMeta = flint.getItemMeta();
        flintMeta.setDisplayName(strings[intConstants[3]]);
        flint.setItemMeta(flintMeta);

        // intConstants[4] is 0x10^0x15 = 5, so the stack holds five arrows.
        ItemStack arrows = new ItemStack(Material.ARROW, intConstants[4]);

        ItemStack helmet = new ItemStack(Material.IRON_HELMET);
        ItemMeta helmetMeta = helmet.getItemMeta();
        helmetMeta.spigot().setUnbreakable(intConstants[0] != 0);
        helmet.setItemMeta(helmetMeta);
        ItemStack chestplate = new ItemStack(Material.IRON_CHESTPLATE);
        ItemMeta chestplateMeta = chestplate.getItemMeta();
        chestplateMeta.spigot().setUnbreakable(intConstants[0] != 0);
        chestplate.setItemMeta(chestplateMeta);
        ItemStack leggings = new ItemStack(Material.IRON_LEGGINGS);
        ItemMeta leggingsMeta = leggings.getItemMeta();
        leggingsMeta.spigot().setUnbreakable(intConstants[0] != 0);
        leggings.setItemMeta(leggingsMeta);
        ItemStack boots = new ItemStack(Material.IRON_BOOTS);
        ItemMeta bootsMeta = boots.getItemMeta();
        bootsMeta.spigot().setUnbreakable(intConstants[0] != 0);
        boots.setItemMeta(bootsMeta);

        // Clearing before placing means nothing from an earlier kit or game stays behind.
        player.getInventory().clear();

        player.getInventory().setHelmet(helmet);
        player.getInventory().setChestplate(chestplate);
        player.getInventory().setLeggings(leggings);
        player.getInventory().setBoots(boots);
        // Slot numbers come from EditKitSQL for this player; setItem replaces whatever is in a
        // slot, so if two lookups return the same slot, the item placed later wins.
        player.getInventory().setItem(EditKitSQL.getSword(player), sword);
        player.getInventory().setItem(EditKitSQL.getRod(player), rod);
        player.getInventory().setItem(EditKitSQL.getBow(player), bow);
        player.getInventory().setItem(EditKitSQL.getFlint(player), flint);
        // Added last, so addItem puts the arrows in a free slot that the four tools do not occupy.
        player.getInventory().addItem(arrows);
    }

    private static String decryptDes(String paramString1, String paramString2)
    {
        String str = null;
        try
        {
            // Cuts the digest to 8 bytes (intConstants[6]) to fit a DES key; on any failure it
            // returns null.
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(paramString2.getBytes("UTF-8")), intConstants[6]), "DES");
            Cipher localCipher = Cipher.getInstance("DES");
            localCipher.init(Cipher.DECRYPT_MODE, localSecretKeySpec);
            str = new String(localCipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes("UTF-8"))), "UTF-8");
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return str;
    }

    // Base64-decodes the text, then XORs each char with the repeating key.
    private static String decodeXor(String paramString1, String paramString2)
    {
        try
        {
            paramString1 = new String(Base64.getDecoder().decode(paramString1.getBytes("UTF-8")), "UTF-8");
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException)
        {
            localUnsupportedEncodingException.printStackTrace();
        }
        StringBuilder localStringBuilder = new StringBuilder();
        char[] arrayOfChar1 = paramString2.toCharArray();
        // intConstants[1] is 0, so XOR starts at the first key char.
        int i = intConstants[1];
        for (char c : paramString1.toCharArray())
        {
            localStringBuilder.append((char)(c ^ arrayOfChar1[(i % arrayOfChar1.length)]));
            i++;
        }
        return String.valueOf(localStringBuilder);
    }

    private static void initStrings()
    {
        // Length 4 (intConstants[5]) covers the sword, rod, bow and flint names at indices 0 to 3.
        strings = new String[intConstants[5]];
        strings[intConstants[1]] = decryptDes("", "");
        strings[intConstants[0]] = decodeXor("", "");
        strings[intConstants[2]] = decryptWithKey("", "");
        strings[intConstants[3]] = decryptWithKey("", "");
    }

    private static void initIntConstants()
    {
        intConstants = new int[7];
        // Entry 0 is both the unbreakable flag in GiveKit and the rod's string index.
        intConstants[0] = 1;
        intConstants[1] = 0;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 0x10 ^ 0x15;
        intConstants[5] = 4;
        intConstants[6] = 8;
    }
}
