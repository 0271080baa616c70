// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.entity;

public interface Damageable extends Entity {

	double getHealth();

	void setHealth(double health);
}
