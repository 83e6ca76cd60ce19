package me.belsano.vote.gui.listener;

import me.belsano.vote.gui.site.SiteGui;
import me.belsano.vote.gui.site.VoteSite;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class VoteCommandListener implements Listener {
	//
	// OnCommand
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent event) {
		// The vote command is not in plugin.yml, so it is taken here and goes no further.
		if(event.getMessage().split(" ")[0].equalsIgnoreCase(VoteSite.voteCommand)) {
			event.setCancelled(true);
			new SiteGui(event.getPlayer());
		}
	}
}
