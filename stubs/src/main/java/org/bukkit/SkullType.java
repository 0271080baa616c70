// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit;

// In the server's order: a player's head has the durability 3.
public enum SkullType {
	SKELETON, WITHER, ZOMBIE, PLAYER
}
