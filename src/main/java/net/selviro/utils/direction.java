/*
 * Maps a yaw angle to one of four facing constants, each covering a 90-degree range.
 */
package net.selviro.utils;

public class direction {
	
	public static int NORTH = 0;
	public static int EAST = 1;
	public static int SOUTH = 2;
	public static int WEST = 3;
	
	public static int getDirectionFromYaw(Float yaw) {
		
		// bring the yaw into 0..360, it may be negative or beyond a full turn
		float angle = ((yaw % 360.0F) + 360.0F) % 360.0F;
		
		int dir = direction.NORTH;
		// Each range is centred on a multiple of 90 degrees, with 0 as SOUTH; for example, yaw -90
		// normalizes to 270, which falls in EAST's range.
		if ((angle > 315) || (angle <= 45)) {
			
			dir = direction.SOUTH;
			
		}
		else if ((angle > 45) && (angle <= 135)) {
			
			dir = direction.WEST;
			
		}
		else if ((angle > 135) && (angle <= 225)) {
			
			dir = direction.NORTH;
			
		}
		else if ((angle > 225) && (angle <= 315)) {
			
			dir = direction.EAST;
			
		}
		
		return dir;
		
	}

}
