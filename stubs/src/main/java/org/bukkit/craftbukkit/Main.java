// Stand-in host: the start example. It does a server's part for this project and no more; it is not the real server.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// Takes the plug-in jar, reads its plugin.yml, creates and enables its main class, lets two players join
// and ticks the scheduler for five seconds of game time; then prints what each player received.
public class Main {

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		server.addWorld("world");

		File jar = new File(args[0]);
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Main.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = String.valueOf(description.get("name"));
		Object commands = description.get("commands");
		// Only command names are read, each stored under its lower-cased name; the aliases, usage
		// and permission that a real server also takes from plugin.yml are ignored.
		for (Object command : (commands instanceof Map ? (Map<?, ?>) commands : Collections.emptyMap()).keySet()) {
			server.getCommands().put(String.valueOf(command).toLowerCase(), new PluginCommand(String.valueOf(command)));
		}

		System.out.println("[Server] Loading " + name + " v" + description.get("version") + " from " + jar.getName());
		try {
			JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader).getDeclaredConstructor().newInstance();
			plugin.init(name, new File("plugins", name), server.getCommands());
			System.out.println("[Server] Enabling " + name);
			plugin.onEnable();
			System.out.println("[Server] " + name + " is enabled");
		} catch (Throwable t) {
			System.out.println("[Server] ERROR Could not load or enable " + name + ": it is left disabled");
			t.printStackTrace(System.out);
		}

		for (String player : new String[] { "Alice", "Bob" }) {
			server.join(player);
			System.out.println("[Server] " + player + " joined the game");
		}
		int tick = 0;
		// A real server ticks until it stops; here the loop ends after 5 × 20 = 100 ticks, five
		// seconds at 20 ticks a second, or sooner once stopped.
		while (tick < 5 * 20 && !server.isStopped()) {
			server.tick();
			tick++;
		}
		System.out.println("[Server] " + tick + " ticks (" + tick / 20 + " s of game time) have passed");

		for (Player player : Bukkit.getOnlinePlayers()) {
			CraftPlayer craftPlayer = (CraftPlayer) player;
			System.out.println("[Server] " + player.getName() + " received " + craftPlayer.messages.size() + " messages and "
					+ craftPlayer.pluginMessages.size() + " plug-in messages");
			for (String message : craftPlayer.messages) {
				System.out.println("[to " + player.getName() + "] " + message);
			}
			for (String message : craftPlayer.pluginMessages) {
				System.out.println("[plug-in message to " + player.getName() + "] " + message);
			}
		}
	}
}
