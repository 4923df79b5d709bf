/*
 * Imports an image from a URL into the world as blocks, one block per pixel. onEnable fills the
 * shared static materialDict with palette colours, each mapped to a block material and an optional
 * data value. onCommand depends on that map being filled first: each pixel is matched to the
 * nearest palette key through getClosestColor and then looked up in the map. The command reads the
 * image and chooses a placement from the player's facing (via direction.getDirectionFromYaw) and
 * from whether the 'flat' argument was given. It then sets each block inside the loop, and every
 * path returns true, so the server never prints the command's usage itself.
 */
package net.selviro.importer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;

import net.selviro.utils.ExtendedColor;
import net.selviro.utils.MetaMaterial;
import net.selviro.utils.Utils;
import net.selviro.utils.direction;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.SandstoneType;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Public and static, so every instance shares it and getClosestColor reads it. Keys compare by
	 * RGB value through Color.equals, so running onEnable again overwrites entries instead of
	 * duplicating them. A null data value means only the material is set.
	 */
	public static HashMap<ExtendedColor, MetaMaterial> materialDict = new HashMap<ExtendedColor, MetaMaterial>();
	/**
	 * Things to run upon the plugin enabling.
	 */
	public void onEnable() {
		
			getLogger().info("Building color dictionary...");
		
			// Sixteen wool entries, one per dye colour, each keyed by an RGB triple and carrying
			// that dye's wool data value.
			materialDict.put(new ExtendedColor(21, 17, 17), new MetaMaterial(Material.WOOL, DyeColor.BLACK.getWoolData()));
			materialDict.put(new ExtendedColor(174, 62, 56), new MetaMaterial(Material.WOOL, DyeColor.RED.getWoolData()));
			materialDict.put(new ExtendedColor(83, 195, 71), new MetaMaterial(Material.WOOL, DyeColor.LIME.getWoolData()));
			materialDict.put(new ExtendedColor(255, 255, 255), new MetaMaterial(Material.WOOL, DyeColor.WHITE.getWoolData()));
			materialDict.put(new ExtendedColor(54, 64, 164), new MetaMaterial(Material.WOOL, DyeColor.BLUE.getWoolData()));
			materialDict.put(new ExtendedColor(61, 82, 32), new MetaMaterial(Material.WOOL, DyeColor.GREEN.getWoolData()));
			materialDict.put(new ExtendedColor(117, 146, 205), new MetaMaterial(Material.WOOL, DyeColor.LIGHT_BLUE.getWoolData()));
			materialDict.put(new ExtendedColor(219, 123, 59), new MetaMaterial(Material.WOOL, DyeColor.ORANGE.getWoolData()));
			materialDict.put(new ExtendedColor(216, 154, 170), new MetaMaterial(Material.WOOL, DyeColor.PINK.getWoolData()));
			materialDict.put(new ExtendedColor(132, 63, 191), new MetaMaterial(Material.WOOL, DyeColor.PURPLE.getWoolData()));
			materialDict.put(new ExtendedColor(178, 72, 188), new MetaMaterial(Material.WOOL, DyeColor.MAGENTA.getWoolData()));
			materialDict.put(new ExtendedColor(207, 194, 49), new MetaMaterial(Material.WOOL, DyeColor.YELLOW.getWoolData()));
			materialDict.put(new ExtendedColor(54, 128, 158), new MetaMaterial(Material.WOOL, DyeColor.CYAN.getWoolData()));
			materialDict.put(new ExtendedColor(92, 58, 36), new MetaMaterial(Material.WOOL, DyeColor.BROWN.getWoolData()));
			materialDict.put(new ExtendedColor(73, 73, 73), new MetaMaterial(Material.WOOL, DyeColor.GRAY.getWoolData()));
			materialDict.put(new ExtendedColor(160, 166, 166), new MetaMaterial(Material.WOOL, DyeColor.SILVER.getWoolData()));
			
			// Solid blocks with no data value, so onCommand skips setData for them.
			materialDict.put(new ExtendedColor(227, 38, 12), new MetaMaterial(Material.REDSTONE_BLOCK, null));
			materialDict.put(new ExtendedColor(253, 251, 79), new MetaMaterial(Material.GOLD_BLOCK, null));
			materialDict.put(new ExtendedColor(105, 223, 218), new MetaMaterial(Material.DIAMOND_BLOCK, null));
			materialDict.put(new ExtendedColor(63, 213, 102), new MetaMaterial(Material.EMERALD_BLOCK, null));
			materialDict.put(new ExtendedColor(230, 230, 230), new MetaMaterial(Material.IRON_BLOCK, null));

			materialDict.put(new ExtendedColor(33, 27, 46), new MetaMaterial(Material.OBSIDIAN, null));
			materialDict.put(new ExtendedColor(13, 13, 13), new MetaMaterial(Material.COAL_BLOCK, null));
			materialDict.put(new ExtendedColor(205, 207, 89), new MetaMaterial(Material.SPONGE, null));
			
			// Sandstone is the one non-wool entry that carries a data value, the smooth variant's.
			materialDict.put(new ExtendedColor(217, 208, 157), new MetaMaterial(Material.SANDSTONE, SandstoneType.SMOOTH.getData()));
		}
	/**
	 * Things to run upon the plugin disabling.
	 */
	public void onDisable() {
		
		return;
		
	}
	
	/**
	 * Runs upon command being executed.
	 */
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		// Only the 'ii' label is handled; any other label falls through to the final return true
		// and does nothing.
		if (label.equalsIgnoreCase("ii")) {
			
			// Placement is built from the sender's location and facing, so non-players are refused
			// with a log line.
			if (!(sender instanceof Player)) {
				
				getLogger().info("This command can only be run by a player.");
				return true;
				
			}
			Player player = (Player) sender;
			if (!player.hasPermission("ii.import")) {
				
				player.sendMessage(ChatColor.RED + "Sorry, You do not have permission to run this command.");
				return true;
				
			}
			// With no arguments, the usage text is sent instead of running the import.
			if (args.length == 0) {
				
				player.sendMessage(ChatColor.AQUA + "/ii <URL> [flat]");
				player.sendMessage(ChatColor.GREEN + "Import images from a URL into your world. This command can only be run by a player and requires the 'ii.import' permission to run.");
				player.sendMessage(ChatColor.AQUA + "<URL> " + ChatColor.GREEN + "- The URL of your image. You may want to use a URL shortening service such as http://goo.gl. This is required.");
				player.sendMessage(ChatColor.AQUA + "[flat] " + ChatColor.GREEN + "- An optional flag, indicating wether the image should be rendered horizontally or vertically.");
				return true;
				
			}
			try {
				
				URL url = new URL(args[0]);
				// ImageIO.read returns null when no installed reader recognises the data, so
				// image.getWidth() then throws the NullPointerException handled below.
				BufferedImage image = ImageIO.read(url);
				// This fires only above 1500 pixels: a 40 by 40 image (1600) triggers it, while 50
				// by 30 does not. The import proceeds either way.
				if ((image.getWidth()*image.getHeight()) > (50*30)) {
					
					getServer().broadcastMessage(ChatColor.RED + "WARNING! Rendering large image, expect major server lag.");
					
				}
				Float yaw = player.getLocation().getYaw();
				Boolean flat = false;
				// 'flat' is honoured only as the second of exactly two arguments; with three or
				// more arguments the image is built upright.
				if (args.length == 2 && args[1].equalsIgnoreCase("flat")) {
					
					flat = true;
					
				}
				for (int y = 0; y < image.getHeight(); y++) {
					
					for (int x = 0; x < image.getWidth(); x++) {
						
						// getRGB gives a packed ARGB int in the default sRGB model. The masks
						// below drop alpha, so a transparent pixel is matched by its colour
						// channels alone.
						int clr = image.getRGB(x, y);
						// get RGB of the pixel
						int red = (clr & 0x00ff0000) >> 16;
						int green = (clr & 0x0000ff00) >> 8;
						int blue = clr & 0x000000ff;
						//set it to the closest material
						ExtendedColor pixelColor = new ExtendedColor(red, green, blue);
						// Example: pixel (250, 250, 250) is 75 from the white wool key and 1200
						// from the iron block key, so white wool is chosen.
						ExtendedColor out = getClosestColor(pixelColor);
						// the block this pixel is placed in
						Block b = null;
						// if it's flat
						if (flat) {
						
							// check where we're facing
							if (direction.getDirectionFromYaw(yaw) == direction.NORTH) {
								
								// Flat layouts lie on the layer one below the player's feet.
								// Facing north, column x runs toward +X and rows are laid toward
								// -Z; in a 3-row image, row 0 lands at Z-4 and row 2 at Z-2.
								b = player.getWorld().getBlockAt(player.getLocation().getBlockX()+x, player.getLocation().getBlockY()-1, player.getLocation().getBlockZ()-(image.getHeight()-y+1));
							
							}
							// check where we're facing
							else if (direction.getDirectionFromYaw(yaw) == direction.SOUTH) {
							
								// Facing south, columns run toward -X and rows go from
								// Z+(height-1) back to the player's own Z, so a 3-row image fills
								// Z+2, Z+1 and Z.
								b = player.getWorld().getBlockAt(player.getLocation().getBlockX()-x, player.getLocation().getBlockY()-1, player.getLocation().getBlockZ()+(image.getHeight()-y-1));
							
							}
							// check where we're facing
							else if (direction.getDirectionFromYaw(yaw) == direction.WEST) {
							
								// Facing west, columns run toward -Z and rows are laid along X the
								// way north lays them along Z, from X-(height+1) to X-2.
								b = player.getWorld().getBlockAt(player.getLocation().getBlockX()-(image.getHeight()-y+1), player.getLocation().getBlockY()-1, player.getLocation().getBlockZ()-x);
							
							}
							// check where we're facing
							else if (direction.getDirectionFromYaw(yaw) == direction.EAST) {
							
								// Facing east, columns run toward +Z and rows go from X+(height-1)
								// back to the player's X, mirroring south.
								b = player.getWorld().getBlockAt(player.getLocation().getBlockX()+(image.getHeight()-y-1), player.getLocation().getBlockY()-1, player.getLocation().getBlockZ()+x);
							
							}
							
						}
						else {
							
							// check what direction we are facing
							if (direction.getDirectionFromYaw(yaw) == direction.NORTH) {
								
								// Upright layouts stand one block in front of the player. Row y
								// sits at height Y+height-y-1, so the top row is highest and the
								// bottom row is level with the feet; a 3-row image spans Y+2 down
								// to Y. Columns run to the player's right in every facing.
								b = player.getWorld().getBlockAt(player.getLocation().getBlockX()+x, player.getLocation().getBlockY()+image.getHeight()-y-1, player.getLocation().getBlockZ()-1);
								
							}
							// check what direction we are facing
							else if (direction.getDirectionFromYaw(yaw) == direction.SOUTH) {
								
								// Facing south, the wall is at Z+1 and columns run toward -X.
								b = player.getWorld().getBlockAt(player.getLocation().getBlockX()-x, player.getLocation().getBlockY()+image.getHeight()-y-1, player.getLocation().getBlockZ()+1);
								
							}
							// check what direction we are facing
							else if (direction.getDirectionFromYaw(yaw) == direction.WEST) {
								
								// Facing west, the wall is at X-1 and columns run toward -Z.
								b = player.getWorld().getBlockAt(player.getLocation().getBlockX()-1, player.getLocation().getBlockY()+image.getHeight()-y-1, player.getLocation().getBlockZ()-x);
								
							}
							// check what direction we are facing
							else if (direction.getDirectionFromYaw(yaw) == direction.EAST) {
								
								// Facing east, the wall is at X+1 and columns run toward +Z.
								b = player.getWorld().getBlockAt(player.getLocation().getBlockX()+1, player.getLocation().getBlockY()+image.getHeight()-y-1, player.getLocation().getBlockZ()+x);
								
							}
							
						}
						// set it to that material
						b.setType(materialDict.get(out).getMaterial());
						// Data is applied only for entries that carry it; other blocks keep
						// whatever data setType leaves them with.
						if (materialDict.get(out).getData() != null) {
							
							b.setData(materialDict.get(out).getData());
							
						}
						
					}
					
				}
				return true;

			} catch (MalformedURLException e) {

				player.sendMessage(ChatColor.RED + "Invalid URL. Make sure you copied it correctly.");
				return true;

			} catch (NullPointerException e1) {

				// Reached mainly when ImageIO could not decode the URL's content and returned
				// null.
				player.sendMessage(ChatColor.RED + "Invalid image. Ensure your link points to the raw image.");
				return true;

			} catch (IOException e2) {

				player.sendMessage(ChatColor.RED + "Invalid image. Ensure your link points to the raw image.");
				return true;

			} catch (Exception e3) {

				// Any other runtime failure ends the import with a generic message, and blocks
				// already placed stay in the world.
				player.sendMessage(ChatColor.RED + "An error occured. Check your settings and try again.");
				return true;

			}
			
		}

		return true;
		
	}

	/**
	 * Get closest color to a specified ExtendedColor.
	 * <ExtendedColor MyColor> Color you want to find the closest of.
	 */
	public ExtendedColor getClosestColor(ExtendedColor MyColor) {

		// create the holders
		HashMap<Double, ExtendedColor> colorDict = new HashMap<Double, ExtendedColor>();
		// Each palette key's squared distance to the pixel is stored in the list and also as a map
		// key pointing back to the colour. Utils.getClosest with target 0 then returns the
		// smallest distance, which survives its int truncation exactly because distances are whole
		// numbers, and the map turns it back into a colour. When two keys tie, the map keeps
		// whichever one the HashMap iteration reached last.
		ArrayList<Double> similarities = new ArrayList<Double>();

		// loop through the materialDict
		for (ExtendedColor c : materialDict.keySet()) {
			
			// add the similarity to the list
			similarities.add(c.similarTo(MyColor));
			// add the similarity to the dictionary
			colorDict.put(c.similarTo(MyColor), c);
			
		}

		// get the closest color
		return colorDict.get(Utils.getClosest(similarities, 0));
	}

}
