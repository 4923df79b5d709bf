/* Stand-in for the Bukkit server API, which no registry here serves: just what the plug-in calls. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	public World world;
	public Location location;
	public Collection<String> permissions;
	/**
	 * What the player was sent.
	 */
	public List<String> messages = new ArrayList<String>();

	public Player(World world, Location location, Collection<String> permissions) {
		this.world = world;
		this.location = location;
		this.permissions = permissions;
	}

	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return world;
	}

}
