/*
 * Drives the sponge plug-in end to end: each run builds a new Server over a temporary plugins
 * folder, feeds it commands that place sponges, grant permissions, move players and raise falls,
 * and returns the printed velocity and cancel lines for exact comparison.
 */
package me.alex.sponge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpongeTest {
	// Steps down toward +X from (0,2,0), then a flat run.
	static final String STAIRS = "sponge 0 2 0\nsponge 1 1 0\nsponge 2 0 0\nsponge 3 0 0\nperm alex sponge.use\n";

	@TempDir
	Path plugins;

	// Starts the plug-in as the stand-in server does; returns what the lines print.
	String run(String lines) throws Exception {
		// Blocks and players reset with each new Server; only files in plugins carry over between
		// runs within one test.
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		Server server = new Server();
		server.load(plugins.toFile());
		server.run(new Scanner(lines), new PrintStream(printed));
		return printed.toString();
	}

	@Test
	void enableWritesDefaultsThenUsesAnEditedConfigWhoseLimitStopsTheWalk() throws Exception {
		Path config = plugins.resolve("Sponge/config.yml");
		// Running no commands only enables the plug-in, which writes the default config.
		run("");
		assertEquals("Sponge Limit: 6\nVelocity Increase:\n  X Increase: 1.0\n  Y Increase: 1.0\n  Z Increase: 1.0\n", new String(Files.readAllBytes(config)));
		Files.write(config, "Sponge Limit: 2\nVelocity Increase:\n  X Increase: 2\n".getBytes());
		// The same move under the default config gives -4.0 3.0 0.0, so only the upward part
		// changes, dropping from 3 to 2.
		assertEquals("alex velocity -4.0 2.0 0.0\n", run(STAIRS + "move alex 0 3 0"));
	}

	@Test
	void launchesUpOverAColumnAndAwayFromStairsOnlyWithPermissionOnASponge() throws Exception {
		// At y 4, alex stands one block above the stairs' top sponge and gets no launch; bob gets
		// none because he lacks sponge.use.
		assertEquals("alex velocity 0.0 3.0 0.0\nalex velocity -4.0 3.0 0.0\nbob velocity 0.0 0.0 0.0\nalex velocity 0.0 0.0 0.0\n",
				run(STAIRS + "sponge 9 0 0\nsponge 9 1 0\nsponge 9 2 0\nmove alex 9 3 0\nmove alex 0 3 0\nmove bob 0 3 0\nmove alex 0 4 0"));
	}

	@Test
	void cancelsOnlyTheNextFallAfterStandingOnASponge() throws Exception {
		assertEquals("alex velocity 0.0 2.0 0.0\nalex fall cancelled true\nalex fall cancelled false\nbob velocity 0.0 1.0 0.0\nbob fall cancelled false\n",
				run("sponge 0 0 0\nsponge 0 -1 0\nperm alex sponge.use\nperm bob sponge.use\nmove alex 0 1 0\nfall alex\nfall alex\nmove bob 0 0 0\nfall bob"));
	}

	@Test
	void mirrorsTheSignTowardZAndGivesTiesToX() throws Exception {
		// Adding the X stairs alongside the Z ones makes the X direction win.
		assertEquals("alex velocity 0.0 3.0 3.0\nalex velocity -4.0 3.0 0.0\n",
				run("sponge 0 2 0\nsponge 0 1 -1\nsponge 0 0 -2\nperm alex sponge.use\nmove alex 0 3 0\n" + STAIRS + "move alex 0 3 0"));
	}
}
