// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookMeta extends ItemMeta {

	private String title;
	private String author;
	private List<String> pages = new ArrayList<>();

	public boolean setTitle(String title) {
		this.title = title;
		return true;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void addPage(String... pages) {
		this.pages.addAll(Arrays.asList(pages));
	}

	@Override
	public BookMeta clone() {
		BookMeta copy = (BookMeta) super.clone();
		copy.pages = new ArrayList<>(pages);
		return copy;
	}
}
