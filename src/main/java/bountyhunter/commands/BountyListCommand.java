/*
 * Builds every page of the bounty list at once from playerInfosList, in list order, then hands the
 * pages and the player to a BountyListInventoryOpenEvent instead of opening anything itself.
 */
package bountyhunter.commands;

import static bountyhunter.BountyHunter.*;

import bountyhunter.events.PlayerDie;
import bountyhunter.events.custom.BountyListInventoryOpenEvent;
import bountyhunter.object.PlayerInfos;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Opens the bounty list GUI: one head per bounty, 45 to a page, with Previous, Exit and Next
 * banners in the bottom row.
 */
public class BountyListCommand implements CommandExecutor
{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (!(sender instanceof Player))
		{
			sender.sendMessage("Only a player can open the bounty list");
			// Returning true keeps the command's usage text from being sent as well.
			return true;
		}
		Player player = (Player) sender;
		HashMap<Integer, Inventory> pages = new HashMap<Integer, Inventory>();
		// Rounds up with at least one page: 46 bounties give (46 + 44) / 45 = 2 pages, 45 give 1,
		// and none still give one empty page.
		int pageCount = Math.max(1, (playerInfosList.size() + 44) / 45);
		for (int page = 0; page < pageCount; page++)
		{
			Inventory inventory = Bukkit.createInventory(player, 54, "Bounties " + (page + 1) + "/" + pageCount);
			// Page p holds entries p*45 to p*45+44, so the second page starts with the 46th entry
			// in slot 0.
			for (int slot = 0; slot < 45 && page * 45 + slot < playerInfosList.size(); slot++)
			{
				PlayerInfos infos = playerInfosList.get(page * 45 + slot);
				ItemStack head = PlayerDie.Skull(infos.getPlayer().getName());
				ItemMeta meta = head.getItemMeta();
				meta.setDisplayName(meta.getDisplayName() + ": " + infos.getBountyAmount());
				head.setItemMeta(meta);
				inventory.setItem(slot, head);
			}
			// The bottom row holds the buttons: Previous at slot 45 except on the first page, Exit
			// at 49, Next at 53 except on the last page.
			if (page > 0)
				inventory.setItem(45, button("Previous"));
			inventory.setItem(49, button("Exit"));
			if (page < pageCount - 1)
				inventory.setItem(53, button("Next"));
			pages.put(page, inventory);
		}
		Bukkit.getServer().getPluginManager().callEvent(new BountyListInventoryOpenEvent(pages, player));
		return true;
	}

	private static ItemStack button(String name)
	{
		ItemStack banner = new ItemStack(Material.BANNER);
		ItemMeta meta = banner.getItemMeta();
		meta.setDisplayName(name);
		banner.setItemMeta(meta);
		return banner;
	}

}
