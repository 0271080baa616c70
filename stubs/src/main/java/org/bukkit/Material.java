// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit;

public enum Material {
	IRON_SWORD, STONE_SWORD, FISHING_ROD, BOW, ARROW, FLINT_AND_STEEL, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
	COMPASS, SLIME_BALL, NAME_TAG, STAINED_GLASS_PANE, WRITTEN_BOOK, SKULL_ITEM
}
