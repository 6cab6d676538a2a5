// Stand-in for Bukkit's HumanEntity.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;

public interface HumanEntity extends LivingEntity {

	/**
	 * Returns void here; Bukkit's returns an InventoryView.
	 */
	void openInventory(Inventory inventory);

	void closeInventory();
}
