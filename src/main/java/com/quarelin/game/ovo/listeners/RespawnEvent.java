/*
 * Handles a player's respawn during a match. It picks the respawn point from the team list the
 * player is in. It then either resets every online player with a hub item when the game is
 * restarting, or gives the respawning player a kit. While a game is in progress it also puts the
 * player back into survival mode, starts a new round and resets the shared time counter in Main.
 * Respawn keys and the instance field name come from a string table built once during static
 * initialisation, from an integer table filled first.
 */
package com.quarelin.game.ovo.listeners;

import com.quarelin.game.ovo.GameStatus;
import com.quarelin.game.ovo.Main;
import com.quarelin.game.ovo.Starts;
import com.quarelin.game.ovo.locations.teleport;
import com.quarelin.game.ovo.utils.ClearPlayer;
import com.quarelin.game.ovo.utils.Items;
import com.quarelin.game.ovo.utils.KitAPI;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class RespawnEvent implements Listener
{
    
    /**
     * Read when an instance is created, which is after the static blocks have filled
     * stringConstants.
     */
    String name = stringConstants[0];
    static FileConfiguration cfg;
    static 
    {
        // Copies the reference once when the class loads, so a later reassignment of
        // Main.LocationsConfiguration is not seen here.
        cfg = Main.LocationsConfiguration;
    }
    
    @EventHandler
    public void onRespawn(PlayerRespawnEvent event)
    {
        Player player = event.getPlayer();
        if (Main.P1.contains(player))
        {
            // The key is table entry 1, the map name, table entry 2 and team number 1; a player in
            // neither team list keeps the respawn location the event already had.
            event.setRespawnLocation(teleport.get(new StringBuilder(stringConstants[1]).append(Main.Map).append(stringConstants[2]).append(1).toString()));
        } else if (Main.P2.contains(player))
        {
            event.setRespawnLocation(teleport.get(new StringBuilder(stringConstants[3]).append(Main.Map).append(stringConstants[4]).append(2).toString()));
        }
        // On restart every online player, not only the one respawning, is cleared and given the
        // hub item in slot 8, the rightmost hotbar slot; otherwise only the respawning player gets
        // a kit.
        if (GameStatus.getStatus() == GameStatus.RESTARTING)
        {
          for (Player p : Bukkit.getOnlinePlayers())
          {
            ClearPlayer.ClearAll(p);
            p.getInventory().setItem(8, Items.BackToHub());
          }
        }
        else
        {
            KitAPI.GiveKit(player);
        }
        // Status is read again after the kit step; in any state other than waiting or restarting,
        // the respawn ends the round, so the next round starts and Main.Time goes back to zero.
        if (GameStatus.getStatus() != GameStatus.WAITING && GameStatus.getStatus() != GameStatus.RESTARTING)
        {
            player.setGameMode(GameMode.SURVIVAL);
            Starts.Round();
            Main.Time = 0;
        }
    }
    
    // Decoders for the class's embedded string constants
    private static String decodeXorBase64(String value, String key) {        try {            value = new String(Base64.getDecoder().decode(value.getBytes("UTF-8")), "UTF-8");        } catch (UnsupportedEncodingException e) {            e.printStackTrace();        }        StringBuilder builder = new StringBuilder();        char[] keyChars = key.toCharArray();        int keyIndex = 0;        for (char c : value.toCharArray()) {            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));            ++keyIndex;        }        return String.valueOf(builder);    }    private static String decryptDes(String encryptedData, String secret) {        try {            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes("UTF-8")), 8), "DES");            Cipher cipher = Cipher.getInstance("DES");            cipher.init(2, key);            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes("UTF-8"))), "UTF-8");        } catch (Exception e) {            e.printStackTrace();            return null;        }    }    private static String decryptBlowfish(String encryptedData, String rawKey) {        try {            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(rawKey.getBytes("UTF-8")), "Blowfish");            Cipher cipher = Cipher.getInstance("Blowfish");            cipher.init(2, key);            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes("UTF-8"))), "UTF-8");        } catch (Exception e) {            e.printStackTrace();            return null;        }    }
    /**
     * Filled by initStringConstants; an entry is null when its decrypt call throws, since both
     * cipher helpers print the error and return null.
     */
    private static String[] stringConstants;
    /**
     * Index table for stringConstants: entry 6 gives its length and entries 0 to 4 give the slots
     * written.
     */
    private static int[] intConstants;
    static void initIntConstants() {        intConstants = new int[7];        RespawnEvent.intConstants[0] = (0x5B ^ 0x41) & ~(0x8B ^ 0x91);        RespawnEvent.intConstants[1] = 1;        RespawnEvent.intConstants[2] = 2;        RespawnEvent.intConstants[3] = 3;        RespawnEvent.intConstants[4] = 0x87 ^ 0x83;        RespawnEvent.intConstants[5] = 142 + 15 - 98 + 129 ^ 177 + 150 - 226 + 79;        RespawnEvent.intConstants[6] = 7 ^ 2;    }
    /**
     * The XOR helper Base64-decodes its input and XORs each character with the key character at
     * that position modulo key length, so with a three-character key the fifth character uses
     * key[1]; the DES helper keys on the first 8 bytes of a digest of the secret, the Blowfish
     * helper on the full digest, and both Base64-decode and then decrypt (mode 2 is decrypt).
     */
    static void initStringConstants() {        RespawnEvent.stringConstants = new String[RespawnEvent.intConstants[6]];        RespawnEvent.stringConstants[RespawnEvent.intConstants[0]] = RespawnEvent.decodeXorBase64("", "");        RespawnEvent.stringConstants[RespawnEvent.intConstants[1]] = RespawnEvent.decryptDes("", "");        RespawnEvent.stringConstants[RespawnEvent.intConstants[2]] = RespawnEvent.decodeXorBase64("", "");        RespawnEvent.stringConstants[RespawnEvent.intConstants[3]] = RespawnEvent.decryptBlowfish("", "");        RespawnEvent.stringConstants[RespawnEvent.intConstants[4]] = RespawnEvent.decryptDes("", "");    }
    
    static {
        // Order matters: initStringConstants indexes through intConstants, which stays null until
        // this call fills it.
        RespawnEvent.initIntConstants();
        RespawnEvent.initStringConstants();
    }
}
