/*
 * Reacts to player-on-player kills with three handlers on the same death event: one sets or raises
 * a server-owned bounty on the killer, one pays the victim's bounty to the killer, one adds the
 * victim's head to the drops. All three read the shared PlayerInfos registry kept in playerInfos
 * and playerInfosList, and the payout removes the victim's entry from both. Each handler repeats
 * its own check that both victim and killer are players.
 */
package bountyhunter.events;

import static bountyhunter.BountyHunter.*;

import bountyhunter.BountyHunter;
import bountyhunter.object.PlayerInfos;
import bountyhunter.object.Type;

import java.io.IOException;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.SkullType;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class PlayerDie implements Listener
{

	/**
	 * Used only to read Bounty.autoset.enabled; every other setting comes from the static plugin
	 * and config.
	 */
	private BountyHunter instance;

	public PlayerDie(BountyHunter instance)
	{
		this.instance = instance;
	}

	@EventHandler
	public void autoSetBounty(EntityDeathEvent e) // Quand un joueur meurt
	{
		LivingEntity killed = e.getEntity();
		LivingEntity killer = killed.getKiller();

		if (killed == null || killed.getType() != EntityType.PLAYER)
			return;

		if ((killer == null) || (killer.getType() != EntityType.PLAYER))
			return;

		Player playerKilled = (Player) killed;
		Player playerKiller = (Player) killer;

		// Exempt killers never get an auto-set bounty; the payout handler does not look at this
		// permission.
		if (perms.has(playerKiller, "bountyhunter.exempt"))
			return;

		if (instance.getConfig().getBoolean("Bounty.autoset.enabled"))
		{
			if (playerKilled == playerKiller)
				return;
			// Same-faction kills are skipped only when preventBountyAutoSetOnFaction is on.
			if (PlayerInfos.checkSameFaction(playerKilled, playerKiller) && config.preventBountyAutoSetOnFaction)
					return;
			PlayerInfos killedInfo = PlayerInfos.getPlayerInfos(playerKilled.getUniqueId());
			// A victim without a bounty entry gives the killer nothing, so auto-set only fires for
			// kills of hunted players.
			if (killedInfo == null)
				return;
			PlayerInfos killerInfos = PlayerInfos.getPlayerInfos(playerKiller.getUniqueId());
			// A killer with no entry, or with a bounty set by a player, gets a fresh server-owned
			// entry, which the constructor registers; the player-set entry leaves the list.
			if (killerInfos == null || killerInfos.getBountyType() != Type.SERVER)
			{
				playerInfosList.remove(killerInfos);
				// The console sender is passed as the bounty's owner, with the amount read from
				// Bounty.autoset.amount.
				killerInfos = new PlayerInfos(playerKiller, Bukkit.getServer().getConsoleSender(), plugin.getConfig().getDouble("Bounty.autoset.amount"));
				if (config.usingDatabase)
				{
					try
					{
						killerInfos.createSave();
					}
					catch (SQLException e1)
					{
						e1.printStackTrace();
						return;
					}
				}
				else
				{
					try
					{
						killerInfos.createConfig();
					}
					catch (IOException e1)
					{
						e1.printStackTrace();
						return;
					}
				}

				String str = messages.BROADCAST_AUTOSET_KILL;
				str = str.replaceAll("%p", playerKiller.getDisplayName());
				str = str.replaceAll("%i", playerKilled.getDisplayName());
				str = str.replaceAll("%d", String.valueOf(plugin.getConfig().getDouble("Bounty.autoset.amount")));
				Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', str));
			}
			else
			{
				try
				{
					// An existing server bounty grows by the auto-set amount through whichever
					// store is in use; any failure skips the broadcast.
					if (config.usingDatabase)
						killerInfos.autosetAddDB(plugin.getConfig().getDouble("Bounty.autoset.amount"));
					else
						killerInfos.autosetAddCfg(plugin.getConfig().getDouble("Bounty.autoset.amount"));
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
					return;
				}

				String str = messages.BROADCAST_AUTOSET_KILL;
				str = str.replaceAll("%p", playerKiller.getDisplayName());
				str = str.replaceAll("%i", playerKilled.getDisplayName());
				// %d shows the amount just added, not the killer's new total.
				str = str.replaceAll("%d", String.valueOf(plugin.getConfig().getDouble("Bounty.autoset.amount")));
				Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', str));
			}

		}
	}

	@EventHandler
	public void getReward(EntityDeathEvent e)
	{
		LivingEntity killed = e.getEntity();
		LivingEntity killer = killed.getKiller();

		if (killed == null || killed.getType() != EntityType.PLAYER)
			return;

		if ((killer == null) || (killer.getType() != EntityType.PLAYER))
			return;

		Player playerKilled = (Player) killed;
		Player playerKiller = (Player) killer;

		// Either the general claim permission or one ending in the victim's name, as
		// bountyhunter.claimbounty.<victim name>, lets the killer claim.
		if (!perms.has(playerKiller, "bountyhunter.claimbounty") && !perms.has(playerKiller, "bountyhunter.claimbounty." + killed.getName()))
			return;

		if (playerKilled == playerKiller)
			return;

		// Same-faction kills pay nothing only when preventBountyClaimOnFaction is on.
		if (config.preventBountyClaimOnFaction && PlayerInfos.checkSameFaction(playerKilled, playerKiller))
			return;

		PlayerInfos killedInfo = PlayerInfos.getPlayerInfos(playerKilled.getUniqueId());
		if (killedInfo == null)
			return;
		if (!killedInfo.hasBounty())
			return;
		if (config.usingDatabase)
		{
			try
			{
				// The bounty is deleted before it is paid, so a failed delete pays nothing and keeps it.
				killedInfo.deleteSave();
			}
			catch (SQLException e1)
			{
				e1.printStackTrace();
				return;
			}
		}
		else
			killedInfo.deleteConfig();
		// Walks all known players and messages those online, leaving out the killer, who gets the
		// reward message instead.
		for(OfflinePlayer player : Bukkit.getServer().getOfflinePlayers())
		{
			if(player.isOnline())
			{
				Player online = (Player) player;
				String message;
				if(online != playerKiller)
				{
					message = messages.PLAYER_KILLED;
					message = message.replaceAll("%p", playerKiller.getDisplayName());
					message = message.replaceAll("%c", playerKilled.getDisplayName());
					online.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
				}
			}
		}

		// Each configured permission the killer holds multiplies the bounty by its value from
		// permissionNode, so multipliers stack: a bounty of 100 with matching nodes of 2 and 3
		// pays 100 × 2 × 3 = 600.
		if (!config.permissionList.isEmpty())
		{
			for (String perm : config.permissionList)
			{
				if (perms.has(playerKiller, perm))
				{
					int mult = config.permissionNode.get(perm);
					killedInfo.setBountyAmount(killedInfo.getBountyAmount() * mult);
				}
			}
		}

		// The deposit and the killer's message both use the amount after multipliers.
		econ.depositPlayer(playerKiller, killedInfo.getBountyAmount());
		String str = messages.KILLER_BOUNTY;
		str = str.replaceAll("%p", playerKilled.getName());
		// Server bounties show the word server as their owner; others show the stored owner's
		// name.
		if (killedInfo.getBountyType() == Type.SERVER)
			str = str.replaceAll("%c", "server");
		else
			str = str.replaceAll("%c", killedInfo.getBountyOwner().getName());
		str = str.replaceAll("%d", String.valueOf(killedInfo.getBountyAmount()));
		playerKiller.sendMessage(ChatColor.translateAlternateColorCodes('&', str));
		// The victim's entry leaves both registries only after payment.
		playerInfos.remove(playerKilled.getUniqueId());
		playerInfosList.remove(killedInfo);
	}

	@EventHandler
	private void dropHeads(EntityDeathEvent e)
	{
		// Heads drop only when dropHeads is on and the victim still has a bounty entry when this
		// handler runs.
		if(!config.dropHeads)
			return;
		LivingEntity entityKilled = e.getEntity();
		LivingEntity entityKiller = e.getEntity().getKiller();

		if(entityKilled.getType() != EntityType.PLAYER)
			return;
		if(entityKiller == null || entityKiller.getType() != EntityType.PLAYER)
			return;

		Player playerKilled = (Player) entityKilled;
		PlayerInfos killedInfo = PlayerInfos.getPlayerInfos(playerKilled.getUniqueId());

		if(killedInfo == null)
			return;

		ItemStack drop = Skull(playerKilled.getName());

		e.getDrops().add(drop);
	}

	/**
	 * Builds a single player head: the damage value is SkullType.PLAYER's ordinal, which selects
	 * the player variant of SKULL_ITEM, and the owner name sets the skin and, when not null, a
	 * yellow display name.
	 */
	public static ItemStack Skull(String skullOwner)
	{
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
		SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
		skullMeta.setOwner(skullOwner);
		if(skullOwner != null)
			skullMeta.setDisplayName(ChatColor.YELLOW + skullOwner + " head");

		skull.setItemMeta(skullMeta);
		return skull;
	}


}
