/*
 * Shields spectators: players in Main.Spec cannot hurt other players, and entities in that list
 * take no damage of any kind.
 */
package com.quarelin.game.ovo.listeners;

import com.quarelin.game.ovo.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class SpectateEvent implements Listener
{
  
  @EventHandler
  public void onSpec(EntityDamageByEntityEvent e)
  {
	  // Only hits where both sides are players are handled; other damage passes through.
	  if(!(e.getDamager() instanceof Player)) return;
	  if(!(e.getEntity() instanceof Player)) return;
	  
	  Player damager = (Player) e.getDamager();
	  
	  if(Main.Spec.contains(damager))
		  e.setCancelled(true);
	  
  }
  @EventHandler
  public void onSpectator(EntityDamageEvent e)
  {
      if(Main.Spec.contains(e.getEntity()))
      {
        e.setCancelled(true);
        // Clears burning so a spectator is not left on fire once the damage is blocked.
        e.getEntity().setFireTicks(0);
      }
  }
}
