/*
 * Launches players who step onto sponge blocks. Each move onto a sponge probes four diagonal
 * sponge staircases that run down and away from that block, one per horizontal direction. It then
 * sets the player's velocity from the longest staircase, or straight up when all four counts
 * match. Each direction check walks its staircase on a cloned location and returns a count, a
 * horizontal reach and a vertical drop, which config factors scale. A name-keyed map links the
 * move and damage handlers so the fall after standing on a sponge takes no damage.
 */
package me.alex.sponge;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Sponge extends JavaPlugin implements Listener{
	
	/**
	 * Registers this plugin as its own listener. copyDefaults followed by saveConfig writes any
	 * missing default keys into the saved config file.
	 */
	public void onEnable(){
		getServer().getPluginManager().registerEvents(this, this);
		getConfig().addDefault("Sponge Limit", 6);
		getConfig().addDefault("Velocity Increase.X Increase", 1.0);
		getConfig().addDefault("Velocity Increase.Y Increase", 1.0);
		getConfig().addDefault("Velocity Increase.Z Increase", 1.0);
		
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
 
	
	/**
	 * Walks diagonally toward +X, one block down per block across, until it meets a non-sponge
	 * block or reaches the Sponge Limit. It then steps up one level and, unless the limit was
	 * reached, keeps counting sponges straight along +X. It returns {count, x reach, y drop}.
	 * Example with limit 6 and the sponge at (0,0): a sponge at (1,-1) alone gives count 2 and
	 * drop 2. Added sponges at (2,-1) and (3,-1) raise the x reach to 4.
	 */
	public int[] checkXPositive(Location loc, Player player){
		loc.setY(loc.getY()-1);
		loc.setX(loc.getX()+1);
		int yIncrease = 1;
		int xIncrease = 1;
		int spongeCount = 1;
		boolean underLimit = true;
		while(loc.getBlock().getType() == Material.SPONGE){
			// The limit is checked before counting, so the count stops at the limit, and reaching
			// it skips the horizontal scan.
			if(spongeCount == getConfig().getInt("Sponge Limit")){
				underLimit = false;
				break;
			}
			loc.setX(loc.getX()+1);
			loc.setY(loc.getY()-1);
			yIncrease++;
			xIncrease++;
			spongeCount++;
		}
		// Raises the probe one block so the horizontal scan runs along the level just above the
		// block where the diagonal ended.
		loc.setY(loc.getY()+1);
		if(underLimit){
		while(loc.getBlock().getType() == Material.SPONGE){
			loc.setX(loc.getX()+1);
			xIncrease++;
		}
		}
		int[] values = new int[3];
		
		values[0] = spongeCount;
		values[1] = xIncrease;
		values[2] = yIncrease;
		return values;
		
	}
	
/**
 * Mirror of checkXPositive toward -X, with the same array layout.
 */
public int[] checkXNegative(Location loc, Player player){
		
		loc.setY(loc.getY()-1);
		loc.setX(loc.getX()-1);
		int yIncrease = 1;
		int xIncrease = 1;
		boolean underLimit = true;
		int spongeCount = 1;
		while(loc.getBlock().getType() == Material.SPONGE){
			if(spongeCount == getConfig().getInt("Sponge Limit")){
				underLimit = false;
				break;
			}
			loc.setY(loc.getY()-1);
			loc.setX(loc.getX()-1);
			yIncrease++;
			xIncrease++;
			spongeCount++;
		}
		loc.setY(loc.getY()+1);
		if(underLimit){
		while(loc.getBlock().getType() == Material.SPONGE){
			loc.setX(loc.getX()-1);
			xIncrease++;
		}
		}
		int[] values = new int[3];
		
		values[0] = spongeCount;
		values[1] = xIncrease;
		values[2] = yIncrease;
		return values;
		
	}

/**
 * Mirror of checkXPositive toward -Z; index 1 holds the Z reach.
 */
public int[] checkZNegative(Location loc, Player player){
	
	loc.setY(loc.getY()-1);
	loc.setZ(loc.getZ()-1);
	int yIncrease = 1;
	int zIncrease = 1;
	boolean underLimit = true;
	int spongeCount = 1;
	while(loc.getBlock().getType() == Material.SPONGE){
		if(spongeCount == getConfig().getInt("Sponge Limit")){
			underLimit = false;
			break;
		}
		loc.setY(loc.getY()-1);
		loc.setZ(loc.getZ()-1);
		yIncrease++;
		zIncrease++;
		spongeCount++;
	}
	loc.setY(loc.getY()+1);
	if(underLimit){
	while(loc.getBlock().getType() == Material.SPONGE){
		loc.setZ(loc.getZ()-1);
		zIncrease++;
	}
	}
	int[] values = new int[3];
	
	values[0] = spongeCount;
	values[1] = zIncrease;
	values[2] = yIncrease;
	return values;
	
}
/**
 * Mirror of checkXPositive toward +Z; index 1 holds the Z reach.
 */
public int[] checkZPositive(Location loc, Player player){
	
	loc.setY(loc.getY()-1);
	loc.setZ(loc.getZ()+1);
	int yIncrease = 1;
	int zIncrease = 1;
	int spongeCount = 1;
	boolean underLimit = true;
	while(loc.getBlock().getType() == Material.SPONGE){
		if(spongeCount == getConfig().getInt("Sponge Limit")){
			underLimit = false;
			break;
		}
		loc.setY(loc.getY()-1);
		loc.setZ(loc.getZ()+1);
		yIncrease++;
		zIncrease++;
		spongeCount++;
	}
	loc.setY(loc.getY()+1);
	if(underLimit){
	while(loc.getBlock().getType() == Material.SPONGE){
		loc.setZ(loc.getZ()+1);
		zIncrease++;
	}
	}
	int[] values = new int[3];
	
	values[0] = spongeCount;
	values[1] = zIncrease;
	values[2] = yIncrease;
	return values;
	
}


/**
 * Player names marked while standing in air on a sponge. onDamage cancels their next fall damage
 * and removes the entry.
 */
HashMap<String, Boolean> players = new HashMap<>();
@EventHandler
	public void onDamage(EntityDamageEvent event){
		if(event.getCause() == EntityDamageEvent.DamageCause.FALL){
			if(!(event.getEntity() instanceof Player)){return;}
			Player player = (Player)event.getEntity();
				// The entry is removed only here, so the mark lasts until the player's first fall
				// damage.
				if(this.players.containsKey(player.getName()) && this.players.get(player.getName()) == true){
					event.setCancelled(true);
					this.players.remove(player.getName());
				}
				
		}
	}

@EventHandler
	public void onPlayerMove(PlayerMoveEvent event){
		
		Player player = event.getPlayer();
		if(!player.hasPermission("sponge.use")){return;}
		// Cloned so that moving the probe leaves the event's destination untouched.
		Location loc = event.getTo().clone();
		if(loc.getBlock().getRelative(0, -1, 0).getType() != Material.SPONGE){ return; } //check if it's on sponge
			
		
		// Air at the feet means the player stands on top of the sponge, not inside one; only then
		// is the fall damage waiver set.
		if(loc.getBlock().getType() == Material.AIR){
			this.players.put(player.getName(), true);
		} //check if it's not in sponge
		int i = 0;
		
		// The probe now sits on the sponge block itself. Each check gets its own clone because the
		// checks move their location.
		loc.setY(loc.getY()-1);
		
		 int[] XPos = checkXPositive(loc.clone(), player);
		 int[] XNeg = checkXNegative(loc.clone(), player);
		 int[] ZPos = checkZPositive(loc.clone(), player);
		 int[] ZNeg = checkZNegative(loc.clone(), player);
		 
		 // Equal counts, for example all 1 when no diagonal sponges exist, launch the player
		 // straight up. The speed equals the height of the sponge column under the player.
		 if(XPos[0] == XNeg[0] && XNeg[0] == ZPos[0] && ZPos[0] == ZNeg[0]){
			
			 while(loc.getBlock().getType() == Material.SPONGE){
				i++;
				loc.setY(loc.getY()-1);
			 }
			 
			player.setVelocity(new Vector(0, i, 0));
		 }else{
			 
			 // The axis with the longer staircase wins. Ties go to X, and within an axis to the
			 // positive side.
			 double maxXValue = Math.max(XPos[0], XNeg[0]);
			 double maxZValue = Math.max(ZPos[0], ZNeg[0]);
			
			 if(maxXValue >= maxZValue){
				
				 if(maxXValue == XPos[0]){
					 // Pushes the player opposite to the staircase direction, here toward -X,
					 // scaled by the reach and drop from the check.
					 player.setVelocity(new Vector(-getConfig().getDouble("Velocity Increase.X Increase") * XPos[1], (getConfig().getDouble("Velocity Increase.Y Increase") * XPos[2]), 0));
					 return;
				 }else{
					 
					 
					 player.setVelocity(new Vector(getConfig().getDouble("Velocity Increase.X Increase") * XNeg[1], getConfig().getDouble("Velocity Increase.Y Increase") * XNeg[2], 0));
					
				 }
			 }else{
			if(maxZValue == ZPos[0]){
				 // The same rule on Z: a +Z staircase pushes toward -Z, and a -Z staircase pushes
				 // toward +Z.
				 player.setVelocity(new Vector(0, getConfig().getDouble("Velocity Increase.Y Increase") * ZPos[2], -getConfig().getDouble("Velocity Increase.Z Increase") * ZPos[1]));
				
			}else{
				 player.setVelocity(new Vector(0, getConfig().getDouble("Velocity Increase.Y Increase") * ZNeg[2], getConfig().getDouble("Velocity Increase.Z Increase") * ZNeg[1]));
			}
			 }
		 }
		
		
	}


}
