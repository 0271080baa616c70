// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable {

	private String displayName;
	private List<String> lore;
	private boolean unbreakable;

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	@Override
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public class Spigot {
		public void setUnbreakable(boolean value) {
			unbreakable = value;
		}

		public boolean isUnbreakable() {
			return unbreakable;
		}
	}
}
