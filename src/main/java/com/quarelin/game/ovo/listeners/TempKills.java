/*
 * Counts kills per player in a shared data configuration, and on each player death uses those
 * counts together with GameStatus to either move the game to its next round or finish it.
 * Finishing records a win and a loss through StatsSQL and moves one twentieth of the victim's
 * points to the winner. It then broadcasts a summary, zeroes every online player's count, calls
 * Starts.End and, five ticks later, rebuilds everyone's GameBoard. When no player is credited with
 * the kill, each online player outside Main.Spec, other than the victim, goes through that same
 * logic. Every config key suffix and message fragment comes from the strings table, which is
 * filled at class load through the intConstants index table, so that table must be built first.
 */
package com.quarelin.game.ovo.listeners;

import com.quarelin.game.ovo.GameStatus;
import com.quarelin.game.ovo.Main;
import com.quarelin.game.ovo.Starts;
import com.quarelin.game.ovo.mysql.StatsSQL;
import com.quarelin.game.ovo.utils.Bar;
import com.quarelin.game.ovo.utils.GameBoard;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * The kill accessors are public static, so they work without an instance, while the three handlers
 * run only once an instance is registered as a Bukkit listener.
 */
public class TempKills implements Listener {
	/**
	 * Captured once when the class initializes, so the class must first be touched after
	 * Main.DataConfiguration is assigned; a later reassignment of that field is not seen here, and
	 * every read and write below goes to the captured object.
	 */
	static FileConfiguration cfg;

	static {
		// Must run before initDecodedStrings, which sizes its array from intConstants[95] and
		// reaches every slot through intConstants.
		initIntConstants();
		initDecodedStrings();
		cfg = Main.DataConfiguration;
	}

	/**
	 * On leaving, both the online and the offline kill entries are set back to 0, so the stored
	 * count does not outlast the disconnect.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {

		Player p = event.getPlayer();
		// Each setter saves the data on its own, so a quit causes two saves; the two setters use
		// suffix slots 3 and 4, and they address the same entry only if those decoded suffixes
		// match.
		setKills(p, intConstants[0]);
		setOfflineKills(p, intConstants[0]);

	}

	/**
	 * Seeds entries for a player that has nothing stored under their bare name.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {

		Player p = event.getPlayer();
		// getString gives null when nothing is stored under the bare name, which marks a name not
		// seen before; since keys are built from names, a renamed player is treated as new.
		if (isNull(cfg.getString(p.getName()))) {
			// addDefault registers default values rather than setting them, so whether they reach
			// the saved file depends on the configuration's copy-defaults option.
			cfg.addDefault(p.getName(), strings[intConstants[5]]);
			// The kill entry key is the name plus the slot-6 suffix, defaulted to 0.
			cfg.addDefault(p.getName() + strings[intConstants[6]], intConstants[0]);
			// One save after both defaults are registered.
			Main.savedata();

		}
	}

	/**
	 * Reads the name plus the slot-0 suffix; getInt returns 0 for a missing key, so an unseeded
	 * player reads as 0 kills.
	 */
	public static int getKills(Player p) {

		return cfg.getInt(p.getName() + strings[intConstants[0]]);

	}

	/**
	 * Name-based variant for callers without a Player object; it uses suffix slot 1 rather than
	 * slot 0, so it agrees with getKills(Player) only if those decoded suffixes are equal.
	 */
	public static int getKills(String name) {

		return cfg.getInt(name + strings[intConstants[1]]);

	}

	/**
	 * Overwrites the name plus slot-3 suffix and saves at once; the death handler calls it in a
	 * loop over online players, which saves once per player.
	 */
	public static void setKills(Player p, int kills) {
		cfg.set(p.getName() + strings[intConstants[3]], Integer.valueOf(kills));
		Main.savedata();
	}

	/**
	 * Takes an OfflinePlayer so the entry can be written for someone who is not online; it uses
	 * suffix slot 4.
	 */
	public static void setOfflineKills(OfflinePlayer p, int kills) {
		cfg.set(p.getName() + strings[intConstants[4]], Integer.valueOf(kills));
		Main.savedata();
	}

	/**
	 * Read-modify-write: reads through getKills(Player) (slot 0), adds kills and writes under the
	 * slot-2 suffix, e.g. 2 stored plus 1 writes 3; if slots 0 and 2 decode differently, the read
	 * and the write touch different keys.
	 */
	public static void addKills(Player p, int kills) {
		cfg.set(p.getName() + strings[intConstants[2]], Integer.valueOf(getKills(p) + kills));
		Main.savedata();
	}

