/*
 * Handles player chat during a match so that each sender's text reaches the right audience in the
 * right form. On first load the class builds a numeric table and then a table of text fragments,
 * which are decrypted or decoded from Base64 input. onChat splices those fragments around the
 * sender's points, display name and message, choosing the form by whether the sender is in
 * Main.Spec and by GameStatus. Outside Main.Spec, chat is either resent as a clickable component
 * or reformatted in place. Inside Main.Spec it is cancelled and resent by hand.
 */
package com.quarelin.game.ovo.listeners;

import com.quarelin.game.ovo.GameStatus;
import com.quarelin.game.ovo.Main;
import com.quarelin.game.ovo.mysql.StatsSQL;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener {
    /**
     * Text fragments placed before and after the player data in onChat; an entry is null when its
     * decoder hit an exception.
     */
    private static String[] messages;
    /**
     * Numbers used as array sizes, slot indexes, loop starts and the cipher mode throughout the
     * class.
     */
    private static int[] intConstants;

    static {
        // initConstants must run first, because initMessages and every decoder read intConstants
        // and would fail on a null array.
        initConstants();
        initMessages();
    }

    /**
     * Bound check for the character loop in decodeXor.
     */
    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    private static void initMessages() {
        // The array length and every slot index come from intConstants; each slot holds the output
        // of one of the three decoders.
        messages = new String[intConstants[14]];
        messages[intConstants[1]] = decodeXor("", "");
        messages[intConstants[0]] = decryptDes("", "");
        messages[intConstants[2]] = decryptDes("", "");
        messages[intConstants[3]] = decryptDes("", "");
        messages[intConstants[4]] = decodeXor("", "");
        messages[intConstants[5]] = decryptString("", "");
        messages[intConstants[6]] = decryptDes("", "");
        messages[intConstants[7]] = decodeXor("", "");
        messages[intConstants[8]] = decodeXor("", "");
        messages[intConstants[9]] = decodeXor("", "");
        messages[intConstants[10]] = decryptDes("", "");
        messages[intConstants[11]] = decodeXor("", "");
        messages[intConstants[12]] = decryptDes("", "");
        messages[intConstants[13]] = decryptDes("", "");
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    // Base64-decodes the text, then XORs each character with the repeating key
    private static String decodeXor(String text, String key) {
        decode: {
            try {
                text = new String(Base64.getDecoder().decode(text.getBytes("")), "");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                break decode;
            }
            "".length();
            if (-"   ".length() > 0) {
                throw null;
            }
        }
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // keyIndex and index start from the same constant and advance together, so character i is
        // XORed with key character i % key length. With a 2-character key and 5 characters of
        // text, the key positions used are 0, 1, 0, 1, 0.
        int keyIndex = intConstants[1];
        final char[] cs = text.toCharArray();
        final int length = cs.length;
        int index = intConstants[1];
        while (isLessThan(index, length)) {
            final char c = cs[index];
            // XOR with the same key is its own inverse, so running this loop again on the output
            // gives back the input.
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
            "".length();
            if (((0x1a ^ 0x34) & ~(0xa8 ^ 0x86) ^ (0x52 ^ 0x56)) <= 0) {
                throw null;
            }
        }
        return String.valueOf(sb);
    }

    /**
     * Filled once before anything else reads the table; slots 0, 2 and 3 are the lengths of one-,
     * two- and three-space strings, that is 1, 2 and 3.
     */
    private static void initConstants() {
        intConstants = new int[15];
        intConstants[0] = " ".length();
        intConstants[1] = (0x64 ^ 0x3d ^ (0x44 ^ 0x13)) & (0x27 ^ 0x3a ^ (0 ^ 0x13) ^ -" ".length());
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0x2e ^ 0x2a;
        intConstants[5] = 0xc1 ^ 0xb9 ^ (1 ^ 0x7c);
        intConstants[6] = 0x1d ^ 0x6c ^ (0xf7 ^ 0x80);
        intConstants[7] = 0x45 ^ 0x22 ^ (0x6f ^ 0xf);
        intConstants[8] = 0x7E ^ 0x3F ^ (0x21 ^ 0x68);
        intConstants[9] = 0x27 ^ 0x2e;
        intConstants[10] = 0x73 ^ 0x2b ^ (0xec ^ 0xbe);
        intConstants[11] = 73 + 1 - -32 + 36 ^ 66 + 10 - -32 + 25;
        intConstants[12] = 110 + 160 - 136 + 34 ^ 30 + 61 - -48 + 25;
        intConstants[13] = 0x69 ^ 0x64;
        intConstants[14] = 5 ^ 0xb;
    }

    /**
     * Hashes the key with MessageDigest and uses the whole digest as the raw key. It then
     * Base64-decodes the input, decrypts it and turns the bytes back into a String. Any exception
     * is printed and gives null.
     */
    private static String decryptString(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
            final Cipher cipher = Cipher.getInstance("");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(""))), "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @EventHandler
    public void onChat(final AsyncPlayerChatEvent e) {
        final Player p = e.getPlayer();
        // Senders not in Main.Spec take this branch and always return inside it; senders in
        // Main.Spec drop through to the RESTARTING check below.
        if (isZero(Main.Spec.contains(p) ? 1 : 0)) {
            if (isSame(GameStatus.getStatus(), GameStatus.WAITING)) {
                // " ".length() is 1, so this cancels the normal chat line; the message is
                // delivered below as a component instead.
                e.setCancelled(intConstants[0] != 0);
                // Layout: fragment, points, fragment, display name, fragment, raw message. No %
                // escaping is needed because the text never passes through a format string.
                final TextComponent message = new TextComponent(String.valueOf(new StringBuilder(messages[intConstants[1]]).append(StatsSQL.getPoints(p)).append(messages[intConstants[0]]).append(p.getDisplayName()).append(messages[intConstants[2]]).append(e.getMessage())));
                // Clicking the line runs messages[3] followed by the sender's name as a command;
                // hovering shows messages[4] followed by the display name.
                message.setClickEvent(new net.md_5.bungee.api.chat.ClickEvent(net.md_5.bungee.api.chat.ClickEvent.Action.RUN_COMMAND, String.valueOf(new StringBuilder(messages[intConstants[3]]).append(p.getName()))));
                message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(String.valueOf(new StringBuilder(messages[intConstants[4]]).append(p.getDisplayName()))).create()));
                // Each online player gets the component separately through the spigot() sender,
                // which accepts components rather than plain strings.
                for (final Player o : Bukkit.getOnlinePlayers()) {
                    o.spigot().sendMessage(message);
                }
                "".length();
                if ((((0x3F ^ 0x28) & ~(0x99 ^ 0x8E) ^ (0x5D ^ 0x1B)) & (0xAE ^ 0xC3 ^ (0xE8 ^ 0xC3) ^ -" ".length())) <= -" ".length()) {
                    throw null;
                }
                return;
            } else {
                if (isSame(GameStatus.getStatus(), GameStatus.RESTARTING)) {
                    // The chat format is applied with String.format, so the sender's own text has
                    // each % doubled to print literally; "100%" becomes "100%%" and shows as
                    // "100%".
                    e.setFormat(String.valueOf(new StringBuilder(messages[intConstants[5]]).append(p.getDisplayName()).append(messages[intConstants[6]]).append(e.getMessage().replace("%", "%%"))));
                    "".length();
                    if ("   ".length() < ((((0x30 ^ 0x23) & ~(0x28 ^ 0x39)) & ~((0x6E ^ 0x1E) & ~(0xE8 ^ 0x95))) & ~((0xF8 ^ 0xB4) & ~(0x53 ^ 0x18)))) {
                        throw null;
                    }
                } else {
                    // Same escaping as above, with the sender's points placed before the display
                    // name.
                    e.setFormat(String.valueOf(new StringBuilder(messages[intConstants[7]]).append(StatsSQL.getPoints(p)).append(messages[intConstants[8]]).append(p.getDisplayName()).append(messages[intConstants[9]]).append(e.getMessage().replace("%", "%%"))));
                }
                return;
            }
        }
        if (isSame(GameStatus.getStatus(), GameStatus.RESTARTING)) {
            // Senders in Main.Spec never reach normal chat; in RESTARTING their line is broadcast
            // to everyone.
            e.setCancelled(intConstants[0] != 0);
            Bukkit.broadcastMessage(String.valueOf(new StringBuilder(messages[intConstants[10]]).append(p.getDisplayName()).append(messages[intConstants[11]]).append(e.getMessage())));
        } else {
            e.setCancelled(intConstants[0] != 0);
            // Otherwise only online players who are themselves in Main.Spec receive it; with 10
            // online and 3 in Main.Spec, 3 players see the line.
            for (final Player o : Bukkit.getOnlinePlayers()) {
                if (isNonZero(Main.Spec.contains(o) ? 1 : 0)) {
                    o.sendMessage(String.valueOf(new StringBuilder(messages[intConstants[12]]).append(p.getDisplayName()).append(messages[intConstants[13]]).append(e.getMessage())));
                }
            }
        }
    }

    /**
     * Compares by reference; used for GameStatus values.
     */
    private static boolean isSame(final Object o, final Object obj) {
        return o == obj;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    /**
     * Like decryptString, but runs DES over a digest that Arrays.copyOf cuts to the length in
     * intConstants[8] (or pads with zeros if the digest is shorter). Failures are printed and give
     * null.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(""))), "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
