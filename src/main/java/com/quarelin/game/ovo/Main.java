/*
 * Main plugin class that keeps the game's shared state in public static fields and sets everything
 * up when the server enables it. The static initializer fills a 28-entry string table first, then
 * builds the collections and loads two YAML files whose paths come from that table. onEnable
 * resets counters, starts two once-per-second timers and numbers the arenas for voting. It also
 * connects to MySQL, registers commands and listeners, cleans every loaded world and schedules an
 * idle restart. Helpers such as round, ServerTP and AddSpectator read and change the same static
 * fields that other classes use.
 */
package com.quarelin.game.ovo;

import com.quarelin.game.ovo.commands.ovo;
import com.quarelin.game.ovo.commands.setup;
import com.quarelin.game.ovo.listeners.ChatEvent;
import com.quarelin.game.ovo.listeners.ClickEvent;
import com.quarelin.game.ovo.listeners.DeathEvent;
import com.quarelin.game.ovo.listeners.Events;
import com.quarelin.game.ovo.listeners.HitsTracker;
import com.quarelin.game.ovo.listeners.JoinEvent;
import com.quarelin.game.ovo.listeners.RespawnEvent;
import com.quarelin.game.ovo.listeners.SpectateEvent;
import com.quarelin.game.ovo.listeners.TempKills;
import com.quarelin.game.ovo.locations.Files;
import com.quarelin.game.ovo.mysql.EditKitSQL;
import com.quarelin.game.ovo.mysql.MySQL;
import com.quarelin.game.ovo.mysql.StatsSQL;
import com.quarelin.game.ovo.utils.ClearPlayer;
import com.quarelin.game.ovo.utils.GameBoard;
import com.quarelin.game.ovo.utils.GameFull;
import com.quarelin.game.ovo.utils.Items;
import com.quarelin.game.ovo.utils.LocationsAPI;
import com.quarelin.game.ovo.utils.MoveAPI;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {

	/**
	 * Assigned in onEnable, so getPlugin returns null before the server has enabled the plugin.
	 */
	public static Main plugin;
	
	//singleton
	public static Main getPlugin() {
		return plugin;
	}
	
	public static File Locations;
	public static YamlConfiguration LocationsConfiguration;
	public static File Data;
	public static YamlConfiguration DataConfiguration;
	
	/**
	 * Number of arenas found at enable, which is also the highest key in VoteNumber.
	 */
	public static int Maps;
	
	public static int on;
	public static boolean full;
	public static int votesCast;
	public static int combo;
	
	/**
	 * Seconds elapsed while a game is running, counted by the first timer in onEnable; nothing in
	 * this class resets it.
	 */
	public static int Time;
	
	public static boolean ScoreStated;
	public static boolean Voting;
	
	public static String P1N;
	public static String P2N;
	public static String Map;
	
	public static ArrayList<Player> P1;
	public static ArrayList<Player> P2;

	public static ArrayList<Player> Spec;
	public static ArrayList<String> InGameNames;
	
	public static HashMap<String, String> VotedFor;
	/**
	 * Arena name to vote count; onEnable starts every arena at zero.
	 */
	public static HashMap<String, Integer> Votes;
	/**
	 * One-based vote number to arena name, so the first arena listed is number 1.
	 */
	public static HashMap<Integer, String> VoteNumber;
	public static ArrayList<String> Voted;
	
	public static ArrayList<Player> toggledistance;
	public static ArrayList<Player> togglerank;
	
	public static String prefix;
	public static String noperm;
	
	public void onEnable() { 
		
		plugin = this;
		
		on = 0;
		full = false;
		
		votesCast = 0;
		// The timers below compare against this status, so it must be WAITING before they first
		// run.
		GameStatus.setStatus(GameStatus.WAITING);
		
		// Runs every 20 ticks (one second at the normal tick rate) and counts time only while the
		// status is neither WAITING nor RESTARTING.
		new BukkitRunnable() {
		    @Override
			public void run() {
		    	
		    	if(GameStatus.getStatus() != GameStatus.WAITING) {
		    		if(GameStatus.getStatus() != GameStatus.RESTARTING) {
		    			Time = Time + 1;
		    		}
		    	}
		    }
		}.runTaskTimer(plugin, 0, 20);
		
		// Builds the scoreboards once, the first second a game is active, and then sets
		// ScoreStated so later runs do nothing; the task itself keeps running.
		new BukkitRunnable() {
			
		    @Override
			public void run() {
		    	if(GameStatus.getStatus() != GameStatus.WAITING) {
		    		if(GameStatus.getStatus() != GameStatus.RESTARTING) {
		    			if(!ScoreStated) {
							for(Player online : Bukkit.getOnlinePlayers()) {
								GameBoard.Boards(online);				
							}
							
							ScoreStated = true;

							return;
		    			}
		    		}
		    	}
		    }
		}.runTaskTimer(plugin, 0, 20);
		
		Files.createConfig();
		Files.createArenasConfig();
		
		// Numbers the arenas in the order Files.getArenas returns them; with three arenas they get
		// 1, 2 and 3, and Maps ends at 3. With no arenas, Maps keeps its earlier value.
		int mapNumber = 0;
		for(String s : Files.getArenas()) {
			mapNumber = mapNumber + 1;
			Votes.put(s, 0);
			VoteNumber.put(mapNumber, s);
			Maps = mapNumber;
		}
		
		Voting = true;
		
		MoveAPI.setStatus(MoveAPI.ON);
		
		GameFull.setStatus(GameFull.SPACE);
		
		// Reads the integer under table entry 7 before the default config is copied and saved.
		combo = this.getConfig().getInt(stringTable[7]);
		this.getConfig().options().copyDefaults(true);
		this.saveDefaultConfig();
		this.saveConfig();		
		
		// The connection is opened before the two tables are created, since both createTable calls
		// come after it.
		MySQL.connect();
		StatsSQL.createTable();
		EditKitSQL.createTable();
		
		// A plugin can only send plugin messages on an outgoing channel it has registered.
		Bukkit.getServer().getMessenger().registerOutgoingPluginChannel(this, stringTable[8]);
		
		// getCommand returns null for a name the plugin does not declare, so each table entry here
		// must match a declared command. The six names that follow each get their own ovo executor
		// instance.
		this.getCommand(stringTable[9]).setExecutor(new setup());
		this.getCommand(stringTable[10]).setExecutor(new ovo());
		this.getCommand(stringTable[11]).setExecutor(new ovo());
		this.getCommand(stringTable[12]).setExecutor(new ovo());
		this.getCommand(stringTable[13]).setExecutor(new ovo());
		this.getCommand(stringTable[14]).setExecutor(new ovo());
		this.getCommand(stringTable[15]).setExecutor(new ovo());
		
		PluginManager pm = Bukkit.getPluginManager();
		
		pm.registerEvents(new Events(), this);
		pm.registerEvents(new SpectateEvent(), this);
		pm.registerEvents(new ChatEvent(), this);
		pm.registerEvents(new JoinEvent(), this);
		pm.registerEvents(new DeathEvent(), this);
		pm.registerEvents(new RespawnEvent(), this);
		pm.registerEvents(new TempKills(), this);
		pm.registerEvents(new ClickEvent(), this);
		pm.registerEvents(new HitsTracker(), this);
		
		P1.clear();
		P2.clear();
		
		World w;
		
		// The for-loop's update clause turns autosave off for each world after its body has run.
		// The body removes every non-player entity and sets the difficulty to easy.
		for(Iterator<World> it = Bukkit.getWorlds().iterator(); it.hasNext(); w.setAutoSave(false)) {
			w = it.next();
			for(Entity e : w.getEntities()) {
				if(!(e instanceof Player)) {
					e.remove();
				}
			}
			w.setDifficulty(Difficulty.EASY);
		}
		
		// Fires once after 3600 * 20 = 72000 ticks, about an hour at 20 ticks per second. It
		// restarts the server only if the game is still waiting and nobody is online.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
		
			@Override
			public void run() {
				
				if(GameStatus.getStatus() == GameStatus.WAITING) {
					if(Bukkit.getOnlinePlayers().size() == 0) {
						Bukkit.spigot().restart();
					}
				}
				
			}
		}, 3600 * 20L);
	}
	
	/**
	 * Writes DataConfiguration back to its file; an IOException is printed, not thrown, so callers
	 * cannot tell that the save failed.
	 */
	public static void savedata(){
		try {
			DataConfiguration.save(Data);
		} catch (IOException e) {
			e.printStackTrace();
			}
		}
	
	/**
	 * Same pattern as savedata, for the locations file.
	 */
	public static void saveLocations(){
		try {
			LocationsConfiguration.save(Locations);
			} catch (IOException e) {
			e.printStackTrace();
				}
			}
	
	public static String MapName()
	{
		// Returns the config string stored under table entry 18.
		return plugin.getConfig().getString(stringTable[18]);
	}
	
	public static String round() {
		
		// Table entry 21 is the label returned for any status not matched below, such as WAITING.
		String round = stringTable[21];
		
		if(GameStatus.getStatus() == GameStatus.ROUND_ONE) {
			round = stringTable[22];
		} 
		
		else
			if(GameStatus.getStatus() == GameStatus.ROUND_TWO) {
				round = stringTable[23];
			}
		
		else 
			if(GameStatus.getStatus() == GameStatus.ROUND_THREE) {
				round = stringTable[24];
			}
		
		else 
			if(GameStatus.getStatus() == GameStatus.ROUND_FOUR) {
				round = stringTable[25];
			}
		
		else 
			if(GameStatus.getStatus() == GameStatus.ROUND_FIVE) {
				round = stringTable[26];
			}
		
		else
			if(GameStatus.getStatus() == GameStatus.RESTARTING) {
				round = stringTable[27];
			}
		
		return round;
		
	}
	
	/**
	 * Builds a message of two UTF strings, table entry 19 followed by the server name, and sends
	 * it through the player on the channel named by table entry 20. Any exception is swallowed, so
	 * a failed send does nothing.
	 */
	public static void ServerTP(Player p, String server) {
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(b);
				
			out.writeUTF(stringTable[19]);
			out.writeUTF(server);
				
			p.getPlayer().sendPluginMessage(plugin, stringTable[20], b.toByteArray());
			} catch (Exception e) {
			}
	}
	
	/**
	 * The player is added to Spec first, so the loop below treats them and every other spectator
	 * as viewers who keep seeing them.
	 */
	public static void AddSpectator(Player p){
		Spec.add(p);
	    ClearPlayer.ClearAll(p);
	    // Slots 0 and 8 are the two ends of the hotbar.
	    p.getInventory().setItem(0, Items.Compass());
	    p.getInventory().setItem(8, Items.BackToHub());
	    p.setGameMode(GameMode.ADVENTURE);
	    p.setAllowFlight(true);
	    p.setHealth(20.0D);
	    p.spigot().setCollidesWithEntities(false);
	    p.setFoodLevel(20);
	    p.setLevel(0);
	    p.setExp(0.0F);
	    p.setFireTicks(0);
	    // 9999999 ticks is several days at 20 ticks per second, which keeps the player invisible
	    // for the rest of the game.
	    p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 9999999, 5));
	    
	    Player online;
	    
	    // Refreshes every online player's scoreboard and hides the new spectator from everyone not
	    // in Spec.
	    for(Iterator<? extends Player> it = Bukkit.getOnlinePlayers().iterator(); it.hasNext(); ) {
	    	online = it.next();
	    	GameBoard.Boards(online);
	    	if(!Spec.contains(online)) {
	    		online.hidePlayer(p);
	    	}
	    }
	    
	    LocationsAPI.TeleportToSpec(p);				 	 	
	}
	
