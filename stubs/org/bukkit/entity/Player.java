// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.util.Vector;

public class Player extends Entity {
	private final String name;
	public final Set<String> permissions = new HashSet<>();
	/**
	 * Null until set; Bukkit's getVelocity returns a vector.
	 */
	private Vector velocity;

	public Player(String name){ this.name = name; }

	public String getName(){ return name; }
	public boolean hasPermission(String permission){ return permissions.contains(permission); }
	public Vector getVelocity(){ return velocity; }
	public void setVelocity(Vector velocity){ this.velocity = velocity; }
}
