/*
 * Locks certain items in place and drives a kit-layout editor through inventory clicks. On first
 * load the class builds a numeric table and then five menu titles, which are decrypted from Base64
 * input. onClick first cancels clicks on slime balls, name tags and compasses. It then matches the
 * clicked inventory's title against those names without regard to case. A click in the selector
 * menu opens one of the EditKitGUI item screens. A click on a stained glass pane in an item screen
 * saves that slot through EditKitSQL and reopens the selector with EditKitGUI.Open.
 */
package com.quarelin.game.ovo.listeners;

import com.quarelin.game.ovo.mysql.EditKitSQL;
import com.quarelin.game.ovo.utils.EditKitGUI;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class ClickEvent implements Listener{
    /**
     * Numbers used as array sizes, slot indexes, the cipher mode and the DES key length; must be
     * filled before inventoryNames.
     */
    private static int[] intConstants;
    /**
     * Five inventory titles: one selector menu followed by four item screens, each matched by its
     * index.
     */
    private static String[] inventoryNames;

    static { initConstants(); initInventoryNames(); }

    /**
     * The size and slot indexes come from intConstants, and each title comes from one of two
     * decryptors.
     */
    private static void initInventoryNames() {
        inventoryNames = new String[intConstants[5]];
        inventoryNames[intConstants[1]] = decryptBlowfish("", "");
        inventoryNames[intConstants[0]] = decryptDes("", "");
        inventoryNames[intConstants[2]] = decryptDes("", "");
        inventoryNames[intConstants[3]] = decryptBlowfish("", "");
        inventoryNames[intConstants[4]] = decryptDes("", "");
    }

    private static boolean isSame(final Object o, final Object obj) {
        return o == obj;
    }

    @EventHandler
    public void onClick(InventoryClickEvent e){
        // The cast assumes the clicker is a Player.
        final Player p = (Player) e.getWhoClicked();
        // An empty slot has no item, so returning here keeps getType below from being called on
        // null.
        if (isSame(e.getCurrentItem(), null)) {
            return;
        }
        // These three item types stay put in every inventory; the click is cancelled and no menu
        // logic runs.
        if (isSame(e.getCurrentItem().getType(), Material.SLIME_BALL)) {
            e.setCancelled(intConstants[0] != 0);
            return;
        }
        else if (isSame(e.getCurrentItem().getType(), Material.NAME_TAG)) {
            e.setCancelled(intConstants[0] != 0);
            return;
        }
        else if (isSame(e.getCurrentItem().getType(), Material.COMPASS)) {
            e.setCancelled(intConstants[0] != 0);
            return;
        }
        // In the selector menu every click is cancelled so nothing can be taken. The clicked
        // item's type chooses which EditKitGUI screen opens, and any other type does nothing.
        if (isNonZero(e.getInventory().getName().equalsIgnoreCase(inventoryNames[intConstants[1]]) ? 1 : 0)) {
            e.setCancelled(intConstants[0] != 0);
            if (isSame(e.getCurrentItem().getType(), Material.IRON_SWORD)) {
                EditKitGUI.Sword(p);
                "".length();
                if (((0x72 ^ 0x49) & ~(0x8F ^ 0xB4)) > "   ".length()) {
                    throw null;
                }
            }
            else if (isSame(e.getCurrentItem().getType(), Material.FISHING_ROD)) {
                EditKitGUI.Rod(p);
                "".length();
                if ("  ".length() == 0) {
                    throw null;
                }
            }
            else if (isSame(e.getCurrentItem().getType(), Material.BOW)) {
                EditKitGUI.Bow(p);
                "".length();
                if (-" ".length() > " ".length()) {
                    throw null;
                }
            }
            else if (isSame(e.getCurrentItem().getType(), Material.FLINT_AND_STEEL)) {
                EditKitGUI.Flint(p);
            }
        }
        // The four screen checks are separate ifs, so a title equal to more than one name would
        // run each matching block.
        if (isNonZero(e.getInventory().getName().equalsIgnoreCase(inventoryNames[intConstants[0]]) ? 1 : 0)) {
            e.setCancelled(intConstants[0] != 0);
            if (isSame(e.getCurrentItem().getType(), Material.STAINED_GLASS_PANE)){
                // Only clicks on glass panes save. The slot is stored as its decimal string, so
                // slot 7 becomes "7", and the selector reopens afterwards.
                EditKitSQL.setSword(p, String.valueOf(new StringBuilder().append(e.getSlot())));
                EditKitGUI.Open(p);
            }
        }
        if (isNonZero(e.getInventory().getName().equalsIgnoreCase(inventoryNames[intConstants[2]]) ? 1 : 0)) {
            e.setCancelled(intConstants[0] != 0);
            if (isSame(e.getCurrentItem().getType(), Material.STAINED_GLASS_PANE)){
                EditKitSQL.setRod(p, String.valueOf(new StringBuilder().append(e.getSlot())));
                EditKitGUI.Open(p);
            }
        }
        if (isNonZero(e.getInventory().getName().equalsIgnoreCase(inventoryNames[intConstants[3]]) ? 1 : 0)) {
            e.setCancelled(intConstants[0] != 0);
            if (isSame(e.getCurrentItem().getType(), Material.STAINED_GLASS_PANE)){
                EditKitSQL.setBow(p, String.valueOf(new StringBuilder().append(e.getSlot())));
                EditKitGUI.Open(p);
            }
        }
        if (isNonZero(e.getInventory().getName().equalsIgnoreCase(inventoryNames[intConstants[4]]) ? 1 : 0)) {
            e.setCancelled(intConstants[0] != 0);
            if (isSame(e.getCurrentItem().getType(), Material.STAINED_GLASS_PANE)){
                EditKitSQL.setFlint(p, String.valueOf(new StringBuilder().append(e.getSlot())));
                EditKitGUI.Open(p);
            }
        }
    }

    /**
     * Uses the full digest of the key as a Blowfish key and decrypts UTF-8 Base64 input back to
     * UTF-8 text; any exception is printed and gives null.
     */
    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes("UTF-8"))), "UTF-8");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // DES reads only the first eight key bytes, so Arrays.copyOf cuts the digest to the
            // length in intConstants[6], padding with zeros if the digest is shorter.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("UTF-8")), intConstants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes("UTF-8"))), "UTF-8");
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    /**
     * Slots 0, 2 and 3 are the lengths of one-, two- and three-space strings, that is 1, 2 and 3;
     * the rest are fixed expressions evaluated once.
     */
    private static void initConstants() {
        intConstants = new int[7];
        intConstants[0] = " ".length();
        intConstants[1] = (0x26 ^ 0x38) & ~(0x8 ^ 0x16);
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0x9e ^ 0xb4 ^ (0x7d ^ 0x53);
        intConstants[5] = 0xe3 ^ 0x85 ^ (0x1c ^ 0x7f);
        intConstants[6] = 0x12 ^ 0x1a;
    }
}
