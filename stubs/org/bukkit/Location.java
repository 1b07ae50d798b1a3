// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Unlike Bukkit's Location, this one keeps no yaw or pitch.
 */
public class Location {
	private final World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX(){ return x; }
	public double getY(){ return y; }
	public double getZ(){ return z; }
	public void setX(double x){ this.x = x; }
	public void setY(double y){ this.y = y; }
	public void setZ(double z){ this.z = z; }

	public Block getBlock(){
		return new Block(world, (int)Math.floor(x), (int)Math.floor(y), (int)Math.floor(z));
	}

	public Location clone(){
		return new Location(world, x, y, z);
	}
}
