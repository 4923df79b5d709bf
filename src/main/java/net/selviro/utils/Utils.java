/*
 * getClosest truncates each value to int and returns the one nearest the target, keeping the first
 * one on ties; an empty list gives 0.0.
 */
package net.selviro.utils;

import java.util.ArrayList;

public class Utils {
	
	public static Double getClosest(ArrayList<Double> array, int input){
		
		int lowestDiff = Integer.MAX_VALUE;
		int result = 0;

		for(Double d : array) {
			
			int i = d.intValue();

			int diff = Math.abs(input - i);

			if(diff < lowestDiff){

				lowestDiff = diff;
				result = i;

			}
			
		}

		return Double.valueOf(result);
		
	}

}
