// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {

	private final Map<String, Score> scores = new HashMap<>();
	private String displayName;
	private DisplaySlot displaySlot;

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		displaySlot = slot;
	}

	public Score getScore(String entry) {
		Score score = scores.get(entry);
		if (score == null) {
			score = new Score();
			scores.put(entry, score);
		}
		return score;
	}
}
