// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit;

public enum ChatColor {
	BLACK('0'), BLUE('9'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
