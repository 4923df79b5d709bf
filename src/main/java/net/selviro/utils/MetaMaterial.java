package net.selviro.utils;

import org.bukkit.Material;

public class MetaMaterial {

	private Material material;
	private Byte data;

	public MetaMaterial(Material material, Byte data) {
		this.material = material;
		this.data = data;
	}

	/**
	 * The material of the block.
	 */
	public Material getMaterial() {
		return material;
	}

	/**
	 * The data value of the block, null when it has none.
	 */
	public Byte getData() {
		return data;
	}

}
