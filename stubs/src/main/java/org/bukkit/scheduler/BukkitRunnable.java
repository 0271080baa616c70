// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		return Bukkit.getScheduler().schedule(this, delay, period);
	}
}
