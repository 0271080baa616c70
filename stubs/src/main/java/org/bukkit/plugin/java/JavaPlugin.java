// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private String name;
	private File dataFolder;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	// The server's part: what plugin.yml names, the plug-in's folder and the commands it declares.
	public final void init(String name, File dataFolder, Map<String, PluginCommand> commands) {
		this.name = name;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public String getName() {
		return name;
	}

	// config.yml in the plug-in's folder, over the defaults in the jar's own config.yml.
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			InputStream defaults = getClass().getResourceAsStream("/config.yml");
			if (defaults != null) {
				config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			if (!file.exists() && in != null) {
				Files.createDirectories(dataFolder.toPath());
				Files.copy(in, file.toPath());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// The command that plugin.yml declares, or null.
	public PluginCommand getCommand(String name) {
		return commands.get(String.valueOf(name).toLowerCase());
	}
}