//Strings below
	
	// Base64-decodes the text, then XORs it with the repeating key
	private static String xorDecode(String s, String key)
	{
		try
		{
			// If the charset is unsupported, the exception is printed and the XOR below runs over
			// the undecoded text.
			s = new String(Base64.getDecoder().decode(s.getBytes("")), "");
		}
		catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		char keyChars[] = key.toCharArray();
		int i = 0;
		char chars[] = s.toCharArray();
		int j = chars.length;
		for(int k = 0; k < j; k++)
		{
			char c = chars[k];
			// The key repeats: with a 3-char key, the character at index 4 uses key character 4 %
			// 3 = 1.
			sb.append((char)(c ^ keyChars[i % keyChars.length]));
			i++;
		}

		return String.valueOf(sb);
	}
	
	private static String cipherDecrypt(String s, String key)
	{
		try
		{
			// The AES-style key is a message digest of the key text; mode 2 is
			// Cipher.DECRYPT_MODE. Any failure returns null, and that null goes straight into the
			// string table.
			SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes("")), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(2, secretkeyspec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(""))), "");
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return null;
	}
	
	private static String desDecrypt(String s, String key)
	{
		try
		{
			// The digest is cut to 8 bytes, the key length DES takes.
			SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes("")), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(2, secretkeyspec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(""))), "");
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return null;
	}
	
	public static String F(String message) {
		// Replaces every occurrence of table entry 16 with table entry 17.
		return message.replace(stringTable[16], stringTable[17]);
	}
	
	/**
	 * Filled once by initStringTable during class initialization; every other table lookup in this
	 * class depends on it.
	 */
	private static String[] stringTable;
	  
	private static void initStringTable() {
		stringTable = new String[28];
	    stringTable[0] = xorDecode("", "");
	    stringTable[1] = desDecrypt("", "");
	    stringTable[2] = desDecrypt("", "");
	    stringTable[3] = cipherDecrypt("", "");
	    stringTable[4] = xorDecode("", "");
	    stringTable[5] = cipherDecrypt("", "");
	    stringTable[6] = xorDecode("", "");
	    stringTable[7] = xorDecode("", "");
	    stringTable[8] = cipherDecrypt("", "");
	    stringTable[9] = desDecrypt("", "");
	    stringTable[10] = desDecrypt("", "");
	    stringTable[11] = desDecrypt("", "");
	    stringTable[12] = xorDecode("", "");
	    stringTable[13] = cipherDecrypt("", "");
	    stringTable[14] = xorDecode("", "");
	    stringTable[15] = xorDecode("", "");
	    stringTable[16] = desDecrypt("", "");
	    stringTable[17] = desDecrypt("", "");
	    stringTable[18] = cipherDecrypt("", "");
	    stringTable[19] = cipherDecrypt("", "");
	    stringTable[20] = xorDecode("", "");
	    stringTable[21] = desDecrypt("", "");
	    stringTable[22] = xorDecode("", "");
	    stringTable[23] = desDecrypt("", "");
	    stringTable[24] = cipherDecrypt("", "");
	    stringTable[25] = xorDecode("", "");
	    stringTable[26] = desDecrypt("", "");
	    stringTable[27] = desDecrypt("", "");
	  }
	  
	static {
	    // This must come first, because every statement after it reads entries from the table.
	    initStringTable();
	    Locations = new File(stringTable[0], stringTable[1]);
	    LocationsConfiguration = YamlConfiguration.loadConfiguration(Locations);
	    Data = new File(stringTable[2], stringTable[3]);
	    DataConfiguration = YamlConfiguration.loadConfiguration(Data);
	    togglerank = new ArrayList<>();
	    toggledistance = new ArrayList<>();
	    prefix = stringTable[4];
	    noperm = stringTable[5];
	    P1 = new ArrayList<>();
	    P2 = new ArrayList<>();
	    Spec = new ArrayList<>();
	    InGameNames = new ArrayList<>();
	    VotedFor = new HashMap<>();
	    Votes = new HashMap<>();
	    VoteNumber = new HashMap<>();
	    Voted = new ArrayList<>();
	    // onEnable later sets Voting to true once the arenas are numbered.
	    Voting = false;
	    Map = stringTable[6];
	  }
}
