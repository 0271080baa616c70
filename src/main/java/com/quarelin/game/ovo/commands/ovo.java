/*
 * Handles a player's chat commands for a minigame: listing who is playing or spectating, a FixAPI
 * call, voting for a map while the game waits, and showing statistics read through StatsSQL. A
 * static initializer first fills an integer table and then a string table whose entries come from
 * three decoding routines. Every command name and message text is later read from the string
 * table, at indices taken from the integer table. onCommand turns away non-players, then tests
 * each command name in its own if block against state shared in Main (spectators, vote counts, who
 * voted for which map) and against GameStatus.
 */
package com.quarelin.game.ovo.commands;

import com.quarelin.game.ovo.GameStatus;
import com.quarelin.game.ovo.Main;
import com.quarelin.game.ovo.locations.Files;
import com.quarelin.game.ovo.mysql.StatsSQL;
import com.quarelin.game.ovo.utils.FixAPI;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Registered as a Bukkit CommandExecutor and holds no instance state, so all its state lives in
 * the static tables here and in the static fields of Main.
 */
public class ovo implements CommandExecutor
{
    // Integer constants used as indices and arguments throughout this class.
    private static int[] numbers;
    
    // Decoded command names and message texts.
    private static String[] strings;
    
    // Decrypts a Base64 text with DES, keyed by the first bytes of the key's digest.
    private static String desDecrypt(final String encrypted, final String key) {
        // The key text is hashed, and Arrays.copyOf cuts or zero-pads the digest to numbers[8]
        // bytes, because a DES key has a fixed size. numbers[2] is the length of a two-space
        // string, which matches Cipher.DECRYPT_MODE. Any exception is printed and null is
        // returned, so the caller's table slot then holds null.
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes("")), numbers[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[2], secretKeySpec);
            // The Base64 text is decoded to bytes before decryption, and the decrypted bytes are
            // then turned back into text.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes("")))
                    , "");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // Decrypts a Base64 text, keyed by the full digest of the key.
    private static String cipherDecrypt(final String encrypted, final String key) {
        try {
            // Unlike desDecrypt, the whole digest becomes the key, so its length must be one the
            // named cipher accepts. The same decrypt mode and null-on-failure rule apply as in
            // desDecrypt.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes("")), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(numbers[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes("")))
                    , "");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static void initNumbers() {
        // Holds indices 0 through 68. numbers[68] later sets the size of strings, and the decoders
        // and onCommand read other entries, so this table must be filled before initStrings runs.
        numbers = new int[69];
        numbers[0] = (0xf0 ^ 0xc1) & ~(0x4d ^ 0x7c);
        // Entries 1, 2 and 3 are the lengths of one, two and three spaces, so they hold 1, 2 and
        // 3. onCommand relies on entry 1 both as the single-argument count and as the step for
        // adding or withdrawing one vote.
        numbers[1] = " ".length();
        numbers[2] = "  ".length();
        numbers[3] = "   ".length();
        numbers[4] = 5 ^ 0x52 ^ (0xea ^ 0xb9);
        numbers[5] = 0xe9 ^ 0xc5 ^ (0x25 ^ 0xc);
        numbers[6] = 0xad ^ 0xab;
        numbers[7] = 0xa3 ^ 0x91 ^ (0x6e ^ 0x5b);
        numbers[8] = 0x6a ^ 0x62;
        numbers[9] = 0xa6 ^ 0x8d ^ (0x96 ^ 0xb4);
        numbers[10] = 0x37 ^ 0x3d;
        numbers[11] = 0x58 ^ 0xc ^ (0x25 ^ 0x7a);
        numbers[12] = 0x46 ^ 0x4a;
        numbers[13] = 0x15 ^ 0x18;
        numbers[14] = 0xa9 ^ 0xa7;
        numbers[15] = 0x2c ^ 0x37 ^ (0x79 ^ 0x6d);
        numbers[16] = 0x28 ^ 0x38;
        numbers[17] = 0xb ^ 0x72 ^ (0xd6 ^ 0xbe);
        numbers[18] = 0x80 ^ 0x92;
        numbers[19] = 0x50 ^ 0x29 ^ (0x19 ^ 0x73);
        numbers[20] = 0xa1 ^ 0xb5;
        numbers[21] = 127 + 149 - 265 + 158 ^ 182 + 11 - 131 + 126;
        numbers[22] = 3 ^ 0x15;
        numbers[23] = 0x42 ^ 0x55;
        numbers[24] = 0xdd ^ 0x85 ^ (0x71 ^ 0x31);
        numbers[25] = 0x4a ^ 0x53;
        numbers[26] = 0xb9 ^ 0xa3;
        numbers[27] = 0x9f ^ 0x84;
        numbers[28] = 0x89 ^ 0x80 ^ (0x71 ^ 0x64);
        numbers[29] = 0x19 ^ 0x29 ^ (0x58 ^ 0x75);
        numbers[30] = 92 + 49 - 97 + 135 ^ 22 + 27 - 23 + 147;
        numbers[31] = 51 + 47 - 69 + 136 ^ 72 + 123 - 158 + 149;
        numbers[32] = 0xee ^ 0xb0 ^ (0x7e ^ 0);
        numbers[33] = 0xaf ^ 0x8e;
        numbers[34] = 4 ^ 0x14 ^ (0x77 ^ 0x45);
        numbers[35] = 0x2e ^ 0xd;
        numbers[36] = 0x26 ^ 2;
        numbers[37] = 6 + 117 - -2 + 25 ^ 143 + 65 - 191 + 162;
        numbers[38] = 6 ^ 0x20;
        numbers[39] = 0x8b ^ 0xac;
        numbers[40] = 0x12 ^ 0x1b ^ (6 ^ 0x27);
        numbers[41] = 0xb5 ^ 0x91 ^ (0xb3 ^ 0xbe);
        numbers[42] = 0x12 ^ 0x38;
        numbers[43] = 0x5e ^ 0x75;
        numbers[44] = 0xea ^ 0x96 ^ (0x7a ^ 0x2a);
        numbers[45] = 0xbf ^ 0x92;
        numbers[46] = 0x5a ^ 0x74;
        numbers[47] = 72 + 48 - 52 + 66 ^ 31 + 69 - -32 + 37;
        numbers[48] = 0xab ^ 0x9b;
        numbers[49] = 0x6d ^ 0x5c;
        numbers[50] = 0x3b ^ 9;
        numbers[51] = 0x7e ^ 0x4d;
        numbers[52] = 0x65 ^ 0x51;
        numbers[53] = 0x80 ^ 0xb5;
        numbers[54] = 0xb0 ^ 0x86;
        numbers[55] = 0x3b ^ 0xc;
        numbers[56] = 0x39 ^ 1;
        numbers[57] = 0x1e ^ 0x27;
        numbers[58] = 0x65 ^ 0x5f;
        numbers[59] = 0x7e ^ 0x13 ^ (2 ^ 0x54);
        numbers[60] = 0x7b ^ 0x47;
        numbers[61] = 149 + 132 - 272 + 175 ^ 48 + 86 - 72 + 71;
        numbers[62] = 0x7d ^ 0x43;
        numbers[63] = 8 + 77 - 42 + 95 ^ 21 + 137 - 73 + 96;
        numbers[64] = 110 + 63 - 135 + 169 ^ 99 + 133 - 96 + 7;
        numbers[65] = 81 + 54 - 91 + 83 ^ (0x88 ^ 0xb6);
        numbers[66] = 0x7f ^ 0x3d;
        numbers[67] = 0x61 ^ 0x22;
        numbers[68] = 0xf1 ^ 0xb5;
    }
    
    /**
     * A thin wrapper around a comparison. onCommand turns each boolean into 1 or 0 and tests it
     * with isZero or isNonZero, so in those conditions a nonzero value means true.
     */
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    // Base64-decodes the text, then XORs it with the key characters in turn.
    private static String xorDecrypt(String encoded, final String key) {
        try {
            // If this decoding throws, the trace is printed and the original Base64 text itself
            // goes on to the XOR step below.
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes("")), "");
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = numbers[0];
        final char[] chars = encoded.toCharArray();
        // keyIndex advances together with i and wraps through the modulo, so the key repeats. For
        // example, with a three-character key, characters 0 to 4 use key characters 0, 1, 2, 0, 1.
        for (int length = chars.length, i = numbers[0]; isLess(i, length); ++i) {
            sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }
    
    private static void initStrings() {
        // Each slot is filled by one of the three decoders. A decoder that fails leaves null in
        // its slot. String.equalsIgnoreCase returns false for a null argument, so a null command
        // name is never matched. A null message piece is appended as the text "null".
        strings = new String[numbers[68]];
        strings[numbers[0]] = cipherDecrypt("", "");
        strings[numbers[1]] = desDecrypt("", "");
        strings[numbers[2]] = xorDecrypt("", "");
        strings[numbers[3]] = cipherDecrypt("", "");
        strings[numbers[4]] = xorDecrypt("", "");
        strings[numbers[5]] = desDecrypt("", "");
        strings[numbers[6]] = xorDecrypt("", "");
        strings[numbers[7]] = cipherDecrypt("", "");
        strings[numbers[8]] = xorDecrypt("", "");
        strings[numbers[9]] = desDecrypt("", "");
        strings[numbers[10]] = cipherDecrypt("", "");
        strings[numbers[11]] = xorDecrypt("", "");
        strings[numbers[12]] = cipherDecrypt("", "");
        strings[numbers[13]] = desDecrypt("", "");
        strings[numbers[14]] = cipherDecrypt("", "");
        strings[numbers[15]] = cipherDecrypt("", "");
        strings[numbers[16]] = cipherDecrypt("", "");
        strings[numbers[17]] = desDecrypt("", "");
        strings[numbers[18]] = cipherDecrypt("", "");
        strings[numbers[19]] = desDecrypt("", "");
        strings[numbers[20]] = xorDecrypt("", "");
        strings[numbers[21]] = xorDecrypt("", "");
        strings[numbers[22]] = xorDecrypt("", "");
        strings[numbers[23]] = xorDecrypt("", "");
        strings[numbers[24]] = xorDecrypt("", "");
        strings[numbers[25]] = cipherDecrypt("", "");
        strings[numbers[26]] = desDecrypt("", "");
        strings[numbers[27]] = xorDecrypt("", "");
        strings[numbers[28]] = desDecrypt("", "");
        strings[numbers[29]] = xorDecrypt("", "");
        strings[numbers[30]] = cipherDecrypt("", "");
        strings[numbers[31]] = cipherDecrypt("", "");
        strings[numbers[32]] = xorDecrypt("", "");
        strings[numbers[33]] = desDecrypt("", "");
        strings[numbers[34]] = xorDecrypt("", "");
        strings[numbers[35]] = cipherDecrypt("", "");
        strings[numbers[36]] = cipherDecrypt("", "");
        strings[numbers[37]] = desDecrypt("", "");
        strings[numbers[38]] = cipherDecrypt("", "");
        strings[numbers[39]] = desDecrypt("", "");
        strings[numbers[40]] = cipherDecrypt("", "");
        strings[numbers[41]] = xorDecrypt("", "");
        strings[numbers[42]] = xorDecrypt("", "");
        strings[numbers[43]] = xorDecrypt("", "");
        strings[numbers[44]] = cipherDecrypt("", "");
        strings[numbers[45]] = desDecrypt("", "");
        strings[numbers[46]] = desDecrypt("", "");
        strings[numbers[47]] = xorDecrypt("", "");
        strings[numbers[48]] = xorDecrypt("", "");
        strings[numbers[49]] = cipherDecrypt("", "");
        strings[numbers[50]] = desDecrypt("", "");
        strings[numbers[51]] = desDecrypt("", "");
        strings[numbers[52]] = cipherDecrypt("", "");
        strings[numbers[53]] = desDecrypt("", "");
        strings[numbers[54]] = desDecrypt("", "");
        strings[numbers[55]] = desDecrypt("", "");
        strings[numbers[56]] = xorDecrypt("", "");
        strings[numbers[57]] = xorDecrypt("", "");
        strings[numbers[58]] = cipherDecrypt("", "");
        strings[numbers[59]] = xorDecrypt("", "");
        strings[numbers[60]] = xorDecrypt("", "");
        strings[numbers[61]] = cipherDecrypt("", "");
        strings[numbers[62]] = desDecrypt("", "");
        strings[numbers[63]] = cipherDecrypt("", "");
        strings[numbers[64]] = desDecrypt("", "");
        strings[numbers[65]] = cipherDecrypt("", "");
        strings[numbers[66]] = desDecrypt("", "");
        strings[numbers[67]] = desDecrypt("", "");
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    static {
        // The order of these two calls is required: initStrings and all three decoders read
        // entries of numbers.
        initNumbers();
        initStrings();
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean isDifferent(final Object o, final Object o2) {
        return o != o2;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    // A map number; a text that is no number counts as 0, out of range.
    private static int toNumber(final String text) {
        try {
            // Integer.parseInt also rejects text with spaces or a decimal point, such as " 3" or
            // "3.0", so such input takes the fallback below too.
            return Integer.parseInt(text);
        }
        catch (NumberFormatException ex) {
            return numbers[0];
        }
    }
    
    @Override
    public boolean onCommand(final CommandSender commandSender, final Command command, final String label, final String[] args) {
        // Only players can use these commands. Any other sender gets numbers[0] != 0 back at once,
        // with no message and no further checks.
        if (isZero(commandSender instanceof Player ? 1 : 0)) {
            return numbers[0] != 0;
        }
        final Player player = (Player)commandSender;
        // Lists spectators and players while a game is not waiting.
        if (isNonZero(command.getName().equalsIgnoreCase(strings[numbers[0]]) ? 1 : 0) && isDifferent(GameStatus.getStatus(), GameStatus.WAITING)) {
            // Each online player goes into exactly one of the two lists, chosen by membership in
            // Main.Spec. Each entry is stored already joined with the decoded text around the
            // display name.
            final ArrayList<String> players = new ArrayList<String>();
            final ArrayList<String> spectators = new ArrayList<String>();
            final Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers().iterator();
            while (!isZero(iterator.hasNext() ? 1 : 0)) {
                final Player next = iterator.next();
                if (isZero(Main.Spec.contains(next) ? 1 : 0)) {
                    players.add(String.valueOf(new StringBuilder(String.valueOf(next.getDisplayName())).append(strings[numbers[1]])));
                }
                else {
                    spectators.add(String.valueOf(new StringBuilder(strings[numbers[2]]).append(next.getDisplayName()).append(strings[numbers[3]])));
                }
            }
            // The count in this headline covers all online players, spectators included.
            player.sendMessage(String.valueOf(new StringBuilder(String.valueOf(String.valueOf(Main.prefix))).append(strings[numbers[4]]).append(Bukkit.getOnlinePlayers().size()).append(strings[numbers[5]])));
            // ArrayList.toString gives bracketed, comma-separated text. The two replace calls then
            // rewrite parts of that text with decoded pairs before it is sent.
            player.sendMessage(String.valueOf(new StringBuilder(String.valueOf(String.valueOf(Main.prefix))).append(strings[numbers[6]]).append(players.toString().replace(strings[numbers[7]], strings[numbers[8]]).replace(strings[numbers[9]], strings[numbers[10]]))));
            player.sendMessage(String.valueOf(new StringBuilder(String.valueOf(String.valueOf(Main.prefix))).append(strings[numbers[11]]).append(spectators.toString().replace(strings[numbers[12]], strings[numbers[13]]).replace(strings[numbers[14]], strings[numbers[15]]))));
        }
        // Each command branch is its own if, not an else-if, so the branches do not exclude one
        // another. FixAPI.F runs only when the name matches, the game is not waiting and the
        // sender is not in Main.Spec.
        if (isNonZero(command.getName().equalsIgnoreCase(strings[numbers[16]]) ? 1 : 0) && isDifferent(GameStatus.getStatus(), GameStatus.WAITING) && isZero(Main.Spec.contains(player) ? 1 : 0)) {
            FixAPI.F(player);
        }
        // Map voting while waiting for the game to start.
        if ((!isZero(command.getName().equalsIgnoreCase(strings[numbers[17]]) ? 1 : 0) || isNonZero(command.getName().equalsIgnoreCase(strings[numbers[18]]) ? 1 : 0)) && isSame(GameStatus.getStatus(), GameStatus.WAITING) && isNonZero(Main.Voting ? 1 : 0)) {
            // Either of two decoded names opens voting, and only while the status is WAITING and
            // Main.Voting is set. No arguments shows the map list, one argument casts a vote, and
            // more arguments do nothing.
            if (isZero(args.length)) {
                int index = numbers[0];
                player.sendMessage(strings[numbers[19]]);
                player.sendMessage(String.valueOf(new StringBuilder(String.valueOf(String.valueOf(String.valueOf(Main.prefix)))).append(strings[numbers[20]])));
                player.sendMessage(String.valueOf(new StringBuilder(String.valueOf(String.valueOf(String.valueOf(Main.prefix)))).append(strings[numbers[21]])));
                // index is raised before it is used, so maps are numbered from 1 in the order
                // Files.getArenas returns them. That number is what each clickable line sends
                // back.
                final Iterator<String> arenas = Files.getArenas().iterator();
                while (!isZero(arenas.hasNext() ? 1 : 0)) {
                    final String arena = arenas.next();
                    ++index;
                    // The one arena whose name matches strings[22] gets its own set of text
                    // pieces, and every other arena shares a second set. Both forms show the
                    // arena's current count from Main.Votes, which is appended as null when that
                    // arena has no entry.
                    if (isNonZero(arena.equalsIgnoreCase(strings[numbers[22]]) ? 1 : 0)) {
                        final TextComponent component = new TextComponent(String.valueOf(new StringBuilder(String.valueOf(String.valueOf(String.valueOf(Main.prefix)))).append(strings[numbers[23]]).append(index).append(strings[numbers[24]]).append(arena).append(strings[numbers[25]]).append(Main.Votes.get(arena)).append(strings[numbers[26]])));
                        // Clicking makes the client run the decoded command text followed by this
                        // index. Hovering shows the arena name between two decoded pieces.
                        component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, String.valueOf(new StringBuilder(strings[numbers[27]]).append(index))));
                        component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(String.valueOf(new StringBuilder(strings[numbers[28]]).append(arena).append(strings[numbers[29]]))).create()));
                        player.spigot().sendMessage(component);
                    }
                    else {
                        final TextComponent component = new TextComponent(String.valueOf(new StringBuilder(String.valueOf(String.valueOf(String.valueOf(Main.prefix)))).append(strings[numbers[30]]).append(index).append(strings[numbers[31]]).append(arena).append(strings[numbers[32]]).append(Main.Votes.get(arena)).append(strings[numbers[33]])));
                        component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, String.valueOf(new StringBuilder(strings[numbers[34]]).append(index))));
                        component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(String.valueOf(new StringBuilder(strings[numbers[35]]).append(arena).append(strings[numbers[36]]))).create()));
                        player.spigot().sendMessage(component);
                    }
                }
                player.sendMessage(strings[numbers[37]]);
            }
            else if (isEqual(args.length, numbers[1])) {
                // Main.Voted holds the names of players who have already voted. For such a player
                // the earlier vote is moved to the new map rather than added a second time.
                if (isNonZero(Main.Voted.contains(player.getName()) ? 1 : 0)) {
                    final Integer number = toNumber(args[numbers[0]]);
                    // A number from 1 through Main.Maps is accepted. For example, with Maps at 4,
                    // "2" passes, while "0" and "5" get the error message and nothing changes.
                    if (!isGreater(number, numbers[0]) || isGreater(number, Main.Maps)) {
                        player.sendMessage(String.valueOf(new StringBuilder(String.valueOf(String.valueOf(String.valueOf(Main.prefix)))).append(strings[numbers[38]])));
                    }
                    else {
                        // Withdraw the previous vote before counting the new one.
                        Main.Voted.remove(player.getName());
                        // The earlier map is found through VotedFor, so Voted and VotedFor must
                        // always be kept in step. For example, if the earlier map had 3 votes, it
                        // is set to 2.
                        final int previousVotes = Main.Votes.get(Main.VotedFor.get(player.getName())) - numbers[1];
                        // Removing and then putting simply replaces that map's entry with the
                        // reduced count.
                        Main.Votes.remove(Main.VotedFor.get(player.getName()));
                        Main.Votes.put(Main.VotedFor.get(player.getName()), previousVotes);
                        Main.VotedFor.remove(player.getName());
                        // VoteNumber turns the chosen number into a map name, so it must use the
                        // same 1-based numbering as the list shown above.
                        final String map = Main.VoteNumber.get(number);
                        final int votes = Main.Votes.get(map).intValue() + numbers[1];
                        Main.Votes.remove(map);
                        Main.Votes.put(map, votes);
                        Main.Voted.add(player.getName());
                        Main.VotedFor.put(player.getName(), map);
                        // votesCast rises on every accepted vote, including a change of vote. For
                        // example, one player voting twice adds 2 here, while the totals in Votes
                        // grow by only 1 overall.
                        Main.votesCast += numbers[1];
                        // A hit sound at volume 1 and pitch 0 confirms the vote to the voter only.
                        player.playSound(player.getLocation(), Sound.SUCCESSFUL_HIT, 1.0f, 0.0f);
                        // The reply shows the chosen map's new total after the increment.
                        player.sendMessage(String.valueOf(new StringBuilder(String.valueOf(String.valueOf(String.valueOf(Main.prefix)))).append(strings[numbers[39]]).append(Main.Votes.get(map).intValue()).append(strings[numbers[40]])));
                    }
                }
                else {
                    // A first vote runs the same range check. The map's count then rises by one,
                    // and the player is recorded in both Voted and VotedFor, which a later change
                    // of vote relies on.
                    final Integer number = toNumber(args[numbers[0]]);
                    if (!isGreater(number, numbers[0]) || isGreater(number, Main.Maps)) {
                        player.sendMessage(String.valueOf(new StringBuilder(String.valueOf(String.valueOf(String.valueOf(Main.prefix)))).append(strings[numbers[41]])));
                    }
                    else {
                        final String map = Main.VoteNumber.get(number);
                        final int votes = Main.Votes.get(map).intValue() + numbers[1];
                        Main.Votes.remove(map);
                        Main.Votes.put(map, votes);
                        Main.Voted.add(player.getName());
                        Main.VotedFor.put(player.getName(), map);
                        player.playSound(player.getLocation(), Sound.SUCCESSFUL_HIT, 1.0f, 0.0f);
                        Main.votesCast += numbers[1];
                        player.sendMessage(String.valueOf(new StringBuilder(String.valueOf(String.valueOf(String.valueOf(Main.prefix)))).append(strings[numbers[42]]).append(Main.Votes.get(map).intValue()).append(strings[numbers[43]])));
                    }
                }
            }
        }
        // Statistics of the sender, or of a named player.
        if (!isZero(command.getName().equalsIgnoreCase(strings[numbers[44]]) ? 1 : 0) || isNonZero(command.getName().equalsIgnoreCase(strings[numbers[45]]) ? 1 : 0)) {
            // With no arguments, the sender's own statistics are shown. Some StatsSQL getters here
            // take the Player object and others take the name.
            if (isZero(args.length)) {
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[46]]).append(player.getName()).append(strings[numbers[47]])));
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[48]]).append(StatsSQL.getPoints(player))));
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[49]]).append(StatsSQL.getWins(player))));
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[50]]).append(StatsSQL.getKills(player))));
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[51]]).append(StatsSQL.getDeaths(player))));
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[52]]).append(StatsSQL.getRanking(player.getName()))));
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[53]]).append(StatsSQL.getGamePlayed(player.getName()))));
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[54]]).append(StatsSQL.getKD(player.getName()))));
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[55]]).append(StatsSQL.getWL(player.getName()))));
                player.sendMessage(strings[numbers[56]]);
            }
            else if (isEqual(args.length, numbers[1])) {
                // The single argument is used as a player name and passed straight to the StatsSQL
                // getters. Nothing here checks that the name is online or known.
                final String target = args[numbers[0]];
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[57]]).append(target).append(strings[numbers[58]])));
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[59]]).append(StatsSQL.getPoints(target))));
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[60]]).append(StatsSQL.getWins(target))));
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[61]]).append(StatsSQL.getKills(target))));
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[62]]).append(StatsSQL.getDeaths(target))));
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[63]]).append(StatsSQL.getRanking(target))));
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[64]]).append(StatsSQL.getGamePlayed(target))));
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[65]]).append(StatsSQL.getKD(target))));
                player.sendMessage(String.valueOf(new StringBuilder(strings[numbers[66]]).append(StatsSQL.getWL(target))));
                player.sendMessage(strings[numbers[67]]);
            }
        }
        // Returns true for any player, since numbers[1] is the length of a one-space string. This
        // holds even when no branch matched, so Bukkit never shows the command's usage text for a
        // player.
        return numbers[1] != 0;
    }
}
