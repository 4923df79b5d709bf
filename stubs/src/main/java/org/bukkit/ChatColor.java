/* Stand-in for the Bukkit server API, which no registry here serves: just what the plug-in calls. */
package org.bukkit;

public enum ChatColor {

	AQUA('b'), GREEN('a'), RED('c');

	private char code;

	ChatColor(char code) {
		this.code = code;
	}

	/**
	 * The game's colour code: the section sign and the code's letter.
	 */
	public String toString() {
		return "\u00A7" + code;
	}

}
