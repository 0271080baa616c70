// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.potion;

public class PotionEffectType {

	public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}
}
