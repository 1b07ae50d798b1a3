// Stand-in for the Minecraft server.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World();
	private final Map<String, Player> players = new HashMap<>();

	public PluginManager getPluginManager(){ return pluginManager; }

	// Creates and enables the plug-in that plugin.yml names.
	public void load(File plugins) throws Exception {
		Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin)Class.forName(description.get("main")).newInstance();
		plugin.init(this, new File(plugins, description.get("name")));
		plugin.onEnable();
	}

	private Player player(String name){ return players.computeIfAbsent(name, Player::new); }

	private Location at(String[] words, int i){
		return new Location(world, Double.parseDouble(words[i]), Double.parseDouble(words[i + 1]), Double.parseDouble(words[i + 2]));
	}

	public void run(Scanner in, PrintStream out) throws ReflectiveOperationException {
		while(in.hasNextLine()){
			String[] words = in.nextLine().trim().split("\\s+");
			switch(words[0]){
			case "sponge":
				at(words, 1).getBlock().setType(Material.SPONGE);
				break;
			case "perm":
				player(words[1]).permissions.add(words[2]);
				break;
			case "move":
				Player player = player(words[1]);
				// Each move first zeroes the player's velocity, so the printed vector is only what
				// the handlers set; a real server keeps the player's current velocity.
				player.setVelocity(new Vector(0, 0, 0));
				pluginManager.callEvent(new PlayerMoveEvent(player, at(words, 2)));
				out.println(words[1] + " velocity " + player.getVelocity());
				break;
			case "fall":
				EntityDamageEvent event = new EntityDamageEvent(player(words[1]), EntityDamageEvent.DamageCause.FALL);
				pluginManager.callEvent(event);
				out.println(words[1] + " fall cancelled " + event.isCancelled());
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new File("plugins"));
		server.run(new Scanner(System.in), System.out);
	}
}
