// Stand-in for Bukkit's Player: a named player of the stand-in server who prints what reaches them.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Player implements HumanEntity, OfflinePlayer, CommandSender, InventoryHolder {

	private final String name;
	private final UUID id;
	private boolean online;
	private Player killer;
	private Inventory openInventory;

	public Player(String name, UUID id) {
		this.name = name;
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Always the name here, while Bukkit's display name can be changed with setDisplayName.
	 */
	public String getDisplayName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	@Override
	public EntityType getType() {
		return EntityType.PLAYER;
	}

	@Override
	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	@Override
	public void sendMessage(String message) {
		// Prints to standard output, where Bukkit sends the message to the player's client.
		System.out.println("[" + name + "] " + message);
	}

	public void kickPlayer(String reason) {
		System.out.println("[kick] " + name + ": " + reason);
		Bukkit.getServer().quit(this);
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	@Override
	public void openInventory(Inventory inventory) {
		closeInventory();
		openInventory = inventory;
		System.out.println("[" + name + "] opened " + inventory.getTitle());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				System.out.println("  " + slot + ": " + inventory.getItem(slot));
			}
		}
	}

	@Override
	public void closeInventory() {
		if (openInventory != null) {
			Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this));
			openInventory = null;
			System.out.println("[" + name + "] closed the inventory");
		}
	}
}
