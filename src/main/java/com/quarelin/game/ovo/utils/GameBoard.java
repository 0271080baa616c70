/*
 * Builds a per-player sidebar scoreboard and keeps it current while a game runs. Boards picks the
 * content by game status: while waiting it shows stored stats from StatsSQL, in any other status
 * except restarting it shows a round title, a timer from Main.Time, the world name, hit counts
 * from HitsTracker and a configured line, and while restarting it leaves the board empty. Lines
 * that change are held as team prefixes over fixed colour-code entries, so a repeating task can
 * rewrite them in place. All text and indices come from static tables filled once at class load by
 * three decoding helpers. The task reads its own pair of tables for the names it looks up.
 */
package com.quarelin.game.ovo.utils;

import com.quarelin.game.ovo.GameStatus;
import com.quarelin.game.ovo.Main;
import com.quarelin.game.ovo.listeners.HitsTracker;
import com.quarelin.game.ovo.mysql.StatsSQL;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class GameBoard {
  /**
   * Builds a fresh scoreboard for p, shows it and starts a refresh task bound to that board.
   * Calling it again for the same player gives a new board, and the earlier task then stops on its
   * next run.
   */
  public static void Boards(final Player p) {
    Scoreboard b = Bukkit.getScoreboardManager().getNewScoreboard();
    // Status is compared by identity with the WAITING constant, not with equals.
    if (isSame(GameStatus.getStatus(), GameStatus.WAITING)) {
      // The objective is registered once and then fetched by name for each line, so every later
      // lookup relies on the fetched name matching the registered one.
      b.registerNewObjective(strings[intConstants[0]], strings[intConstants[1]]);
      (b.getObjective(strings[intConstants[2]]))
        .setDisplayName(strings[intConstants[3]]);
      (b.getObjective(strings[intConstants[4]]))
        .setDisplaySlot(DisplaySlot.SIDEBAR);
      // In this branch the score values are the player's stats, and the sidebar orders lines by
      // score, highest first. The line order therefore follows the numbers rather than a fixed
      // layout.
      Score score1 = (b.getObjective(strings[intConstants[5]]))
        .getScore(strings[intConstants[6]]);
      score1.setScore(StatsSQL.getPoints(p));
      Score score2 = (b.getObjective(strings[intConstants[7]]))
        .getScore(strings[intConstants[8]]);
      score2.setScore(StatsSQL.getKills(p));
      Score score3 = (b.getObjective(strings[intConstants[9]]))
        .getScore(strings[intConstants[10]]);
      score3.setScore(StatsSQL.getDeaths(p));
      Score score4 = (b.getObjective(strings[intConstants[11]]))
        .getScore(strings[intConstants[12]]);
      // Games played is looked up by player name, while the other stats take the Player.
      score4.setScore(StatsSQL.getGamePlayed(p.getName()));
      Score score5 = (b.getObjective(strings[intConstants[13]]))
        .getScore(strings[intConstants[14]]);
      score5.setScore(StatsSQL.getWins(p));
    } else if (isNotSame(GameStatus.getStatus(),
      GameStatus.RESTARTING)) {
      // Splits Main.Time by 60. For example, Time 125 gives min 2 and sec 5, and since 5 <= 9 the
      // first separator is used. Time 130 gives sec 10, which picks the second.
      int min = Main.Time / intConstants[15];
      int sec = Main.Time % intConstants[15];
      String timer = strings[intConstants[16]];
      if (isLessOrEqual(sec, intConstants[9])) {
        timer =  min + strings[intConstants[17]] + sec;
      } else {
        timer =  min + strings[intConstants[18]] + sec;
      }
      // obj keeps the objective so that the team-backed lines below can set their scores directly.
      Objective obj = b.registerNewObjective(strings[intConstants[19]],
        strings[intConstants[20]]);
      (b.getObjective(strings[intConstants[21]]))
        .setDisplayName( strings[intConstants[22]]
          + Main.round() + strings[intConstants[23]]);
      (b.getObjective(strings[intConstants[24]]))
        .setDisplaySlot(DisplaySlot.SIDEBAR);
      // Here score values are fixed positions from 14 down to 1, so the sidebar lists lines top to
      // bottom in the order they are added.
      Score score1 = (b.getObjective(strings[intConstants[25]]))
        .getScore(strings[intConstants[26]]);
      score1.setScore(intConstants[14]);
      Score score2 = (b.getObjective(strings[intConstants[27]]))
        .getScore(strings[intConstants[28]]);
      score2.setScore(intConstants[13]);
      // A changing line is a team whose only entry is a colour code. The sidebar lists that entry
      // with the team prefix in front, so the task can change the text without re-adding the
      // score. Each such line needs its own colour entry (red, black, blue, green), or two lines
      // would merge.
      Team time = b.registerNewTeam(strings[intConstants[29]]);
      time.addPlayer(Bukkit.getOfflinePlayer(ChatColor.RED.toString()));
      time.setPrefix(strings[intConstants[30]] + timer);
      obj.getScore(ChatColor.RED.toString()).setScore(intConstants[12]);
      Score score3 = (b.getObjective(strings[intConstants[31]]))
        .getScore(strings[intConstants[32]]);
      score3.setScore(intConstants[11]);
      Score score4 = (b.getObjective(strings[intConstants[33]]))
        .getScore(strings[intConstants[34]]);
      score4.setScore(intConstants[10]);
      // The world name is read only here, and the refresh task does not update it.
      Score score5 = (b.getObjective(strings[intConstants[35]]))
        .getScore(strings[intConstants[36]] + p.getWorld().getName());
      score5.setScore(intConstants[9]);
      Score score6 = (b.getObjective(strings[intConstants[37]]))
        .getScore(strings[intConstants[38]]);
      score6.setScore(intConstants[8]);
      Score score7 = (b.getObjective(strings[intConstants[39]]))
        .getScore(strings[intConstants[40]]);
      score7.setScore(intConstants[7]);
      // Reads the critical-hit count for p and falls back to 0 when the map has no entry. The 1/0
      // flag fed to isNonZero means get is reached only for a present key.
      int crt = isNonZero(HitsTracker.crit.containsKey(p)
        ? intConstants[1] : intConstants[0]) ? HitsTracker.crit.get(p)
        : intConstants[0];
      Team crit = b.registerNewTeam(strings[intConstants[41]]);
      crit.addPlayer(Bukkit.getOfflinePlayer(ChatColor.BLACK.toString()));
      crit.setPrefix(strings[intConstants[42]] + crt);
      obj.getScore(ChatColor.BLACK.toString()).setScore(intConstants[6]);
      int nor = isNonZero(HitsTracker.normal.containsKey(p)
        ? intConstants[1] : intConstants[0]) ? HitsTracker.normal.get(p)
        : intConstants[0];
      Team normal = b.registerNewTeam(strings[intConstants[43]]);
      normal.addPlayer(Bukkit.getOfflinePlayer(ChatColor.BLUE.toString()));
      normal.setPrefix(strings[intConstants[44]] + nor);
      obj.getScore(ChatColor.BLUE.toString()).setScore(intConstants[5]);
      // The total-hits line uses the same 0 fallback and sits at position 4, below normal hits at
      // 5.
      int tot = isNonZero(HitsTracker.total.containsKey(p)
        ? intConstants[1] : intConstants[0]) ? HitsTracker.total.get(p)
        : intConstants[0];
      Team total = b.registerNewTeam(strings[intConstants[45]]);
      total.addPlayer(Bukkit.getOfflinePlayer(ChatColor.GREEN.toString()));
      total.setPrefix(strings[intConstants[46]] + tot);
      obj.getScore(ChatColor.GREEN.toString()).setScore(intConstants[4]);
      Score score11 = (b.getObjective(strings[intConstants[47]]))
        .getScore(strings[intConstants[48]]);
      score11.setScore(intConstants[3]);
      Score score12 = (b.getObjective(strings[intConstants[49]]))
        .getScore(strings[intConstants[50]]);
      score12.setScore(intConstants[2]);
      // This line's text comes from the plugin config through Main.F and is read once, when the
      // board is built.
      Score score13 = (b.getObjective(strings[intConstants[51]]))
        .getScore(Main.F(Main.plugin.getConfig()
          .getString(strings[intConstants[52]])));
      score13.setScore(intConstants[1]);
    }

    // The board is shown before the task starts, because the task's first check compares p's
    // current scoreboard with b. The task runs first with no delay (intConstants[0] is 0), then
    // every 18 ticks.
    p.setScoreboard(b);
    // Refreshes the timer, hit counters and round title while a game is running.
    new BukkitRunnable() {
      @Override
      public void run() {
        // A board that is no longer shown, or has no teams (built while waiting or restarting), is not refreshed.
        if (isNotSame(p.getScoreboard(), b) || b.getTeams().isEmpty()) {
          // Stopping the timer here ends the task for a board that was replaced or built without
          // teams.
          cancel();
          return;
        }
        // If the status later turns to WAITING or RESTARTING, a board with teams keeps its task
        // alive but skips updates until the player's board changes.
        if (isNotSame(GameStatus.getStatus(),
          GameStatus.WAITING) && isNotSame(
          GameStatus.getStatus(), GameStatus.RESTARTING)) {
          // Hit counts are re-read on each run with the same 0 fallback used at build time.
          int crt = isNonZero(HitsTracker.crit.containsKey(p) ?
            intConstants[1] : intConstants[0]) ? HitsTracker.crit.get(p)
            : intConstants[0];
          int nor = isNonZero(HitsTracker.normal.containsKey(p) ?
            intConstants[1] : intConstants[0]) ? HitsTracker.normal.get(p)
            : intConstants[0];
          int tot = isNonZero(HitsTracker.total.containsKey(p) ?
            intConstants[1] : intConstants[0]) ? HitsTracker.total.get(p)
            : intConstants[0];
          // Uses the same minute and second split as the build, with divisor 60 and threshold 9
          // taken from refreshConstants.
          int min = Main.Time / refreshConstants[1];
          int sec = Main.Time % refreshConstants[1];
          String timer = labels[refreshConstants[0]];
          if (isLessOrEqual(sec, refreshConstants[2])) {
            timer = min + labels[refreshConstants[3]] + sec;
          } else {
            timer = min + labels[refreshConstants[4]] + sec;
          }
          // Teams are fetched by name from labels, so the prefixes change only while those names
          // match the teams registered in Boards.
          Team time = b.getTeam(labels[refreshConstants[5]]);
          time.setPrefix(labels[refreshConstants[6]] + timer);
          Team crit = b.getTeam(labels[refreshConstants[7]]);
          crit.setPrefix(labels[refreshConstants[8]] + crt);
          Team normal = b.getTeam(labels[refreshConstants[9]]);
          normal.setPrefix(labels[refreshConstants[10]] + nor);
          // refreshConstants[2] is 9, so the total team's name is labels[9]. The same value also
          // serves as the seconds threshold above.
          Team total = b.getTeam(labels[refreshConstants[2]]);
          total.setPrefix(labels[refreshConstants[11]] + tot);
          (b.getObjective(labels[refreshConstants[12]]))
            .setDisplayName(labels[refreshConstants[13]] +
              Main.round() + labels[refreshConstants[14]]);
        }
      }
    }.runTaskTimer(Main.plugin, intConstants[0], 18L);
  }

  /**
   * Base64-decodes the input, then XORs each char with the key char at the same position modulo
   * the key length. For a 3-char key, the 4th char uses the first key char again. If decoding
   * throws UnsupportedEncodingException, the trace is printed and the XOR runs on the undecoded
   * input.
   */
  private static String xorDecode(String input, String key) {
    try {
      input = new String(Base64.getDecoder()
        .decode(input.getBytes("")), "");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    StringBuilder output = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyIndex = intConstants[0];
    for (char c : input.toCharArray()) {
      // XOR of two chars yields an int, so the cast back to char keeps the 16-bit result.
      c = (char) (c ^ keyChars[keyIndex % keyChars.length]);
      output.append(c);
      keyIndex++;
    }
    return String.valueOf(output);
  }

  /**
   * Identity comparison, used for status values and for the scoreboard check in the refresh task.
   */
  private static boolean isNotSame(final Object o1, final Object o2) {
    return o1 != o2;
  }

  private static boolean isSame(final Object o1, final Object o2) {
    return o1 == o2;
  }

  /**
   * Turns the 1/0 presence flags in the hit-count lookups into booleans.
   */
  private static boolean isNonZero(final int n) {
    return n != 0;
  }

  /**
   * Chooses the timer separator by comparing seconds with 9.
   */
  private static boolean isLessOrEqual(final int n1, final int n2) {
    return n1 <= n2;
  }

  /**
   * Derives a DES key from a digest of keyString, then Base64-decodes and decrypts the input. Any
   * exception prints its trace and returns null, which then becomes the value of the table slot
   * being filled.
   */
  private static String decryptDes(String encryptedString, String keyString){
    try {
      // Arrays.copyOf cuts the digest to 8 bytes, or pads it with zeros if shorter, to match the
      // DES key length.
      SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
        MessageDigest.getInstance("").digest(keyString.getBytes("")),
        intConstants[8]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // Mode 2 is Cipher.DECRYPT_MODE.
      cipher.init(intConstants[2], key);
      encryptedString = new String(cipher.doFinal(Base64.getDecoder()
        .decode(encryptedString.getBytes(""))), "");
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    return encryptedString;
  }

  /**
   * Follows the same flow as decryptDes, but uses the whole digest as the key without resizing it.
   * It also returns null on any failure.
   */
  private static String decryptString(String encryptedString,
                                      String keyString) {
    try {
      SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
        .digest(keyString.getBytes("")), "");
      Cipher cipher = Cipher.getInstance("");
      // Mode 2 is Cipher.DECRYPT_MODE here as well.
      cipher.init(intConstants[2], key);
      encryptedString = new String(cipher.doFinal(Base64.getDecoder()
        .decode(encryptedString.getBytes(""))), "");
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    return encryptedString;
  }

  /**
   * Filled by the static block: intConstants and strings serve Boards, while refreshConstants and
   * labels serve the refresh task.
   */
  private static int[] intConstants;
  private static int[] refreshConstants;
  private static String[] strings;
  private static String[] labels;
  static {
    // Order matters: each string table is sized and indexed from the int table built just before
    // it, so running initStrings or initLabels first would read a null array.
    initIntConstants();
    initStrings();
    initRefreshConstants();
    initLabels();
  }

  // Indices into the board strings and the sidebar score positions.
  private static void initIntConstants() {
    // Apart from slots 15 and 53, slot i holds i up to 14 and i - 1 from 16 on.
    // strings[intConstants[k]] therefore reaches slot k - 1 for k >= 16.
    intConstants = new int[54];
    // Evaluates to 25 (0xB3 ^ 0xAA = 0x19), which fits the i - 1 pattern for slot 26.
    intConstants[26] = 0xB3 ^ 0xAA;
    intConstants[49] = 48;
    intConstants[28] = 27;
    intConstants[33] = 32;
    intConstants[34] = 33;
    intConstants[19] = 18;
    intConstants[4] = 4;
    intConstants[37] = 36;
    intConstants[23] = 22;
    intConstants[10] = 10;
    intConstants[27] = 26;
    intConstants[35] = 34;
    intConstants[3] = 3;
    intConstants[12] = 12;
    intConstants[38] = 37;
    intConstants[43] = 42;
    intConstants[11] = 11;
    intConstants[32] = 31;
    intConstants[36] = 35;
    intConstants[24] = 23;
    intConstants[7] = 7;
    intConstants[41] = 40;
    intConstants[48] = 47;
    intConstants[0] = 0;
    intConstants[16] = 15;
    intConstants[2] = 2;
    intConstants[13] = 13;
    intConstants[39] = 38;
    intConstants[45] = 44;
    intConstants[20] = 19;
    intConstants[50] = 49;
    intConstants[30] = 29;
    intConstants[18] = 17;
    intConstants[44] = 43;
    intConstants[25] = 24;
    intConstants[29] = 28;
    intConstants[47] = 46;
    intConstants[6] = 6;
    intConstants[9] = 9;
    intConstants[21] = 20;
    intConstants[22] = 21;
    intConstants[42] = 41;
    intConstants[17] = 16;
    intConstants[5] = 5;
    intConstants[31] = 30;
    // 60 divides Main.Time into minutes and seconds in Boards.
    intConstants[15] = 60;
    intConstants[1] = 1;
    intConstants[40] = 39;
    intConstants[8] = 8;
    intConstants[46] = 45;
    intConstants[14] = 14;
    intConstants[52] = 51;
    intConstants[51] = 50;
    // 52 is the length of strings, one past the highest index 51, which is reached through
    // intConstants[52].
    intConstants[53] = 52;
  }

  private static void initStrings() {
    // The 52 assignments below cover every slot from 0 to 51 exactly once. A decoder that fails
    // leaves null in its slot.
    strings = new String[intConstants[53]];
    strings[intConstants[46]] =
      xorDecode("", "");
    strings[intConstants[33]] =
      decryptString("", "");
    strings[intConstants[17]] =
      decryptDes("", "");
    strings[intConstants[21]] =
      decryptString("", "");
    strings[intConstants[9]] =
      decryptDes("", "");
    strings[intConstants[40]] =
      decryptString("", "");
    strings[intConstants[3]] =
      xorDecode("", "");
    strings[intConstants[35]] =
      decryptDes("", "");
    strings[intConstants[4]] =
      decryptDes("", "");
    strings[intConstants[38]] =
      xorDecode("", "");
    strings[intConstants[36]] =
      decryptString("", "");
    strings[intConstants[48]] =
      decryptString("", "");
    strings[intConstants[43]] =
      decryptString("", "");
    strings[intConstants[39]] =
      decryptDes("", "");
    strings[intConstants[22]] =
      xorDecode("", "");
    strings[intConstants[50]] =
      decryptDes("", "");
    strings[intConstants[41]] =
      xorDecode("", "");
    strings[intConstants[26]] =
      decryptDes("", "");
    strings[intConstants[13]] =
      decryptString("", "");
    strings[intConstants[29]] =
      decryptString("", "");
    strings[intConstants[19]] =
      decryptString("", "");
    strings[intConstants[28]] =
      decryptString("", "");
    strings[intConstants[12]] =
      decryptString("", "");
    strings[intConstants[23]] =
      decryptString("", "");
    strings[intConstants[52]] =
      decryptString("", "");
    strings[intConstants[37]] =
      decryptString("", "");
    strings[intConstants[6]] =
      decryptDes("", "");
    strings[intConstants[8]] =
      decryptString("", "");
    strings[intConstants[47]] =
      xorDecode("", "");
    strings[intConstants[45]] =
      decryptString("", "");
    strings[intConstants[0]] =
      xorDecode("", "");
    strings[intConstants[30]] =
      decryptString("", "");
    strings[intConstants[7]] =
      decryptString("", "");
    strings[intConstants[10]] =
      decryptString("", "");
    strings[intConstants[20]] =
      decryptString("", "");
    strings[intConstants[16]] =
      decryptString("", "");
    strings[intConstants[31]] =
      decryptDes("", "");
    strings[intConstants[27]] =
      decryptDes("", "");
    strings[intConstants[14]] =
      decryptString("", "");
    strings[intConstants[1]] =
      decryptDes("", "");
    strings[intConstants[42]] =
      decryptString("", "");
    strings[intConstants[5]] =
      decryptString("", "");
    strings[intConstants[18]] =
      xorDecode("", "");
    strings[intConstants[44]] =
      decryptDes("", "");
    strings[intConstants[25]] =
      decryptString("", "");
    strings[intConstants[34]] =
      decryptDes("", "");
    strings[intConstants[24]] =
      xorDecode("", "");
    strings[intConstants[11]] =
      decryptString("", "");
    strings[intConstants[2]] =
      xorDecode("", "");
    strings[intConstants[32]] =
      xorDecode("", "");
    strings[intConstants[51]] =
      xorDecode("", "");
    strings[intConstants[49]] =
      xorDecode("", "");
  }

  // Indices and timer values used by the refresh task.
  private static void initRefreshConstants() {
    // Slots 3 to 10 give label indices 1 to 8, slots 11 to 14 give 10 to 13, and slot 2 supplies
    // 9.
    refreshConstants = new int[16];
    refreshConstants[0] = 0;
    // 60 is the divisor that splits Main.Time in the refresh task.
    refreshConstants[1] = 60;
    refreshConstants[2] = 9;
    refreshConstants[3] = 1;
    refreshConstants[4] = 2;
    refreshConstants[5] = 3;
    refreshConstants[6] = 4;
    refreshConstants[7] = 5;
    refreshConstants[8] = 6;
    refreshConstants[9] = 7;
    refreshConstants[10] = 8;
    refreshConstants[11] = 10;
    refreshConstants[12] = 11;
    refreshConstants[13] = 12;
    refreshConstants[14] = 13;
    // 14 sizes labels, one past the highest index 13.
    refreshConstants[15] = 14;
  }

  private static void initLabels() {
    // The fourteen assignments below fill each slot from 0 to 13 once.
    labels = new String[refreshConstants[15]];
    labels[refreshConstants[8]] =
      decryptString("",
        "");
    labels[refreshConstants[9]] =
      xorDecode("",
        "");
    labels[refreshConstants[13]] =
      decryptDes("",
        "");
    labels[refreshConstants[2]] =
      xorDecode("",
        "");
    labels[refreshConstants[5]] =
      xorDecode("",
        "");
    labels[refreshConstants[7]] =
      decryptString("",
        "");
    labels[refreshConstants[12]] =
      decryptDes("",
        "");
    labels[refreshConstants[4]] =
      decryptString("",
        "");
    labels[refreshConstants[10]] =
      xorDecode("",
        "");
    labels[refreshConstants[11]] =
      decryptString("",
        "");
    labels[refreshConstants[6]] =
      decryptDes("",
        "");
    labels[refreshConstants[3]] =
      decryptDes("",
        "");
    labels[refreshConstants[0]] =
      decryptString("",
        "");
    labels[refreshConstants[14]] =
      decryptDes("",
        "");
  }
}
