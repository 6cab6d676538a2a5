/*
 * On quit, writes the player's bounty back to the database or config store, then removes them from
 * both in-memory registries. If messageOnLeave is set and the player had an entry, a leave message
 * is broadcast with the amount and the economy's singular currency name. Save errors are only
 * printed, so removal from memory goes ahead even when saving fails.
 */
package bountyhunter.events;

import static bountyhunter.BountyHunter.*;

import bountyhunter.object.PlayerInfos;

import java.io.IOException;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerDisconnect implements Listener // Quand un joueur se deconnecte
{
	@EventHandler
	public void onPlayerDisconect(PlayerQuitEvent e)
	{
		Player player = e.getPlayer();
		// The entry is read before removal so the leave message can still show the amount.
		PlayerInfos playerInfo = PlayerInfos.getPlayerInfos(player.getUniqueId());
		if (config.usingDatabase)
		{
			if (playerInfo != null)
				try
				{
					playerInfo.updateSave();
				}
				catch (SQLException e1)
				{
					e1.printStackTrace();
				}
		}
		else
		{
			// Config mode saves only when PlayerInfos.exist also holds for the player; otherwise
			// the entry is dropped without saving.
			if (playerInfo != null && PlayerInfos.exist(player))
				try
				{
					playerInfo.saveConfig();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
		}
		// Removal runs whether or not a save happened, so a later join must reload the player from
		// storage.
		playerInfos.remove(player.getUniqueId());
		playerInfosList.remove(playerInfo);
		if (config.messageOnLeave && playerInfo != null)
		{
			String str = messages.BOUNTY_PLAYER_LEAVE;
			if (str.contains("%p"))
				str = str.replaceAll("%p", player.getName());
			if (str.contains("%d"))
				str = str.replaceAll("%d", String.valueOf(playerInfo.getBountyAmount()));
			if (str.contains("%m"))
				str = str.replace("%m", econ.currencyNameSingular());
			Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', str));
		}
	}

}
