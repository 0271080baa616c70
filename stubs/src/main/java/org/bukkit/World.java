// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;

public interface World {

	String getName();

	List<Entity> getEntities();

	void setDifficulty(Difficulty difficulty);

	void setAutoSave(boolean value);
}
