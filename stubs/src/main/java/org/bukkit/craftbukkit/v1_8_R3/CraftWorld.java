// Stand-in for CraftBukkit v1_8_R3, written for this project from its callers: not the real server.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class CraftWorld implements World {

	private final String name;
	private final WorldServer handle = new WorldServer();
	private Difficulty difficulty;
	private boolean autoSave = true;

	public CraftWorld(String name) {
		this.name = name;
	}

	public WorldServer getHandle() {
		return handle;
	}

	public String getName() {
		return name;
	}

	// A new list of the players in this world.
	public List<Entity> getEntities() {
		List<Entity> entities = new ArrayList<>();
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.getWorld() == this) {
				entities.add(player);
			}
		}
		return entities;
	}

	public void setDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	public void setAutoSave(boolean value) {
		autoSave = value;
	}
}
