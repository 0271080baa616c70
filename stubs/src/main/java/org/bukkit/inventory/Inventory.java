// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.inventory;

import java.util.HashMap;

// Items by slot, under a title.
public class Inventory {

	private final ItemStack[] contents;
	private final String title;

	public Inventory(int size, String title) {
		this.contents = new ItemStack[size];
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	// Each item goes to the first empty slot; what finds none comes back by its index.
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int slot = 0;
			while (slot < contents.length && contents[slot] != null) {
				slot++;
			}
			if (slot < contents.length) {
				contents[slot] = items[i];
			} else {
				left.put(i, items[i]);
			}
		}
		return left;
	}

	public void clear() {
		for (int slot = 0; slot < contents.length; slot++) {
			contents[slot] = null;
		}
	}
}
