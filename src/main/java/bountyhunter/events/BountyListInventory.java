/*
 * Drives paging through a bounty list stored as a map from page number to Inventory. Opening the
 * list records each player's pages and sets their page index to 0; clicks on banners named
 * Previous or Next move the index and reopen the matching page; closing drops the player's
 * tracking. Any click by a tracked player on a non-null item is cancelled, so nothing can be taken
 * out of the list.
 */
package bountyhunter.events;

import bountyhunter.events.custom.BountyListInventoryOpenEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BountyListInventory implements Listener
{
	/**
	 * Page maps keyed by player; having an entry here is what marks a player as currently viewing
	 * the list.
	 */
	public static HashMap<Player, HashMap<Integer, Inventory>> openedInventory = new HashMap<Player, HashMap<Integer, Inventory>>();
	/**
	 * Current zero-based page per player, used as the key into that player's page map.
	 */
	public static HashMap<Player, Integer> index = new HashMap<Player, Integer>();
	public static List<Player> players = new ArrayList<Player>();

	@EventHandler
	public void onInventoryOpened(BountyListInventoryOpenEvent e)
	{
		openedInventory.put(e.getPlayer(), e.getInventoryList());
		index.put(e.getPlayer(), 0);
		players.add(e.getPlayer());
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e)
	{
		HumanEntity human = e.getWhoClicked();
		if (!(human instanceof Player))
			return;
		Player player = (Player) human;
		if (! openedInventory.containsKey(player))
			return;
		if (e.getCurrentItem() == null)
			return;
		e.setCancelled(true);
		HashMap<Integer, Inventory> inventory = openedInventory.get(player);
		ItemStack item = e.getCurrentItem();
		// Only banners act as buttons, and the match on their display name ignores case.
		if (item.getType() == Material.BANNER)
		{
			String displayName = item.getItemMeta().getDisplayName();
			if (displayName.equalsIgnoreCase("Previous"))
			{
				// Example: on page 2 this reopens page 1 and stores 1 as the new index.
				int i = index.get(player);
				i--;
				Inventory newInventory = inventory.get(i);
				player.closeInventory();
				player.openInventory(newInventory);
				// Closing untracked the player, so the new page is tracked again.
				openedInventory.put(player, inventory);
				index.put(player, i);
				players.add(player);
				return;
			}
			else if (displayName.equalsIgnoreCase("Next"))
			{
				// Same steps as Previous with the index raised by one, for example page 0 to page
				// 1, including refilling all three structures after closing.
				int i = index.get(player);
				i++;
				Inventory newInventory = inventory.get(i);
				player.closeInventory();
				player.openInventory(newInventory);
				openedInventory.put(player, inventory);
				index.put(player, i);
				players.add(player);
				return;
			}
			else if (displayName.equalsIgnoreCase("Exit"))
			{
				// Exit only closes the view; the close handler then clears the player's tracking.
				player.closeInventory();
				return;
			}
		}
	}

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e)
	{
		Player player = (Player) e.getPlayer();
		// Only players viewing the bounty list have entries, so other inventories are left alone.
		if (openedInventory.containsKey(player))
		{
			openedInventory.remove(player);
			index.remove(player);
			players.remove(player);
		}
	}

}
