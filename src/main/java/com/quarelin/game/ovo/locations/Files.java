package com.quarelin.game.ovo.locations;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

// The plug-in's own files: the warps that teleport keeps, and the arenas with their spawn counts
public class Files {
	
	private static File Folder = new File("plugins", "ovo");
	
	public static File WarpFile = new File(Folder, "warps.yml");
	public static FileConfiguration WarpConfiguration = YamlConfiguration.loadConfiguration(WarpFile);
	
	public static File ArenasFile = new File(Folder, "arenas.yml");
	public static FileConfiguration ArenasConfiguration = YamlConfiguration.loadConfiguration(ArenasFile);
	
	public static void createConfig() {
		create(WarpFile);
	}
	
	public static void saveConfig() {
		save(WarpConfiguration, WarpFile);
	}
	
	// Makes the arenas file if it is missing and reads it afresh
	public static void createArenasConfig() {
		create(ArenasFile);
		ArenasConfiguration = YamlConfiguration.loadConfiguration(ArenasFile);
	}
	
	// The arenas in the order they were made: the vote numbers them so
	public static List<String> getArenas() {
		return new ArrayList<>(ArenasConfiguration.getKeys(false));
	}
	
	public static boolean ArenaExists(String name) {
		return ArenasConfiguration.get(name) != null;
	}
	
	public static void createArena(String name, String text) {
		ArenasConfiguration.set(name + ".text", text);
		ArenasConfiguration.set(name + ".spawns", 0);
		save(ArenasConfiguration, ArenasFile);
	}
	
	public static int getSpawnAmount(String name) {
		return ArenasConfiguration.getInt(name + ".spawns");
	}
	
	public static void setSpawnAmount(String name, int amount) {
		ArenasConfiguration.set(name + ".spawns", amount);
		save(ArenasConfiguration, ArenasFile);
	}
	
	private static void create(File file) {
		try {
			Folder.mkdirs();
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static void save(FileConfiguration config, File file) {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
