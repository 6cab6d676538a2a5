// Stand-in for Bukkit's EntityType: the type the plug-in names.
package org.bukkit.entity;

public enum EntityType {
	PLAYER
}
