/*
 * Drives the vote_gui plug-in end to end through the stub console server and checks the printed
 * transcript. Each test first wipes the plugins folder, then starts a server that enables the
 * plug-in named by the plugin.yml its class loader finds. run clears the shared output buffer,
 * feeds console lines one by one to handle, and returns what was printed. Calling start again acts
 * as a restart: files on disk stay, but the new server has no players, so players must join again.
 * Vote records are located on disk by the player's offline id, to check what the commands wrote or
 * deleted.
 */
package me.belsano.vote.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs vote_gui in the console server; the server root is the tests' working folder under target/.
 */
class MainTest {
	/**
	 * Every server a test starts prints into this one buffer. The stream flushes on each println,
	 * so toString in run already holds the latest lines.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The path is relative to the working folder, which the stub server also treats as its root,
	 * so this is the file the plug-in's enable writes.
	 */
	private final Path config = Path.of("plugins/vote_gui/config.yml");
	private Server server;

	@BeforeEach
	void startInAnEmptyFolder() throws Exception {
		// Wiping first means enable finds no config and writes the default, and no vote records
		// are left over from an earlier test.
		delete(new File("plugins"));
		start();
	}

	private void start() throws Exception {
		// Each new Server replaces the static server behind Bukkit.getPlayer, so players who
		// joined an earlier server are no longer found.
		server = new Server(getClass().getClassLoader(), new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	/** Runs console lines and returns what the server printed for them. */
	private String run(String... lines) throws Exception {
		// Without the reset, the result would also hold output from earlier calls.
		out.reset();
		for (String line : lines) server.handle(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		// listFiles gives null for a plain file or a missing path, which ends the recursion; a
		// failed delete is ignored.
		if (files != null) for (File child : files) delete(child);
		file.delete();
	}

	private static File voteFile(String player, String service) {
		// The record path uses the player's offline UUID, made from the name, so a lookup needs
		// that player online on the current server.
		return new File("plugins/vote_gui/votes/" + Bukkit.getPlayer(player).getUniqueId() + "/" + service + ".yml");
	}

	@Test
	void enableWritesTheConfigOnlyWhenMissing() throws Exception {
		assertTrue(run("join Steve", "chat Steve /vote").contains("Steve opens inventory §2Vote for us\n"));
		// The edit survives the restart only if enable leaves an existing config alone; the second
		// menu title checks that.
		Files.writeString(config, Files.readString(config).replace("Vote for us", "Own title"));
		start();
		assertTrue(Files.readString(config).contains("Own title"));
		assertTrue(run("join Steve", "chat Steve /vote").contains("Steve opens inventory §2Own title\n"));
	}

	@Test
	void voteOpensTheMenuOfSites() throws Exception {
		String menu = run("join Steve", "chat Steve /vote");
		assertTrue(menu.contains("  slot 0: EMERALD_BLOCK:0 §aServer List [§aClick item for link., §7https://serverl, §7ist.example.com, §7/vote/1]\n"
				+ "  slot 1: WOOL:5 §aTop List [§aClick item for link., §7https://toplist, §7.example.com/se, §7rver/1]\n"));
		assertEquals(9, Bukkit.getPlayer("Steve").getOpenInventory().getSize());
		// A bare "vote" is not a console keyword, so handle sends it as a command from the console
		// sender.
		assertEquals("to CONSOLE: §cOnly players can use this command!\n", run("vote"));
	}

	@Test
	void reloadReadsTheConfigAgain() throws Exception {
		Files.writeString(config, Files.readString(config).replace("Vote for us", "New title"));
		run("join Alex", "join Steve op");
		// A non-op gets no output at all, and the config is not reloaded for them.
		assertEquals("", run("chat Alex /vote reload"));
		assertTrue(run("chat Steve /vote reload", "chat Steve /vote").startsWith("to Steve: vote gui has been reloaded\nSteve opens inventory §2New title\n"));
		assertEquals("to CONSOLE: vote gui has been reloaded\n", run("vote reload"));
	}

	@Test
	void votedRecordsTheVoteAndLocksTheSite() throws Exception {
		run("join Steve");
		// The player name is typed in lowercase, and the record file below is expected under the
		// service name in lowercase, serverlist.yml.
		assertEquals("to CONSOLE: Steve Has voted at ServerList.\n", run("voted steve ServerList"));
		assertTrue(voteFile("Steve", "serverlist").exists());
		assertTrue(run("chat Steve /vote").contains("  slot 0: REDSTONE_BLOCK:0 §aServer List [§cHours Left§7: §e23.0, §aClick item for link.,"));
	}

	@Test
	void votedRefusesTooFewArgumentsOfflinePlayersAndNonOps() throws Exception {
		run("join Steve op", "join Alex");
		assertEquals("to Steve: §c/voted <player> <service>\n", run("chat Steve /voted Alex"));
		assertEquals("to Steve: §c/voted <player> <service>\n", run("chat Steve /voted Bob toplist"));
		assertEquals("to Alex: §cOnly ops can use this command!\n", run("chat Alex /voted Steve toplist"));
		// Bob is offline, so he gets the usage text too. No votes folder exists, so none of the
		// refused calls wrote a record.
		assertFalse(new File("plugins/vote_gui/votes").exists());
	}

	@Test
	void anExpiredRecordIsDeletedAndTheSiteCanBeVotedAgain() throws Exception {
		run("join Steve", "voted Steve toplist");
		// Backdates the record by 13 hours (46,800,000 ms) in its time key; the assertions expect
		// the site to be open again and the file to be gone.
		Files.writeString(voteFile("Steve", "toplist").toPath(), "time: " + (System.currentTimeMillis() - 13 * 3600 * 1000L));
		assertTrue(run("chat Steve /vote").contains("  slot 1: WOOL:5 §aTop List [§aClick item for link.,"));
		assertFalse(voteFile("Steve", "toplist").exists());
	}

	@Test
	void clickSendsTheLinkAndEveryClickInTheMenuIsCancelled() throws Exception {
		run("join Steve", "chat Steve /vote");
		// Slot 5 is empty, and slot 20 lies past the nine-slot menu, where the stub passes a null
		// item; both clicks must still be cancelled.
		assertEquals("click cancelled\n", run("click Steve 5"));
		assertEquals("click cancelled\n", run("click Steve 20"));
		assertEquals("to Steve: §cVote Link:\nto Steve: https://toplist.example.com/server/1\nSteve closes the inventory\nclick cancelled\n", run("click Steve 1"));
	}

	@Test
	void aLockedSiteSendsItsLinkAlone() throws Exception {
		run("join Steve", "voted Steve toplist", "chat Steve /vote");
		assertTrue(run("click Steve 1").contains("to Steve: https://toplist.example.com/server/1\n"));
	}
}
