/* Stand-in for the Bukkit server API, which no registry here serves: just what the plug-in calls. */
package org.bukkit;

public enum DyeColor {

	WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

	/**
	 * The game's wool data value, which follows the order above.
	 */
	public byte getWoolData() {
		return (byte) ordinal();
	}

}
