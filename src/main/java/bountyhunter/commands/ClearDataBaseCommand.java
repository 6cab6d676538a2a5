/*
 * Handles two admin commands chosen by the typed label: one wipes every stored bounty, the other
 * removes one online player's bounty. Each path checks a permission, deletes the stored record
 * through the database or the per-player config depending on config.usingDatabase, then clears the
 * in-memory entries and broadcasts a message. Every path returns true, so the server never prints
 * the command's usage line on its own.
 */
package bountyhunter.commands;

import static bountyhunter.BountyHunter.*;

import bountyhunter.BountyHunter;
import bountyhunter.object.PlayerInfos;

import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearDataBaseCommand implements CommandExecutor
{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Switching on label rather than cmd.getName() means each case string must match the name
		// or alias the sender actually typed.
		switch (label)
		{
			case "resetbountydb":
				if (!(perms.has(sender, "bounty.reset")))
				{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.NO_PERMISSION));
					return true;
				}

				if (!config.usingDatabase)
				{
					// In config mode each loaded entry deletes its own stored data, so only
					// players present in playerInfosList are cleared.
					for (PlayerInfos pi : playerInfosList)
						pi.deleteConfig();
				}
				else
				{
					try
					{
						// Dropping and recreating the table clears every row in one step; if
						// either call throws, resetValue and the broadcast are skipped and the
						// sender gets a plain error.
						BountyHunter.dbStatement.execute("DROP TABLE IF EXISTS Bounty");
						BountyHunter.setupDatabase();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						sender.sendMessage("Cannot delete database");
						return true;
					}
				}
				// resetValue runs only once the stored data is gone, for both storage modes.
				resetValue();
				Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', messages.BROADCAST_BOUNTY_RESET));
				break;
			case "deletebounty":
				if (args.length < 1)
				{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.MISSING_ARGUMENT));
					sender.sendMessage(ChatColor.RED + cmd.getUsage());
					return true;
				}
				// getPlayer by name finds connected players only, so a bounty on an offline player
				// cannot be deleted this way.
				if (Bukkit.getServer().getPlayer(args[0]) == null)
				{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.PLAYER_NOT_EXIST));
					return true;
				}
				if (!(perms.has(sender, "bounty.delete")))
				{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.NO_PERMISSION));
					return true;
				}
				Player target = Bukkit.getServer().getPlayer(args[0]);
				PlayerInfos targetInfos = PlayerInfos.getPlayerInfos(target.getUniqueId());
				if (targetInfos == null)
				{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.NO_BOUNTY));
					return true;
				}
				if (config.usingDatabase)
				{
					try
					{
						targetInfos.deleteSave();
					}
					catch (SQLException e)
					{
						e.printStackTrace();
						sender.sendMessage(ChatColor.RED + "[BountyHunter] An error occured while accessing to database");
						return true;
					}
				}
				else
					targetInfos.deleteConfig();
				// Both the map and the list must lose the entry, or later lookups would still find
				// the deleted bounty.
				playerInfos.remove(target.getUniqueId());
				playerInfosList.remove(targetInfos);
				String str = messages.BOUNTY_RESET;
				str = str.replaceAll("%p", target.getDisplayName());
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', str));
				str = messages.BROADCAST_BOUNTY_DELETED;
				str = str.replaceAll("%p", target.getDisplayName());
				Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', str));
				break;
		}
		return true;
	}

}
