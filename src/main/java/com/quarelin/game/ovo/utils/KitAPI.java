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

public class KitAPI {
    private static String[] strings;
    private static int[] intConstants;

    static {
        initIntConstants();
        initStrings();
    }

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

    public static void GiveKit(Player paramPlayer)
    {
        ItemStack localItemStack1 = new ItemStack(Material.STONE_SWORD);
        ItemMeta localItemMeta1 = localItemStack1.getItemMeta();
        localItemMeta1.spigot().setUnbreakable(intConstants[0] != 0);
        localItemMeta1.setLore(null);
        localItemMeta1.setDisplayName(strings[intConstants[1]]);
        localItemStack1.setItemMeta(localItemMeta1);

        ItemStack localItemStack2 = new ItemStack(Material.FISHING_ROD);
        ItemMeta localItemMeta2 = localItemStack2.getItemMeta();
        localItemMeta2.spigot().setUnbreakable(intConstants[0] != 0);
        localItemMeta2.setDisplayName(strings[intConstants[0]]);
        localItemStack2.setItemMeta(localItemMeta2);

        ItemStack localItemStack3 = new ItemStack(Material.BOW);
        ItemMeta localItemMeta3 = localItemStack3.getItemMeta();
        localItemMeta3.spigot().setUnbreakable(intConstants[0] != 0);
        localItemMeta3.setDisplayName(strings[intConstants[2]]);
        localItemStack3.setItemMeta(localItemMeta3);

        ItemStack localItemStack4 = new ItemStack(Material.FLINT_AND_STEEL);
        ItemMeta localItemMeta4 = localItemStack4.getItemMeta();
        localItemMeta4.setDisplayName(strings[intConstants[3]]);
        localItemStack4.setItemMeta(localItemMeta4);

        ItemStack localItemStack5 = new ItemStack(Material.ARROW, intConstants[4]);

        ItemStack localItemStack6 = new ItemStack(Material.IRON_HELMET);
        ItemMeta localItemMeta5 = localItemStack6.getItemMeta();
        localItemMeta5.spigot().setUnbreakable(intConstants[0] != 0);
        localItemStack6.setItemMeta(localItemMeta5);
        ItemStack localItemStack7 = new ItemStack(Material.IRON_CHESTPLATE);
        ItemMeta localItemMeta6 = localItemStack7.getItemMeta();
        localItemMeta6.spigot().setUnbreakable(intConstants[0] != 0);
        localItemStack7.setItemMeta(localItemMeta6);
        ItemStack localItemStack8 = new ItemStack(Material.IRON_LEGGINGS);
        ItemMeta localItemMeta7 = localItemStack8.getItemMeta();
        localItemMeta7.spigot().setUnbreakable(intConstants[0] != 0);
        localItemStack8.setItemMeta(localItemMeta7);
        ItemStack localItemStack9 = new ItemStack(Material.IRON_BOOTS);
        ItemMeta localItemMeta8 = localItemStack9.getItemMeta();
        localItemMeta8.spigot().setUnbreakable(intConstants[0] != 0);
        localItemStack9.setItemMeta(localItemMeta8);

        paramPlayer.getInventory().clear();

        paramPlayer.getInventory().setHelmet(localItemStack6);
        paramPlayer.getInventory().setChestplate(localItemStack7);
        paramPlayer.getInventory().setLeggings(localItemStack8);
        paramPlayer.getInventory().setBoots(localItemStack9);
        paramPlayer.getInventory().setItem(EditKitSQL.getSword(paramPlayer), localItemStack1);
        paramPlayer.getInventory().setItem(EditKitSQL.getRod(paramPlayer), localItemStack2);
        paramPlayer.getInventory().setItem(EditKitSQL.getBow(paramPlayer), localItemStack3);
        paramPlayer.getInventory().setItem(EditKitSQL.getFlint(paramPlayer), localItemStack4);
        paramPlayer.getInventory().addItem(localItemStack5);
    }

    private static String decryptDes(String paramString1, String paramString2)
    {
        String str = null;
        try
        {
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
        strings = new String[intConstants[5]];
        strings[intConstants[1]] = decryptDes("", "");
        strings[intConstants[0]] = decodeXor("", "");
        strings[intConstants[2]] = decryptWithKey("", "");
        strings[intConstants[3]] = decryptWithKey("", "");
    }

    private static void initIntConstants()
    {
        intConstants = new int[7];
        intConstants[0] = 1;
        intConstants[1] = 0;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 0x10 ^ 0x15;
        intConstants[5] = 4;
        intConstants[6] = 8;
    }
}
