/*
 * Builds a one-row inventory holding a player head for each online player found in Main.P1 or
 * Main.P2, then opens it for the given player. A static initializer fills an int table first and
 * then a one-entry string table whose only entry, the inventory title, comes from Blowfish
 * decryption. GUI reads both tables, so they must be filled before it runs.
 */
package com.quarelin.game.ovo.utils;

import com.quarelin.game.ovo.Main;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class TeleportGUI {

    /**
     * Indexed values used in place of literals: entry 0 sets the inventory size, entry 2 the item
     * amount and string table size, and entry 3 the cipher mode.
     */
    private static int[] intConstants;
    private static String[] stringConstants;

    // The expressions fold to 9, 0, 1 and 2.
    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0] = 61 + 18 - 65 + 165 ^ 169 + 85 - 230 + 162;
        intConstants[1] = (0x76 ^ 0x61 ^ (0x34 ^ 0x13)) & (0xab ^ 0x85 ^ (0xdc ^ 0xc2) ^ -" ".length());
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
    }

    private static void initStringConstants() {
        // One slot, since intConstants[2] is 1, filled at index 0; if decrypt fails, the title
        // stored here is null.
        stringConstants = new String[intConstants[2]];
        stringConstants[intConstants[1]] = decrypt("", "");
    }

    static {
        // Order matters: initStringConstants sizes its table from intConstants, and decrypt reads
        // its cipher mode from it.
        initIntConstants();
        initStringConstants();
    }

    public static void GUI(Player p) {
        // A size of 9 gives a single row with no holder, titled with the decrypted string.
        Inventory inventory = Bukkit.createInventory(null, intConstants[0], stringConstants[intConstants[1]]);
        Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers().iterator();
        "".length();
        if (((0x52 ^ 0x1d) & ~(0xda ^ 0xb5)) == " ".length()) {
            throw null;
        }
        while (!isZero(iterator.hasNext() ? 1 : 0)) {
            Player online = iterator.next();
            // A damage value equal to the PLAYER ordinal makes the legacy skull item a player
            // head.
            ItemStack itemStack = new ItemStack(Material.SKULL_ITEM, intConstants[2], (short) SkullType.PLAYER.ordinal());
            // A player in both P1 and P2 gets two separate heads; addItem's leftover result is
            // ignored, so heads beyond the ninth slot are not shown.
            if (isNonZero(Main.P1.contains(online) ? 1 : 0)) {
                SkullMeta itemMeta = (SkullMeta) itemStack.getItemMeta();
                itemMeta.setOwner(online.getName());
                itemMeta.setDisplayName(online.getDisplayName());
                itemStack.setItemMeta(itemMeta);
                inventory.addItem(itemStack);
            }
            if (isNonZero(Main.P2.contains(online) ? 1 : 0)) {
                ItemStack itemStack2 = new ItemStack(Material.SKULL_ITEM, intConstants[2], (short) SkullType.PLAYER.ordinal());
                SkullMeta itemMeta2 = (SkullMeta) itemStack2.getItemMeta();
                itemMeta2.setOwner(online.getName());
                itemMeta2.setDisplayName(online.getDisplayName());
                itemStack2.setItemMeta(itemMeta2);
                inventory.addItem(itemStack2);
            }
        }
        p.openInventory(inventory);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static String decrypt(String encrypted, String key) {
        try {
            // The key digest is used whole as the Blowfish key; any exception, including an
            // unavailable algorithm, is printed and yields null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes("UTF-8"))), "UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(int n) {
        return n == 0;
    }
}
