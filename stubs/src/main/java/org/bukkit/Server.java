/* Stand-in for the Bukkit server API, which no registry here serves: just what the plug-in calls. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	public List<Player> players = new ArrayList<Player>();

	/**
	 * Sends a message to every online player and the console.
	 */
	public void broadcastMessage(String message) {
		System.out.println(message);
		for (Player player : players) {
			player.sendMessage(message);
		}
	}

	/**
	 * Does the host's part: loads the plug-in named by plugin.yml, enables it, and passes it the commands read from standard input.
	 * args[0] is the player's yaw, the other args the permissions the player holds.
	 */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		String main = null;
		Set<String> commands = new HashSet<String>();
		boolean inCommands = false;
		BufferedReader yml = new BufferedReader(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml"), "UTF-8"));
		for (String line; (line = yml.readLine()) != null;) {
			if (line.startsWith("main:")) {
				main = line.substring(5).trim();
			}
			inCommands = line.startsWith("commands:") || (inCommands && line.startsWith(" "));
			if (inCommands && line.matches("  \\S+:")) {
				commands.add(line.trim().replace(":", ""));
			}
		}
		Server server = new Server();
		World world = new World();
		Player player = new Player(world, new Location(0, 64, 0, Float.parseFloat(args[0])), Arrays.asList(args).subList(1, args.length));
		server.players.add(player);
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).newInstance();
		plugin.server = server;
		plugin.onEnable();
		CommandSender console = System.out::println;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			// a line typed by the player starts with a slash, one typed at the console does not
			boolean typed = line.startsWith("/");
			String[] words = line.substring(typed ? 1 : 0).trim().split("\\s+");
			if (commands.contains(words[0])) {
				plugin.onCommand(typed ? player : console, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
			}
			else {
				System.out.println("Unknown command: " + words[0]);
			}
			for (String message : player.messages) {
				System.out.println("[to player] " + message);
			}
			player.messages.clear();
			for (Block block : world.changed) {
				System.out.println(block);
			}
			world.changed.clear();
		}
		plugin.onDisable();
	}

}
