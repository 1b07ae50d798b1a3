// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private Server server;
	private FileConfiguration config;

	public void init(Server server, File dataFolder) throws IOException {
		this.server = server;
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	public void onEnable(){}
	public Server getServer(){ return server; }
	public FileConfiguration getConfig(){ return config; }

	/**
	 * Write errors propagate here; Bukkit logs them instead.
	 */
	public void saveConfig(){ config.save(); }
}
