package net.selviro.utils;

import java.util.ArrayList;

public class Utils {
	
	public static Double getClosest(ArrayList<Double> array, int input){
		
		int lowestDiff = Integer.MAX_VALUE;
		int result = 0;

		for(Double d : array) {
			
			double j = d;
			int i = (int) j;

			int diff = Math.abs(input - i);

			if(diff < lowestDiff){

				lowestDiff = diff;
				result = i;

			}
			
		}

		Double r = Double.parseDouble(String.valueOf(result));
		return r;
		
	}

}
