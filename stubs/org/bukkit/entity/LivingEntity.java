// Stand-in for Bukkit's LivingEntity.
package org.bukkit.entity;

public interface LivingEntity {

	String getName();

	EntityType getType();

	Player getKiller();
}
