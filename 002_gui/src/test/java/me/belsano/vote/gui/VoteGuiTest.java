/*
 * Drives the VoteGui plug-in through the stub console server with the same wipe, start and run
 * pattern, and compares transcripts with the menu an unvoted player sees. Vote state is set up by
 * writing plain-text files of epoch milliseconds under plugins/VoteGui/votes/Steve, so a test can
 * place a record at any age without waiting. A restart keeps those files and the config but drops
 * joined players. VoteSite.sites is read directly to check which sites the config produced.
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

import me.belsano.vote.gui.site.VoteSite;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs VoteGui in the console server; the server root is the tests' working folder under target/.
 */
class VoteGuiTest {
	/**
	 * The full transcript of the menu with no votes recorded: both sites are open, each with a
	 * single lore line.
	 */
	private static final String MENU = "Steve opens inventory §2Vote for us\n"
			+ "  slot 0: EMERALD_BLOCK:0 §aServer List [§7Click for the link.]\n"
			+ "  slot 1: WOOL:5 §aTop List [§7Click for the link.]\n";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Path config = Path.of("plugins/VoteGui/config.yml");
	private Server server;

	@BeforeEach
	void startInAnEmptyFolder() throws Exception {
		delete(new File("plugins"));
		start();
	}

	private void start() throws Exception {
		server = new Server(getClass().getClassLoader(), new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	/** Runs console lines and returns what the server printed for them. */
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) server.handle(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) for (File child : files) delete(child);
		file.delete();
	}

	/** Writes Steve's vote file for a service. */
	private static Path vote(String service, String text) throws Exception {
		// Files.writeString does not create missing folders, so the player's folder is made first.
		new File("plugins/VoteGui/votes/Steve").mkdirs();
		return Files.writeString(Path.of("plugins/VoteGui/votes/Steve/" + service + ".txt"), text);
	}

	private static String hoursAgo(int hours) {
		// The 1000L makes the product a long. For example, hoursAgo(25) subtracts 90,000,000 ms
		// from now.
		return Long.toString(System.currentTimeMillis() - hours * 3600 * 1000L);
	}

	@Test
	void enableWritesTheConfigOnlyWhenMissingAndReadsIt() throws Exception {
		// The default config written at enable yields two sites.
		assertEquals(2, VoteSite.sites.size());
		// Both the command and the title are changed before the restart; opening the menu with
		// /sites afterwards shows the config was kept and read again.
		Files.writeString(config, Files.readString(config).replace("voteCommand: /vote", "voteCommand: /sites").replace("&2Vote for us", "&2Sites"));
		start();
		assertTrue(Files.readString(config).contains("voteCommand: /sites"));
		// The join line is stripped so the menu can be compared alone.
		assertEquals(MENU.replace("Vote for us", "Sites"), run("join Steve", "chat Steve /sites").replace("Steve joined\n", ""));
	}

	@Test
	void theVoteCommandOpensTheSiteMenuAndGoesNoFurther() throws Exception {
		assertEquals("Steve joined\n" + MENU, run("join Steve", "chat Steve /vote"));
		vote("toplist", hoursAgo(1));
		// The upper-case command still matches, since the listener compares ignoring case. A vote
		// one hour old gives WOOL:14 and 11 hours left.
		assertTrue(run("chat Steve /VOTE").endsWith("  slot 1: WOOL:14 §aTop List [§cHours Left§7: §e11.]\n"));
		Inventory menu = Bukkit.getPlayer("Steve").getOpenInventory();
		assertTrue(VoteSite.sites.get(0).isCanVote(menu.getItem(0)) && !VoteSite.sites.get(1).isCanVote(menu.getItem(1)));
	}

	@Test
	void anExpiredFileIsDeletedAndAGarbledFileCountsAsCanVote() throws Exception {
		run("join Steve");
		// A 25-hour-old record is expected to be expired and deleted, and the garbled one to leave
		// its site open, so the whole menu matches MENU.
		Path expired = vote("ServerList", hoursAgo(25));
		vote("toplist", "garbled");
		assertEquals(MENU, run("chat Steve /vote"));
		assertFalse(Files.exists(expired));
	}

	@Test
	void reloadReadsTheConfigAgainAndRebuildsTheSites() throws Exception {
		Files.writeString(config, Files.readString(config).replace("server/1", "server/2"));
		run("join Alex", "join Steve op");
		// The non-op gets no reply. The label's case does not matter, because the stub matches
		// declared commands ignoring case.
		assertEquals("", run("chat Alex /voteGuiReload"));
		assertEquals("to Steve: §cReloaded Vote Gui.\n", run("chat Steve /voteguireload"));
		assertTrue(run("chat Steve /vote", "click Steve 1").contains("https://toplist.example.com/server/2\n"));
		assertEquals("to CONSOLE: §cReloaded Vote Gui.\n", run("voteGuiReload"));
	}

	@Test
	void aClickSendsTheLinkAndEveryClickInTheMenuIsCancelled() throws Exception {
		run("join Steve", "chat Steve /vote");
		assertEquals("click cancelled\n", run("click Steve 5"));
		// Slot -999 is outside the menu, so the stub passes a null item.
		assertEquals("click cancelled\n", run("click Steve -999"));
		// The link carries the clicker's name, and the click also plays a sound and closes the
		// menu.
		assertEquals("to Steve: §6Vote for us, §eSteve§6: https://serverlist.example.com/vote?user=Steve\n"
				+ "Steve hears CLICK\nSteve closes the inventory\nclick cancelled\n", run("click Steve 0"));
	}

	@Test
	void aVotifierVoteLocksTheSiteAndOneOutsideTheVotesFolderIsIgnored() throws Exception {
		// The second vote names a user that climbs out of the votes folder; the assertion below
		// expects nothing to be written at plugins/x.
		run("join Steve", "votifier Steve toplist", "votifier ../../x evil");
		// A vote taken just now leaves 12 hours on the lock.
		assertTrue(run("chat Steve /vote").endsWith("  slot 1: WOOL:14 §aTop List [§cHours Left§7: §e12.]\n"));
		assertFalse(new File("plugins/x").exists());
	}
}
