// Stand-in for PermissionsEx, written for this project from its callers: not the real plug-in.
package ru.tehkode.permissions;

import java.util.HashSet;
import java.util.Set;

// Answers from the groups that the player was given.
public class PermissionUser {

	private final Set<String> groups = new HashSet<>();

	public void addGroup(String group) {
		groups.add(group);
	}

	public boolean inGroup(String group) {
		return groups.contains(group);
	}
}
