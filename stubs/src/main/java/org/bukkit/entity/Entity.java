// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	Vector getVelocity();

	void setFireTicks(int ticks);

	boolean isDead();

	void remove();
}
