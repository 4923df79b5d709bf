/* Stand-in for the Bukkit server API, which no registry here serves: just what the plug-in calls. */
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;

public class World {

	public Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
	/**
	 * The blocks set since the server last printed them, in the order they were set.
	 */
	public Set<Block> changed = new LinkedHashSet<Block>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(this, x, y, z));
	}

}
