/* Stand-in for the Bukkit server API, which no registry here serves: just what the plug-in calls. */
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	public World world;
	public int x, y, z;
	public Material type;
	public byte data;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Makes this a new block of the given material, with data 0.
	 */
	public void setType(Material type) {
		this.type = type;
		this.data = 0;
		world.changed.add(this);
	}

	public void setData(byte data) {
		this.data = data;
		world.changed.add(this);
	}

	public String toString() {
		return x + " " + y + " " + z + " " + type + " " + data;
	}

}
