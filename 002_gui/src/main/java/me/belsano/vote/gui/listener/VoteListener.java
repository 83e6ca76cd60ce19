/*
 * Records each incoming Votifier vote by writing the current time in milliseconds to a per-player,
 * per-service file under the votes folder, which VoteSite reads to enforce its cooldown.
 */
package me.belsano.vote.gui.listener;

import com.vexsoftware.votifier.model.VotifierEvent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class VoteListener implements Listener {
	//
	// ON Vote
	@EventHandler
	public void onVote(VotifierEvent event) {
		// Get Files.
		File voteFile = new File("plugins/VoteGui/votes/" + event.getVote().getUsername() + "/" + event.getVote().getServiceName() + ".txt");
		// Ignore votes whose names would place the file outside the votes folder.
		try {
			String votesPath = new File("plugins/VoteGui/votes/").getCanonicalPath() + File.separator;
			// The trailing separator stops a sibling folder whose name merely starts with votes
			// from passing the prefix check.
			if(!voteFile.getCanonicalPath().startsWith(votesPath)) return;
		} catch (IOException e) { e.printStackTrace(); return; }
		if(!voteFile.exists()) {
			File playerFolder = new File("plugins/VoteGui/votes/" + event.getVote().getUsername() + "/");
			if(!playerFolder.exists()) playerFolder.mkdirs();
			try {
				voteFile.createNewFile();
			} catch (IOException e) { e.printStackTrace(); }
		}
		try {
			// FileWriter truncates the file, so only the latest vote time is kept.
			BufferedWriter writer = new BufferedWriter(new FileWriter(voteFile));
			Date lastVoted = new Date();
			writer.write(Long.toString(lastVoted.getTime()));
			writer.close();
		} catch (IOException e) { e.printStackTrace(); }
	}
}
