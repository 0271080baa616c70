// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

/**
 * The Bukkit Player interface declares many more methods and parent types than this stub, so code
 * built against it can call only these.
 */
public interface Player extends Damageable, CommandSender, OfflinePlayer, ProjectileSource {

	UUID getUniqueId();

	String getDisplayName();

	void setDisplayName(String name);

	void setPlayerListName(String name);

	PlayerInventory getInventory();

	void openInventory(Inventory inventory);

	void setGameMode(GameMode mode);

	void setAllowFlight(boolean flight);

	void setFoodLevel(int value);

	void setLevel(int level);

	void setExp(float exp);

	boolean addPotionEffect(PotionEffect effect);

	void hidePlayer(Player player);

	void showPlayer(Player player);

	void setVelocity(Vector velocity);

	void playSound(Location location, Sound sound, float volume, float pitch);

	Scoreboard getScoreboard();

	void setScoreboard(Scoreboard scoreboard);

	Player getKiller();

	void sendPluginMessage(Plugin source, String channel, byte[] message);

	Spigot spigot();

	// The server fills these in; the API alone does not.
	class Spigot {
		public void sendMessage(BaseComponent component) {
			throw new UnsupportedOperationException();
		}

		public void setCollidesWithEntities(boolean collides) {
			throw new UnsupportedOperationException();
		}

		public void respawn() {
			throw new UnsupportedOperationException();
		}
	}
}
