// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	private BukkitTask task;

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		task = Bukkit.getScheduler().schedule(this, delay, period);
		return task;
	}

	public void cancel() {
		Bukkit.getScheduler().cancelTask(task.getTaskId());
	}
}