	/**
	 * A player killer gets the credit directly; otherwise every eligible online player is credited
	 * in turn.
	 */
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {

		// The ternary turns the instanceof test into 1 or 0; getKiller is null for a death not
		// caused by a player, and instanceof is false for null, so those deaths take the else
		// branch.
		if (isNonZero(e.getEntity().getKiller() instanceof Player ? intConstants[1] : intConstants[0])) {
			Player killer = e.getEntity().getKiller();
			Player victim = e.getEntity().getPlayer();
			// Credit comes first so the round checks below see the new count; e.g. 2 stored kills
			// become 3 before the comparison with intConstants[3].
			addKills(killer, intConstants[1]);
			// In ROUND_ONE to ROUND_FOUR, a count other than 3 moves the status one step, and
			// ROUND_FIVE always finishes. ROUND_THREE or ROUND_FOUR with exactly 3 finishes, and
			// anything left falls to the last else and also finishes. Trace: status ROUND_TWO with
			// the killer reaching 3 fails the ROUND_TWO test on the count and matches no later
			// test, so the final else ends the game. Status values are compared by reference, so
			// getStatus must return the very object held in the constant.
			if (isSameRef(GameStatus.getStatus(), GameStatus.ROUND_ONE)
					&& (isNotEqual(getKills(killer), intConstants[3]))) {
				GameStatus.setStatus(GameStatus.ROUND_TWO);

			} else if (isSameRef(GameStatus.getStatus(), GameStatus.ROUND_TWO)
					&& (isNotEqual(getKills(killer), intConstants[3]))) {
				GameStatus.setStatus(GameStatus.ROUND_THREE);

			} else if (isSameRef(GameStatus.getStatus(), GameStatus.ROUND_THREE)
					&& (isNotEqual(getKills(killer), intConstants[3]))) {
				GameStatus.setStatus( GameStatus.ROUND_FOUR);

			} else if (isSameRef(GameStatus.getStatus(), GameStatus.ROUND_FOUR)
					&& (isNotEqual(getKills(killer), intConstants[3]))) {
				GameStatus.setStatus(GameStatus.ROUND_FIVE);

			} else if (isSameRef(GameStatus.getStatus(), GameStatus.ROUND_FIVE)) {

				// The finishing sequence starts here: one win for the killer and one loss for the
				// victim, through StatsSQL.
				StatsSQL.addWin(killer, intConstants[1]);
				StatsSQL.addLoses(victim, intConstants[1]);

				// Integer division truncates: a victim with 105 points gives up 105 / 20 = 5, and
				// any total below 20 gives 0.
				int points = StatsSQL.getPoints(victim) / intConstants[7];
				StatsSQL.addPoints(killer, points);
				StatsSQL.removePoints(victim, points);
				// Clamps the victim's total at 0; with a total already negative, e.g. -40, the
				// transfer is -2, which leaves -38, and that is reset to 0.
				if (isNegative(StatsSQL.getPoints(victim))) {
					StatsSQL.setPoints(victim, 0);
				}
				// Private messages to both sides carry the transferred amount between two decoded
				// fragments.
				killer.sendMessage(String.valueOf(Main.prefix) + strings[intConstants[8]] + points + strings[intConstants[9]]);
				victim.sendMessage(String.valueOf(Main.prefix) + strings[intConstants[10]] + points
						+ strings[intConstants[11]]);

				// intConstants[1] != 0 is true, so the winner is allowed to fly.
				killer.setAllowFlight(intConstants[1] != 0);
				Bukkit.broadcastMessage(strings[intConstants[12]]);
				// Kill counts are read here, before the loop below zeroes them, so the summary
				// shows both players' final counts.
				Bukkit.broadcastMessage(String.valueOf(Main.prefix) + killer.getDisplayName() + strings[intConstants[13]]
						+ getKills(killer) + strings[intConstants[14]] + getKills(victim) + strings[intConstants[15]]
						+ victim.getDisplayName());
				Bukkit.broadcastMessage(strings[intConstants[16]]);

				// Resets every online player's kill entry (one save each), tells each of them the
				// winner, and sets their Bar text to the winner's name plus a decoded fragment.
				for (Player all : Bukkit.getOnlinePlayers()) {
					setKills(all, intConstants[0]);
					all.sendMessage(String.valueOf(Main.prefix) + killer.getDisplayName() + strings[intConstants[17]]);
					Bar.setBar(all, String.valueOf(killer.getDisplayName()) + strings[intConstants[18]]);
				}
				// Called after all stats, messages and resets, so End runs with the counts already
				// zeroed.
				Starts.End();
			} else if (isSameRef(GameStatus.getStatus(), GameStatus.ROUND_THREE)
					&& (isEqual(getKills(killer), intConstants[3]))) {

				// Same finishing sequence as the ROUND_FIVE branch, reached in ROUND_THREE only
				// when the killer's count is exactly 3; only the fragment slots differ.
				StatsSQL.addWin(killer, intConstants[1]);
				StatsSQL.addLoses(victim, intConstants[1]);

				int points = StatsSQL.getPoints(victim) / intConstants[7];
				StatsSQL.addPoints(killer, points);
				StatsSQL.removePoints(victim, points);
				if (isNegative(StatsSQL.getPoints(victim))) {
					StatsSQL.setPoints(victim, 0);
				}

				killer.sendMessage(String.valueOf(Main.prefix) + strings[intConstants[19]] + points + strings[intConstants[20]]);
				// intConstants[7] is 20, the same number used as the divisor, so this victim line
				// takes fragment slot 20, filled by the decryptDes call made for intConstants[7].
				victim.sendMessage(String.valueOf(Main.prefix) + strings[intConstants[7]] + points + strings[intConstants[21]]);
				killer.setAllowFlight(intConstants[1] != 0);
				Bukkit.broadcastMessage(strings[intConstants[22]]);
				Bukkit.broadcastMessage(String.valueOf(Main.prefix) + killer.getDisplayName() + strings[intConstants[23]]
						+ getKills(killer) + strings[intConstants[24]] + getKills(victim) + strings[intConstants[25]]
						+ victim.getDisplayName());
				Bukkit.broadcastMessage(strings[intConstants[26]]);

				for (Player all : Bukkit.getOnlinePlayers()) {
					setKills(all, intConstants[0]);
					all.sendMessage(String.valueOf(Main.prefix) + killer.getDisplayName() + strings[intConstants[27]]);
					Bar.setBar(all, String.valueOf(killer.getDisplayName()) + strings[intConstants[28]]);
				}
				Starts.End();

			} else if (isSameRef(GameStatus.getStatus(), GameStatus.ROUND_FOUR)
					&& (isEqual(getKills(killer), intConstants[3]))) {

				// Same finishing sequence for ROUND_FOUR with exactly 3 kills.
				StatsSQL.addWin(killer, intConstants[1]);
				StatsSQL.addLoses(victim, intConstants[1]);

				int points = StatsSQL.getPoints(victim) / intConstants[7];
				StatsSQL.addPoints(killer, points);
				StatsSQL.removePoints(victim, points);

				if (isNegative(StatsSQL.getPoints(victim))) {
					StatsSQL.setPoints(victim, 0);
				}
				killer.sendMessage(String.valueOf(Main.prefix) + strings[intConstants[29]] + points + strings[intConstants[30]]);
				victim.sendMessage(String.valueOf(Main.prefix) + strings[intConstants[31]] + points
						+ strings[intConstants[32]]);
				killer.setAllowFlight(intConstants[1] != 0);
				Bukkit.broadcastMessage(strings[intConstants[33]]);
				Bukkit.broadcastMessage(String.valueOf(Main.prefix) + killer.getDisplayName() + strings[intConstants[34]]
						+ getKills(killer) + strings[intConstants[35]] + getKills(victim) + strings[intConstants[36]]
						+ victim.getDisplayName());
				Bukkit.broadcastMessage(strings[intConstants[37]]);

				for (Player all : Bukkit.getOnlinePlayers()) {
					setKills(all, intConstants[0]);
					all.sendMessage(String.valueOf(Main.prefix) + killer.getDisplayName() + strings[intConstants[38]]);
					Bar.setBar(all, String.valueOf(killer.getDisplayName()) + strings[intConstants[39]]);
				}
				Starts.End();

			} else {

				// Fallback finish for every remaining combination of status and count.
				StatsSQL.addWin(killer, intConstants[1]);
				StatsSQL.addLoses(victim, intConstants[1]);

				// Divides as a double and casts back; the cast truncates toward zero just as
				// integer division does, so 105 gives 5 here too.
				int points = (int) (StatsSQL.getPoints(victim) / 20.0D);
				StatsSQL.addPoints(killer, points);
				StatsSQL.removePoints(victim, points);

				if (isNegative(StatsSQL.getPoints(victim))) {
					StatsSQL.setPoints(victim, 0);
				}
				killer.sendMessage(String.valueOf(Main.prefix) + strings[intConstants[40]] + points + strings[intConstants[41]]);
				victim.sendMessage(String.valueOf(Main.prefix) + strings[intConstants[42]] + points
						+ strings[intConstants[43]]);
				killer.setAllowFlight(intConstants[1] != 0);
				Bukkit.broadcastMessage(strings[intConstants[44]]);
				Bukkit.broadcastMessage(String.valueOf(Main.prefix) + killer.getDisplayName() + strings[intConstants[45]]
						+ getKills(killer) + strings[intConstants[46]] + getKills(victim) + strings[intConstants[47]]
						+ victim.getDisplayName());
				Bukkit.broadcastMessage(strings[intConstants[48]]);

				for (Player all : Bukkit.getOnlinePlayers()) {
					setKills(all, intConstants[0]);
					all.sendMessage(String.valueOf(Main.prefix) + killer.getDisplayName() + strings[intConstants[49]]);
					Bar.setBar(all, String.valueOf(killer.getDisplayName()) + strings[intConstants[50]]);
				}
				Starts.End();
			}

			// Runs after this handler has returned, with the delay of 5 counted in server ticks;
			// it is scheduled for every death with a player killer, whether the status advanced or
			// the game finished.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.plugin,
					new Runnable() {
				@Override
				public void run() {
					for (Player all : Bukkit.getOnlinePlayers()) {
						GameBoard.Boards(all);
					}
				}

			}, 5L);

		} else {

			// Reached when the killer is not a Player, i.e. getKiller returned null.
			Player victim = e.getEntity().getPlayer();
			for (Player p : Bukkit.getOnlinePlayers()) {
				// Main.Spec.contains becomes 1 or 0, so isZero keeps players not in Main.Spec, and
				// the reference test leaves out the victim.
				if (isZero(Main.Spec.contains(p) ? intConstants[1] : intConstants[0]) && isNotSameRef(p, victim)) {
					// The round chain runs inside this loop once per credited player, so one death
					// can move the status more than one step, and the finishing sequence can run
					// for more than one player.
					addKills(p, intConstants[1]);

					// Same chain as the player-killer path, keyed on p's count instead of the
					// killer's.
					if (isSameRef(GameStatus.getStatus(), GameStatus.ROUND_ONE)
							&& (isNotEqual(getKills(p), intConstants[3]))) {
						GameStatus.setStatus(GameStatus.ROUND_TWO);

					} else if (isSameRef(GameStatus.getStatus(), GameStatus.ROUND_TWO)
							&& (isNotEqual(getKills(p), intConstants[3]))) {
						GameStatus.setStatus(GameStatus.ROUND_THREE);

					} else if (isSameRef(GameStatus.getStatus(), GameStatus.ROUND_THREE)
							&& (isNotEqual(getKills(p), intConstants[3]))) {
						GameStatus.setStatus(GameStatus.ROUND_FOUR);

					} else if (isSameRef(GameStatus.getStatus(), GameStatus.ROUND_FOUR)
							&& (isNotEqual(getKills(p), intConstants[3]))) {
						GameStatus.setStatus(GameStatus.ROUND_FIVE);

					} else if (isSameRef(GameStatus.getStatus(), GameStatus.ROUND_FIVE)) {

						// Finishing sequence with p as the winner.
						StatsSQL.addWin(p, intConstants[1]);
						StatsSQL.addLoses(victim, intConstants[1]);

						int points = StatsSQL.getPoints(victim) / intConstants[7];
						StatsSQL.addPoints(p, points);
						StatsSQL.removePoints(victim, points);

						if (isNegative(StatsSQL.getPoints(victim))) {
							StatsSQL.setPoints(victim, 0);
						}
						p.sendMessage(String.valueOf(Main.prefix) + strings[intConstants[51]] + points + strings[intConstants[52]]);
						victim.sendMessage(String.valueOf(Main.prefix) + strings[intConstants[53]] + points + strings[intConstants[54]]);

						p.setAllowFlight(intConstants[1] != 0);
						Bukkit.broadcastMessage(strings[intConstants[55]]);
						Bukkit.broadcastMessage(String.valueOf(Main.prefix) + p.getDisplayName() + strings[intConstants[56]]
								+ getKills(p) + strings[intConstants[57]] + getKills(victim) + strings[intConstants[58]]
								+ victim.getDisplayName());
						Bukkit.broadcastMessage(strings[intConstants[59]]);

						for (Player all : Bukkit.getOnlinePlayers()) {
							setKills(all, intConstants[0]);
							all.sendMessage(String.valueOf(Main.prefix) + p.getDisplayName() + strings[intConstants[60]]);
							Bar.setBar(all, String.valueOf(p.getDisplayName()) + strings[intConstants[61]]);
						}
						Starts.End();
					} else if (isSameRef(GameStatus.getStatus(), GameStatus.ROUND_THREE)
							&& (isEqual(getKills(p), intConstants[3]))) {

						StatsSQL.addWin(p, intConstants[1]);
						StatsSQL.addLoses(victim, intConstants[1]);

						int points = StatsSQL.getPoints(victim) / intConstants[7];
						StatsSQL.addPoints(p, points);
						StatsSQL.removePoints(victim, points);

						if (isNegative(StatsSQL.getPoints(victim))) {
							StatsSQL.setPoints(victim, 0);
						}
						p.sendMessage(String.valueOf(Main.prefix) + strings[intConstants[62]] + points + strings[intConstants[63]]);
						victim.sendMessage(String.valueOf(Main.prefix) + strings[intConstants[64]] + points
								+ strings[intConstants[65]]);
						p.setAllowFlight(intConstants[1] != 0);
						Bukkit.broadcastMessage(strings[intConstants[66]]);
						Bukkit.broadcastMessage(String.valueOf(Main.prefix) + p.getDisplayName() + strings[intConstants[67]]
								+ getKills(p) + strings[intConstants[68]] + getKills(victim) + strings[intConstants[69]]
								+ victim.getDisplayName());
						Bukkit.broadcastMessage(strings[intConstants[70]]);

						for (Player all : Bukkit.getOnlinePlayers()) {
							setKills(all, intConstants[0]);
							all.sendMessage(String.valueOf(Main.prefix) + p.getDisplayName() + strings[intConstants[71]]);
							Bar.setBar(all, String.valueOf(p.getDisplayName()) + strings[intConstants[72]]);

						}
						Starts.End();

					} else if (isSameRef(GameStatus.getStatus(), GameStatus.ROUND_FOUR)
							&& (isEqual(getKills(p), intConstants[3]))) {

						StatsSQL.addWin(p, intConstants[1]);
						StatsSQL.addLoses(victim, intConstants[1]);

						int points = StatsSQL.getPoints(victim) / intConstants[7];
						StatsSQL.addPoints(p, points);
						StatsSQL.removePoints(victim, points);

						if (isNegative(StatsSQL.getPoints(victim))) {
							StatsSQL.setPoints(victim, 0);
						}
						p.sendMessage(String.valueOf(Main.prefix) + strings[intConstants[73]] + points + strings[intConstants[74]]);
						victim.sendMessage(String.valueOf(Main.prefix) + strings[intConstants[75]] + points + strings[intConstants[76]]);
						p.setAllowFlight(intConstants[1] != 0);
						Bukkit.broadcastMessage(strings[intConstants[77]]);
						Bukkit.broadcastMessage(String.valueOf(Main.prefix) + p.getDisplayName() + strings[intConstants[78]]
								+ getKills(p) + strings[intConstants[79]] + getKills(victim) + strings[intConstants[80]]
								+ victim.getDisplayName());
						Bukkit.broadcastMessage(strings[intConstants[81]]);

						for (Player all : Bukkit.getOnlinePlayers()) {
							setKills(all, intConstants[0]);
							all.sendMessage(String.valueOf(Main.prefix) + p.getDisplayName() + strings[intConstants[82]]);
							Bar.setBar(all, String.valueOf(p.getDisplayName()) + strings[intConstants[83]]);
						}
						Starts.End();

					} else {

						StatsSQL.addWin(p, intConstants[1]);
						StatsSQL.addLoses(victim, intConstants[1]);

						// Same double-division fallback as in the player-killer path.
						int points = (int) (StatsSQL.getPoints(victim) / 20.0D);
						StatsSQL.addPoints(p, points);
						StatsSQL.removePoints(victim, points);

						if (isNegative(StatsSQL.getPoints(victim))) {
							StatsSQL.setPoints(victim, 0);
						}
						p.sendMessage(String.valueOf(Main.prefix) + strings[intConstants[84]] + points + strings[intConstants[85]]);
						victim.sendMessage(String.valueOf(Main.prefix) + strings[intConstants[86]] + points + strings[intConstants[87]]);
						p.setAllowFlight(intConstants[1] != 0);
						Bukkit.broadcastMessage(strings[intConstants[88]]);
						Bukkit.broadcastMessage(String.valueOf(Main.prefix) + p.getDisplayName() + strings[intConstants[89]]
								+ getKills(p) + strings[intConstants[90]] + getKills(victim) + strings[intConstants[91]]
								+ victim.getDisplayName());
						Bukkit.broadcastMessage(strings[intConstants[92]]);

						for (Player all : Bukkit.getOnlinePlayers()) {
							setKills(all, intConstants[0]);
							all.sendMessage(String.valueOf(Main.prefix) + p.getDisplayName() + strings[intConstants[93]]);
							Bar.setBar(all, String.valueOf(p.getDisplayName()) + strings[intConstants[94]]);
						}
						Starts.End();

					}

					// One refresh task is scheduled per credited player, each five ticks out.
					Bukkit.getScheduler().scheduleSyncDelayedTask(Main.plugin, new Runnable() {
						@Override
						public void run() {
							for (Player all : Bukkit.getOnlinePlayers()) {
								GameBoard.Boards(all);

							}

						}
					}, 5L);

				}
			}
		}

	}

	// Decodes the config keys and message parts used by this listener
	private static void initDecodedStrings() {
		// The length comes from intConstants[95], i.e. 95, covering slots 0 to 94; the two cipher
		// decoders return null on failure, and a null slot concatenated into a message prints as
		// "null".
		strings = new String[intConstants[95]];
		strings[intConstants[0]] = decryptAes("", "");
		strings[intConstants[1]] = decryptAes("", "");
		strings[intConstants[2]] = decryptAes("", "");
		strings[intConstants[3]] = decryptAes("", "");
		strings[intConstants[4]] = decryptDes("", "");
		strings[intConstants[5]] = xorDecode("", "");
		strings[intConstants[6]] = decryptAes("", "");
		strings[intConstants[8]] = decryptAes("", "");
		strings[intConstants[9]] = decryptDes("", "");
		strings[intConstants[10]] = decryptAes("", "");
		strings[intConstants[11]] = decryptAes("", "");
		strings[intConstants[12]] = xorDecode("", "");
		strings[intConstants[13]] = decryptDes("", "");
		strings[intConstants[14]] = xorDecode("", "");
		strings[intConstants[15]] = decryptDes("", "");
		strings[intConstants[16]] = xorDecode("", "");
		strings[intConstants[17]] = decryptDes("", "");
		strings[intConstants[18]] = decryptAes("", "");
		strings[intConstants[19]] = decryptAes("", "");
		strings[intConstants[20]] = xorDecode("", "");
		// Slot 20 is filled here because its index is reached through intConstants[7], the one
		// entry outside the shifted run.
		strings[intConstants[7]] = decryptDes("", "");
		strings[intConstants[21]] = decryptAes("", "");
		strings[intConstants[22]] = xorDecode("", "");
		strings[intConstants[23]] = decryptAes("", "");
		strings[intConstants[24]] = xorDecode("", "");
		strings[intConstants[25]] = decryptDes("", "");
		strings[intConstants[26]] = xorDecode("", "");
		strings[intConstants[27]] = xorDecode("", "");
		strings[intConstants[28]] = decryptDes("", "");
		strings[intConstants[29]] = xorDecode("", "");
		strings[intConstants[30]] = decryptAes("", "");
		strings[intConstants[31]] = decryptAes("", "");
		strings[intConstants[32]] = decryptAes("", "");
		strings[intConstants[33]] = decryptDes("", "");
		strings[intConstants[34]] = xorDecode("", "");
		strings[intConstants[35]] = xorDecode("", "");
		strings[intConstants[36]] = decryptDes("", "");
		strings[intConstants[37]] = decryptDes("", "");
		strings[intConstants[38]] = xorDecode("", "");
		strings[intConstants[39]] = decryptDes("", "");
		strings[intConstants[40]] = xorDecode("", "");
		strings[intConstants[41]] = decryptDes("", "");
		strings[intConstants[42]] = decryptAes("", "");
		strings[intConstants[43]] = decryptAes("", "");
		strings[intConstants[44]] = decryptAes("", "");
		strings[intConstants[45]] = decryptAes("", "");
		strings[intConstants[46]] = decryptDes("", "");
		strings[intConstants[47]] = decryptAes("", "");
		strings[intConstants[48]] = decryptAes("", "");
		strings[intConstants[49]] = xorDecode("", "");
		strings[intConstants[50]] = decryptAes("", "");
		strings[intConstants[51]] = decryptAes("", "");
		strings[intConstants[52]] = xorDecode("", "");
		strings[intConstants[53]] = decryptAes("", "");
		strings[intConstants[54]] = decryptAes("", "");
		strings[intConstants[55]] = decryptAes("", "");
		strings[intConstants[56]] = xorDecode("", "");
		strings[intConstants[57]] = decryptDes("", "");
		strings[intConstants[58]] = decryptDes("", "");
		strings[intConstants[59]] = decryptAes("", "");
		strings[intConstants[60]] = decryptAes("", "");
		strings[intConstants[61]] = decryptDes("", "");
		strings[intConstants[62]] = decryptAes("", "");
		strings[intConstants[63]] = xorDecode("", "");
		strings[intConstants[64]] = decryptDes("", "");
		strings[intConstants[65]] = xorDecode("", "");
		strings[intConstants[66]] = decryptAes("", "");
		strings[intConstants[67]] = xorDecode("", "");
		strings[intConstants[68]] = decryptDes("", "");
		strings[intConstants[69]] = decryptAes("", "");
		strings[intConstants[70]] = decryptAes("", "");
		strings[intConstants[71]] = decryptAes("", "");
		strings[intConstants[72]] = xorDecode("", "");
		strings[intConstants[73]] = xorDecode("", "");
		strings[intConstants[74]] = xorDecode("", "");
		strings[intConstants[75]] = decryptAes("", "");
		strings[intConstants[76]] = xorDecode("", "");
		strings[intConstants[77]] = xorDecode("", "");
		strings[intConstants[78]] = xorDecode("", "");
		strings[intConstants[79]] = xorDecode("", "");
		strings[intConstants[80]] = decryptAes("", "");
		strings[intConstants[81]] = xorDecode("", "");
		strings[intConstants[82]] = xorDecode("", "");
		strings[intConstants[83]] = decryptAes("", "");
		strings[intConstants[84]] = xorDecode("", "");
		strings[intConstants[85]] = decryptDes("", "");
		strings[intConstants[86]] = decryptAes("", "");
		strings[intConstants[87]] = decryptDes("", "");
		strings[intConstants[88]] = decryptAes("", "");
		strings[intConstants[89]] = xorDecode("", "");
		strings[intConstants[90]] = decryptAes("", "");
		strings[intConstants[91]] = decryptDes("", "");
		strings[intConstants[92]] = decryptAes("", "");
		strings[intConstants[93]] = decryptAes("", "");
		strings[intConstants[94]] = xorDecode("", "");
	}


	// Index and number table; mostly identity, with entry 7 and entries 8-20 shifted
	private static void initIntConstants() {
		// Sized 96 so that index 95 can hold the string table's length.
		intConstants = new int[96];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 2;
		intConstants[3] = 3;
		intConstants[4] = 4;
		intConstants[5] = 5;
		intConstants[6] = 6;
		// 20 serves twice: as the index of one string slot and as the point divisor in onDeath.
		intConstants[7] = 20;
		// From here to entry 20 each value is its index minus one, so strings[intConstants[8]] is
		// slot 7; intConstants[9] is 8, which decryptDes also uses as its key length.
		intConstants[8] = 7;
		intConstants[9] = 8;
		intConstants[10] = 9;
		intConstants[11] = 10;
		intConstants[12] = 11;
		intConstants[13] = 12;
		intConstants[14] = 13;
		intConstants[15] = 14;
		intConstants[16] = 15;
		intConstants[17] = 16;
		intConstants[18] = 17;
		intConstants[19] = 18;
		intConstants[20] = 19;
		intConstants[21] = 21;
		intConstants[22] = 22;
		intConstants[23] = 23;
		intConstants[24] = 24;
		intConstants[25] = 25;
		intConstants[26] = 26;
		intConstants[27] = 27;
		intConstants[28] = 28;
		intConstants[29] = 29;
		intConstants[30] = 30;
		intConstants[31] = 31;
		intConstants[32] = 32;
		intConstants[33] = 33;
		intConstants[34] = 34;
		intConstants[35] = 35;
		intConstants[36] = 36;
		intConstants[37] = 37;
		intConstants[38] = 38;
		intConstants[39] = 39;
		intConstants[40] = 40;
		intConstants[41] = 41;
		intConstants[42] = 42;
		intConstants[43] = 43;
		intConstants[44] = 44;
		intConstants[45] = 45;
		intConstants[46] = 46;
		intConstants[47] = 47;
		intConstants[48] = 48;
		intConstants[49] = 49;
		intConstants[50] = 50;
		intConstants[51] = 51;
		intConstants[52] = 52;
		intConstants[53] = 53;
		intConstants[54] = 54;
		intConstants[55] = 55;
		intConstants[56] = 56;
		intConstants[57] = 57;
		intConstants[58] = 58;
		intConstants[59] = 59;
		intConstants[60] = 60;
		intConstants[61] = 61;
		intConstants[62] = 62;
		intConstants[63] = 63;
		intConstants[64] = 64;
		intConstants[65] = 65;
		intConstants[66] = 66;
		intConstants[67] = 67;
		intConstants[68] = 68;
		intConstants[69] = 69;
		intConstants[70] = 70;
		intConstants[71] = 71;
		intConstants[72] = 72;
		intConstants[73] = 73;
		intConstants[74] = 74;
		intConstants[75] = 75;
		intConstants[76] = 76;
		intConstants[77] = 77;
		intConstants[78] = 78;
		intConstants[79] = 79;
		intConstants[80] = 80;
		intConstants[81] = 81;
		intConstants[82] = 82;
		intConstants[83] = 83;
		intConstants[84] = 84;
		intConstants[85] = 85;
		intConstants[86] = 86;
		intConstants[87] = 87;
		intConstants[88] = 88;
		intConstants[89] = 89;
		intConstants[90] = 90;
		intConstants[91] = 91;
		intConstants[92] = 92;
		intConstants[93] = 93;
		intConstants[94] = 94;
		intConstants[95] = 95;
	}


	// *******************************Methods*******************************

	private static String decryptAes(String encrypted, String apiKey) {
		// Any failure in the digest, the cipher setup or the Base64 decoding is caught below and
		// turned into a null return.
		try {
			// The key bytes are the digest of apiKey, with the algorithm and charset names passed
			// as given.
			SecretKeySpec aesKey = new SecretKeySpec(
					MessageDigest.getInstance("").digest(apiKey.getBytes("")), "");
			Cipher aesCipher = Cipher.getInstance("");
			// 2 equals Cipher.DECRYPT_MODE, so the cipher is set up to decrypt.
			aesCipher.init(intConstants[2], aesKey);
			// The Base64 text is decoded to bytes, decrypted in one doFinal call, and the plain
			// bytes become a String.
			return new String(aesCipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(""))), "");
		} catch (Exception e) {
			// Prints the stack trace and falls through to return null.
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptDes(String des, String pass) {
		try {
			// Arrays.copyOf cuts or pads the digest to intConstants[9], 8 bytes, the key length
			// DES requires.
			SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("")
							.digest(pass.getBytes("")), intConstants[9]),
					"DES");
			Cipher desCipher = Cipher.getInstance("DES");
			// Decrypt mode again, through intConstants[2].
			desCipher.init(intConstants[2], desKey);
			return new String(desCipher.doFinal(Base64.getDecoder().decode(des.getBytes(""))), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String xorDecode(String encrypted, String encryptionKey) {
		try {
			// Only UnsupportedEncodingException is caught, and then the raw input is kept and
			// XORed as it is; invalid Base64 throws IllegalArgumentException, which is not caught
			// here and propagates to the caller.
			encrypted = new String(Base64.getDecoder()
					.decode(encrypted.getBytes("")), "");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		StringBuilder decrypted = new StringBuilder();
		// The key repeats over the input: with key "ab", characters 0, 1 and 2 are XORed with 'a',
		// 'b' and 'a'.
		char[] pincode = encryptionKey.toCharArray();
		int koodiLength = pincode.length;
		int index = intConstants[0];
		for (char c : encrypted.toCharArray()) {
			// XOR is applied per UTF-16 char, so it undoes an encoding done char by char with the
			// same key.
			decrypted.append((char) (c ^ pincode[(index++) % koodiLength]));
		}
		return String.valueOf(decrypted);
	}
	
	/**
	 * Thin comparison wrappers used by onJoin and onDeath; isSameRef and isNotSameRef compare
	 * references, not equals.
	 */
	private static boolean isNull(Object obj) { return obj == null; }
	private static boolean isEqual(int a, int b) { return a == b; }
	private static boolean isNotEqual(int a, int b) { return a != b; }
	private static boolean isNegative(int value) { return value < 0; }
	private static boolean isZero(int value) { return value == 0; }
	private static boolean isNonZero(int value) { return value != 0; }
	private static boolean isSameRef(Object a, Object b) { return a == b; }
	private static boolean isNotSameRef(Object a, Object b) { return a != b; }

	/**
	 * Declared without initializers; the static block above fills both tables, and an initializer
	 * here would run after that block and overwrite them.
	 */
	private static String[] strings;
	/**
	 * The index table, built first by initIntConstants.
	 */
	private static int[] intConstants;

}
