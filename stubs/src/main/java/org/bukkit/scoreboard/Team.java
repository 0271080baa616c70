// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Team {

	private final Set<String> entries = new HashSet<>();
	private String prefix = "";

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void addPlayer(OfflinePlayer player) {
		entries.add(player.getName());
	}
}
