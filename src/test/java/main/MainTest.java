/*
 * Runs the plug-in end to end through Server.run. Each test feeds console lines: join adds a
 * player with the permission names listed after the name, a second word starting with a slash is a
 * command, and any other line is chat. The test then checks what was printed and the config.yml
 * left in a temporary folder. run captures standard output in a buffer and restores it in a
 * finally block, so a failing test still gives the console back. Players print as "[name]
 * message", and the asserted texts rely on that form.
 */
package main;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Path config() {
		// Server builds the data folder from this root and the name in plugin.yml, so this path
		// matches only while that name is MiningPing.
		return folder.getRoot().toPath().resolve("MiningPing/config.yml");
	}
	private String run(String... lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Using UTF-8 here and again when decoding below keeps the section sign of colour codes
		// intact, and autoflush means nothing is left unflushed.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			new Server().run(folder.getRoot(), new BufferedReader(new StringReader(String.join("\n", lines))) {
				// enable has written config.yml before a line is read
				public String readLine() throws IOException {
					assertTrue(Files.exists(config()));
					return super.readLine();
				}
			});
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}
	private static void assertShows(String out, String... texts) {
		for(String text : texts) {
			assertTrue(out, out.contains(text));
		}
	}
	private static int count(String out, String text) {
		// Splitting with limit -1 keeps trailing empty pieces, so n matches give n+1 pieces. The
		// text is a regular expression, so in "Al] .sound" the dot matches the parenthesis of
		// "[Al] (sound".
		return out.split(text, -1).length - 1;
	}

	@Test
	public void enableWritesDefaultsAndDisableSavesJoinDefault() throws Exception {
		assertShows(run("join Al"), "enabled!", "disabling.", "complete.");
		// The dump quotes on because a bare on would read back as a boolean in YAML.
		assertShows(Files.readString(config()), "pingmessage: '&e%player% mentioned you'", "Al: {sounds: 'on'}");
	}
	@Test
	public void enableKeepsExistingConfigAndReloadpingAnswers() throws Exception {
		Files.createDirectories(config().getParent());
		Files.writeString(config(), "rlmessage: kept\n");
		// The file holds only rlmessage, so the sound Bo hears shows the other keys falling back
		// to the bundled defaults.
		assertShows(run("join Al miningping.reload", "join Bo", "Al /reloadping", "Al Bo"), "[Al] kept", "[Al] /reloadping", "[Bo] (sound");
	}
	@Test
	public void chatPingsEachNamedPlayer() throws Exception {
		String out = run("join Al", "join Bo", "join Cy", "Al Bo, Cy");
		assertShows(out, "[Bo] \u00a7eAl mentioned you", "[Cy] \u00a7eAl", "[Bo] (sound BLOCK_NOTE_BLOCK_PLING)");
		assertEquals(2, count(out, "Al] .sound"));
	}
	@Test
	public void configpingStoresWordsAndSaves() throws Exception {
		String out = run("join Al miningping.config", "join Bo", "Al /configping playSound false", "Al /configping pingmessage Hi %player%", "Al Bo");
		assertShows(out, "Config updated", "[Al] /configping <key> <value...>", "[Bo] Hi Al", "[Al] (sound");
		// Turning playSound off silences the pinged player, while the sender still hears a sound.
		assertFalse(out.contains("[Bo] (sound"));
		assertShows(Files.readString(config()), "pingmessage: Hi %player%");
	}
	@Test
	public void pinguserPlaysEachLevel() throws Exception {
		// The lower-case bo relies on player lookup ignoring case, and Cy, who never joined, draws
		// the usage text.
		String out = run("join Al miningping.ping", "join Bo", "Al /pinguser mild Bo", "Al /pinguser medium bo", "Al /pinguser severe Bo", "Al /pinguser loud Bo", "Al /pinguser mild Cy");
		assertShows(out, "LAVA_POP", "NOTE_BLOCK_PLING", "GHAST_SCREAM", "[Al] \u00a7aPinged Bo", "[Bo] \u00a7eAl pinged you");
		// The dots in the pattern match any character, so the separator in the usage text need not
		// be a dot.
		assertEquals(5, count(out, "Al] /pinguser <mild.medium.severe> <player>"));
		assertEquals(3, count(out, "pinged you"));
	}
	@Test
	public void pingsettingsTurnsOwnSoundsOff() throws Exception {
		String out = run("join Al miningping.settings", "join Bo", "Al /pingsettings sounds off", "Bo Al");
		assertShows(out, "Config updated", "[Al] /pingsettings <field> <value>", "[Al] \u00a7eBo");
		assertFalse(out.contains("(sound"));
		assertShows(Files.readString(config()), "Al: {sounds: 'off'}");
	}
	@Test
	public void commandsRefuseWithoutPermission() throws Exception {
		assertEquals(4, count(run("join Al", "Al /reloadping", "Al /configping playSound false", "Al /pinguser mild Al", "Al /pingsettings sounds off"), "No permission"));
	}
	@Test
	public void commandsRefuseMissingArgumentsAndFields() throws Exception {
		String out = run("join Al miningping.config miningping.ping miningping.settings", "Al /configping playSound", "Al /pinguser mild Al Al", "Al /pingsettings sounds", "Al /configping volume 1", "Al /pingsettings volume 1");
		assertEquals(3, count(out, "Missing arguments"));
		assertEquals(2, count(out, "No such field"));
	}
}
