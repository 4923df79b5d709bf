/*
 * Tests Main through a small in-memory server: before each test the static colour dictionary is
 * cleared, a fresh Server is attached, the plug-in is enabled, and a 2×2 PNG is written to a
 * temporary folder. Its file URI becomes the command's URL. Each test makes players with a yaw and
 * permissions, runs "ii" with arguments, then checks the messages sent and the blocks written to
 * that player's world.
 */
package net.selviro.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.imageio.ImageIO;

import net.selviro.utils.ExtendedColor;
import net.selviro.utils.MetaMaterial;
import net.selviro.utils.direction;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit builds a new instance for each test, so these start fresh and server.players holds
	 * only this test's players.
	 */
	private Server server = new Server();
	private Main main = new Main();
	/**
	 * 2×2 pixels: red wool, smooth sandstone / gold block, white wool.
	 */
	private String picture;

	@Before
	public void enable() throws Exception {
		// materialDict is static and outlives each instance, so it is emptied before onEnable
		// rebuilds it.
		Main.materialDict.clear();
		// The plug-in reaches the server through this field, so it must be set before enabling.
		main.server = server;
		main.onEnable();
		picture = picture(2, 2, 0xAE3E38, 0xD9D09D, 0xFDFB4F, 0xFFFFFF);
	}

	/**
	 * rgb lists width × height pixels row by row, top row first, and the returned file: URI is
	 * what the command takes as its URL.
	 */
	private String picture(int width, int height, int... rgb) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, width, height, rgb, 0, width);
		File file = folder.newFile();
		ImageIO.write(image, "png", file);
		return file.toURI().toString();
	}

	/**
	 * Each player stands at (0, 64, 0) in a world of its own, so one player's block changes never
	 * show in another's world.
	 */
	private Player player(float yaw, String... permissions) {
		Player player = new Player(new World(), new Location(0, 64, 0, yaw), Arrays.asList(permissions));
		server.players.add(player);
		return player;
	}

	/**
	 * Also asserts that onCommand reports the command as handled.
	 */
	private Player run(Player player, String... args) {
		assertTrue(main.onCommand(player, new Command(), "ii", args));
		return player;
	}

	/**
	 * block.data is a byte, widened here so it compares with the int passed in.
	 */
	private static void assertBlock(Player player, int x, int y, int z, Material material, int data) {
		Block block = player.getWorld().getBlockAt(x, y, z);
		assertEquals(material, block.type);
		assertEquals(data, block.data);
	}

	@Test
	public void enableBuildsTheDictionary() {
		MetaMaterial red = Main.materialDict.get(new ExtendedColor(174, 62, 56));
		assertEquals(Material.WOOL, red.getMaterial());
		assertEquals(Byte.valueOf((byte) 14), red.getData());
	}

	@Test
	public void noArgumentGivesTheUsage() {
		Player player = run(player(0, "ii.import"));
		// The usage takes four messages and only the first is checked.
		assertEquals(4, player.messages.size());
		assertEquals(ChatColor.AQUA + "/ii <URL> [flat]", player.messages.get(0));
	}

	@Test
	public void buildsAWallInFrontOfThePlayer() {
		// At yaw 180 the wall goes up one block ahead at z = -1, with the picture's top row at y
		// 65 and x growing to the right.
		Player player = run(player(180, "ii.import"), picture);
		assertBlock(player, 0, 65, -1, Material.WOOL, 14);
		assertBlock(player, 1, 65, -1, Material.SANDSTONE, 2);
		assertBlock(player, 0, 64, -1, Material.GOLD_BLOCK, 0);
		assertBlock(player, 1, 64, -1, Material.WOOL, 0);
		// setType and setData both add the block, but changed is a set, so each pixel counts once.
		assertEquals(4, player.getWorld().changed.size());
	}

	@Test
	public void buildsFlatOnTheGround() {
		// Flat, the picture lies at y 63 on rows z = -3 and -2, with the top row farthest away.
		Player player = run(player(180, "ii.import"), picture, "FLAT");
		assertBlock(player, 0, 63, -3, Material.WOOL, 14);
		assertBlock(player, 1, 63, -3, Material.SANDSTONE, 2);
		assertBlock(player, 0, 63, -2, Material.GOLD_BLOCK, 0);
		assertBlock(player, 1, 63, -2, Material.WOOL, 0);
		assertEquals(4, player.getWorld().changed.size());
	}

	@Test
	public void refusesWhatItCannotBuild() throws Exception {
		final List<String> logged = new ArrayList<String>();
		main.getLogger().addHandler(new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		});
		// The refusal may arrive through the log or through this sender; both feed logged, which
		// must then hold it exactly once.
		CommandSender console = message -> logged.add(message);
		assertTrue(main.onCommand(console, new Command(), "ii", new String[] { picture }));
		assertEquals(Arrays.asList("This command can only be run by a player."), logged);

		assertEquals(ChatColor.RED + "Sorry, You do not have permission to run this command.", run(player(180), picture).messages.get(0));
		assertEquals(ChatColor.RED + "Invalid URL. Make sure you copied it correctly.", run(player(180, "ii.import"), "not a url").messages.get(0));
		File text = folder.newFile();
		Files.write(text.toPath(), "no picture".getBytes("UTF-8"));
		Player player = run(player(180, "ii.import"), text.toURI().toString());
		assertEquals(ChatColor.RED + "Invalid image. Ensure your link points to the raw image.", player.messages.get(0));
		// No refusal may place a block for any player made above.
		for (Player each : server.players) {
			assertTrue(each.getWorld().changed.isEmpty());
		}
	}

	@Test
	public void warnsOfALargePicture() throws Exception {
		// 51 × 30 black pixels are enough to trigger the warning.
		Player player = run(player(180, "ii.import"), picture(51, 30, new int[51 * 30]));
		assertEquals(ChatColor.RED + "WARNING! Rendering large image, expect major server lag.", player.messages.get(0));
	}

	@Test
	public void pixelLandsWhereThePlayerFaces() {
		// yaw, then where pixel (1, 0) lands as a wall and flat
		int[][] cases = {
			{ 0, -1, 65, 1, -1, 63, 1 },
			{ 90, -1, 65, -1, -3, 63, -1 },
			{ 270, 1, 65, 1, 1, 63, 1 },
		};
		for (int[] c : cases) {
			assertBlock(run(player(c[0], "ii.import"), picture), c[1], c[2], c[3], Material.SANDSTONE, 2);
			assertBlock(run(player(c[0], "ii.import"), picture, "flat"), c[4], c[5], c[6], Material.SANDSTONE, 2);
		}
	}

	@Test
	public void yawGivesTheQuarterFaced() {
		// Each pair shows a boundary yaw landing in one quarter and the yaw half a degree past it
		// in the next; -90 and 450 test wrapping.
		float[] yaws = { 45, 45.5F, 135, 135.5F, 225, 225.5F, 315, 315.5F, -90, 450 };
		int[] faced = { direction.SOUTH, direction.WEST, direction.WEST, direction.NORTH, direction.NORTH, direction.EAST, direction.EAST, direction.SOUTH, direction.EAST, direction.WEST };
		for (int i = 0; i < yaws.length; i++) {
			assertEquals("yaw " + yaws[i], faced[i], direction.getDirectionFromYaw(yaws[i]));
		}
	}

	@Test
	public void closestColorOfAColorNotInTheDictionary() {
		// (200, 60, 50) is in no entry, so the nearest colour in the dictionary is returned.
		assertEquals(new ExtendedColor(174, 62, 56), main.getClosestColor(new ExtendedColor(200, 60, 50)));
	}

}
