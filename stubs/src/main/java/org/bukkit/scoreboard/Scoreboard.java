// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// Objectives and teams by name.
public class Scoreboard {

	private final Map<String, Objective> objectives = new HashMap<>();
	private final Map<String, Team> teams = new HashMap<>();

	public Objective registerNewObjective(String name, String criteria) {
		Objective objective = new Objective();
		objectives.put(name, objective);
		return objective;
	}

	public Objective getObjective(String name) {
		return objectives.get(name);
	}

	public Team registerNewTeam(String name) {
		Team team = new Team();
		teams.put(name, team);
		return team;
	}

	public Team getTeam(String name) {
		return teams.get(name);
	}

	public Set<Team> getTeams() {
		return new HashSet<>(teams.values());
	}
}
