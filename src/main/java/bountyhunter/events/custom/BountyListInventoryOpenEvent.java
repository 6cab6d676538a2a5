/*
 * Bukkit event that carries a player and that player's bounty list inventories, keyed by integer,
 * and opens the inventory at key 0 for the player as soon as the event is constructed. getHandlers
 * and getHandlerList return the same static handler list.
 */
package bountyhunter.events.custom;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

/**
 * This class is a custom event call when a player open at least one bounty GUI
 */
public class BountyListInventoryOpenEvent extends Event {

    /**
     * One list shared by every instance, so the instance getter and the static getter both return
     * it.
     */
    private static HandlerList handlers = new HandlerList();
    private final HashMap<Integer, Inventory> inventoryList;
    private final Player player;

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public BountyListInventoryOpenEvent(HashMap<Integer, Inventory> inventoryList, Player player) {
        this.inventoryList = inventoryList;
        this.player = player;
        // Opening happens in the constructor, so the map must hold key 0 or there is no inventory
        // to open.
        player.openInventory(inventoryList.get(0));
    }

    public HashMap<Integer, Inventory> getInventoryList() {
        return inventoryList;
    }

    public Player getPlayer() {
        return player;
    }

}
