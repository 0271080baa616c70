// Stand-in for CraftBukkit v1_8_R3, written for this project from its callers: not the real server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

// A player that keeps what is done to it; the public fields are there for the host and the tests to read.
public class CraftPlayer implements Player {

	public final List<String> messages = new ArrayList<>();
	public final List<String> pluginMessages = new ArrayList<>();
	public final List<PotionEffect> effects = new ArrayList<>();
	public final Set<Player> hidden = new HashSet<>();
	public final Set<String> permissions = new HashSet<>();
	public Inventory openInventory;
	public GameMode gameMode = GameMode.SURVIVAL;
	public boolean allowFlight;
	public boolean collides = true;
	public int foodLevel = 20;
	public int level;
	public float exp;
	public int fireTicks;
	public Player killer;
	public String listName;

	private final String name;
	private final UUID uniqueId;
	private final EntityPlayer handle = new EntityPlayer();
	private final PlayerInventory inventory = new PlayerInventory();
	private String displayName;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private double health = 20;
	private Scoreboard scoreboard = new Scoreboard();

	public CraftPlayer(String name, Location location) {
		this.name = name;
		this.displayName = name;
		this.listName = name;
		this.location = location;
		this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Player getPlayer() {
		return this;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setPlayerListName(String name) {
		listName = name;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	/**
	 * Only names added to permissions are granted; Bukkit also grants operators and permissions
	 * whose plugin.yml default is true.
	 */
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		// Always appends and returns true, so two effects of one type both stay; Bukkit refuses
		// one whose type is already active and returns false.
		return effects.add(effect);
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Any value is kept and no death event follows at zero; Bukkit throws IllegalArgumentException
	 * below 0 or above the maximum health.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public boolean isDead() {
		return health <= 0;
	}

	// A player leaves by quitting; it is not removed from its world as other entities are.
	public void remove() {
		throw new UnsupportedOperationException("Cannot remove a player");
	}

	public Player getKiller() {
		return killer;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	// Only on a channel that the plug-in registered for sending, as the server demands.
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		if (!Bukkit.getServer().getMessenger().isOutgoingChannelRegistered(source, channel)) {
			throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel " + channel);
		}
		// Recorded even if the client never registered the channel, where a real server drops the
		// message silently.
		pluginMessages.add(channel + ": " + new String(message, StandardCharsets.UTF_8));
	}

	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void sendMessage(BaseComponent component) {
				messages.add(component.toLegacyText());
			}

			@Override
			public void setCollidesWithEntities(boolean value) {
				collides = value;
			}

			// A dead player comes back where the respawn event says, at full health.
			@Override
			public void respawn() {
				if (isDead()) {
					PlayerRespawnEvent event = new PlayerRespawnEvent(CraftPlayer.this, location);
					Bukkit.getPluginManager().callEvent(event);
					health = 20;
					teleport(event.getRespawnLocation());
				}
			}
		};
	}
}
