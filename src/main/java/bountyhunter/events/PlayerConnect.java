/*
 * On join, loads the player's saved bounty from the database or the config store, picked by
 * config.usingDatabase. In database mode a loaded player may trigger a broadcast showing their
 * name and amount, and any load failure kicks the player so no session runs without their data.
 * Players with no saved bounty load nothing.
 */
package bountyhunter.events;

import static bountyhunter.BountyHunter.*;

import bountyhunter.object.PlayerInfos;

import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerConnect implements Listener // Quand un joueur se connecte
{
	@EventHandler
	public void onPlayerConnect(PlayerJoinEvent e)
	{
		Player player = e.getPlayer();
		if (config.usingDatabase) // Si on utilise la base de donnée
		{
			try
			{
				// The existence check comes first, so players without a row skip both loading and
				// the join message.
				if (PlayerInfos.isInDb(player))
				{
					try
					{
						PlayerInfos pI = PlayerInfos.loadPlayerFromDb(player); // On charge les infos depuis la base de donnée

						if (config.messageOnJoin)
						{
							String str = messages.BOUNTY_PLAYER_JOIN;
							if (str.contains("%p"))
								str = str.replaceAll("%p", player.getName());
							if (str.contains("%d"))
								str = str.replaceAll("%d", String.valueOf(pI.getBountyAmount()));
							Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', str));
						}
					}
					catch (SQLException e1)
					{
						e1.printStackTrace();
						// The player is kicked when the row exists but cannot be read.
						player.kickPlayer("BountyHunter failed to load your information, try again");
					}
				}

			}
			catch (ExceptionInInitializerError | SQLException e1)
			{
				// Failures in the existence check itself, including a failed static
				// initialisation, also kick the player.
				e1.printStackTrace();
				player.kickPlayer("BountyHunter failed to load your information, try again");
			}
		}
		else
		{
			// Config mode loads without any join broadcast, even when messageOnJoin is set.
			if (PlayerInfos.exist(player))
			{
				PlayerInfos.loadConfig(player);
			}
		}
	}

}
