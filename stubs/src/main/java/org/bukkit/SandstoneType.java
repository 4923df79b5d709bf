/* Stand-in for the Bukkit server API, which no registry here serves: just what the plug-in calls. */
package org.bukkit;

public enum SandstoneType {

	SMOOTH;

	/**
	 * The game's data value for smooth sandstone.
	 */
	public byte getData() {
		return 2;
	}

}
