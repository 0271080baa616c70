// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

// The server behind Bukkit: its players, worlds, plug-in manager, scheduler and commands.
public class Server {

	private final List<Player> players = new ArrayList<>();
	private final List<World> worlds = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Messenger messenger = new Messenger();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println("[Server] " + message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};
	private boolean stopped;

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players);
	}

	/**
	 * Matches only the whole name, ignoring case; Bukkit's getPlayer also accepts a name prefix,
	 * so partial names find nobody here.
	 */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public OfflinePlayer getOfflinePlayer(final String name) {
		final Player online = getPlayer(name);
		return online != null ? online : new OfflinePlayer() {
			public String getName() {
				return name;
			}

			public Player getPlayer() {
				return null;
			}
		};
	}

	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equals(name)) {
				return world;
			}
		}
		return null;
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds);
	}

	/**
	 * The owner is dropped, so an inventory made here has no holder, unlike Bukkit, where the
	 * holder passed in is kept.
	 */
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public int broadcastMessage(String message) {
		for (Player player : players) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return players.size();
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Messenger getMessenger() {
		return messenger;
	}

	public Spigot spigot() {
		return new Spigot();
	}

	// The commands that the plug-ins' plugin.yml declare, by name.
	public Map<String, PluginCommand> getCommands() {
		return commands;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public CraftWorld addWorld(String name) {
		CraftWorld world = new CraftWorld(name);
		worlds.add(world);
		return world;
	}

	// A player logs in at the first world's spawn; the join event goes to the plug-ins.
	public CraftPlayer join(String name) {
		CraftPlayer player = new CraftPlayer(name, new Location(worlds.isEmpty() ? null : worlds.get(0), 0, 64, 0));
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	// One server tick: the scheduler runs the tasks that are due, until a restart stops the server.
	public void tick() {
		if (!stopped) {
			scheduler.tick();
		}
	}

	public boolean isStopped() {
		return stopped;
	}

	public class Spigot {
		/**
		 * Only logs and sets the stopped flag that tick checks, whereas Spigot's restart actually
		 * shuts the server down.
		 */
		public void restart() {
			console.sendMessage("Restarting the server");
			stopped = true;
		}
	}
}
