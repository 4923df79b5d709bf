/*
 * A java.awt.Color that also measures its distance to another colour: similarTo returns the sum of
 * squared channel differences, from 0 for equal colours up to 195075.
 */
package net.selviro.utils;

import java.awt.Color;

public class ExtendedColor extends Color {

	private static final long serialVersionUID = 1L;

	public ExtendedColor(int red, int green, int blue) {
		super(red, green, blue);
	}
	
	public Double similarTo(Color c) {
		
		double distance = ((c.getRed() - this.getRed())*(c.getRed() - this.getRed())) + ((c.getGreen() - this.getGreen())*(c.getGreen() - this.getGreen())) + ((c.getBlue() - this.getBlue())*(c.getBlue() - this.getBlue()));
			
		return distance;
            
    }
	
}
