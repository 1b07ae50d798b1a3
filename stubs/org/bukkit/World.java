// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.HashMap;

// Each block's Material by "x,y,z"; AIR where nothing was set.
public class World extends HashMap<String, Material> {
}
