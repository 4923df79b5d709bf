/* Stand-in for the Bukkit server API, which no registry here serves: just what the plug-in calls. */
package org.bukkit;

public enum Material {

	WOOL, REDSTONE_BLOCK, GOLD_BLOCK, DIAMOND_BLOCK, EMERALD_BLOCK, IRON_BLOCK, OBSIDIAN, COAL_BLOCK, SPONGE, SANDSTONE

}
