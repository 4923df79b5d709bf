/* Stand-in for the Bukkit server API, which no registry here serves: just what the plug-in calls. */
package org.bukkit;

public class Location {

	private int x, y, z;
	private float yaw;

	public Location(int x, int y, int z, float yaw) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
	}

	public float getYaw() {
		return yaw;
	}

	public int getBlockX() {
		return x;
	}

	public int getBlockY() {
		return y;
	}

	public int getBlockZ() {
		return z;
	}

}
