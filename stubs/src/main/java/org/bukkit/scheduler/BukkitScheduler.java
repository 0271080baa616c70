// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

// Keeps the tasks and runs those that are due each time the server ticks (20 ticks a second).
public class BukkitScheduler {

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int lastId;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(task, delay, 0).getTaskId();
	}

	BukkitTask schedule(Runnable runnable, long delay, long period) {
		Task task = new Task(++lastId, runnable, currentTick + Math.max(delay, 0), period);
		tasks.add(task);
		return task;
	}

	public void cancelTask(int taskId) {
		tasks.removeIf(task -> task.id == taskId);
	}

	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.nextRun <= currentTick) {
				if (task.period > 0) {
					task.nextRun = currentTick + task.period;
				} else {
					tasks.remove(task);
				}
				try {
					task.runnable.run();
				} catch (Throwable t) {
					System.out.println("[Server] WARN Task #" + task.id + " generated an exception");
					t.printStackTrace(System.out);
				}
			}
		}
	}

	private static class Task implements BukkitTask {
		final int id;
		final Runnable runnable;
		final long period;
		long nextRun;

		Task(int id, Runnable runnable, long nextRun, long period) {
			this.id = id;
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}

		public int getTaskId() {
			return id;
		}
	}
}
