// Stand-in for PermissionsEx, written for this project from its callers: not the real plug-in.
package ru.tehkode.permissions.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {

	private static final Map<String, PermissionUser> users = new HashMap<>();

	public static PermissionUser getUser(Player player) {
		PermissionUser user = users.get(player.getName());
		if (user == null) {
			user = new PermissionUser();
			users.put(player.getName(), user);
		}
		return user;
	}
}
