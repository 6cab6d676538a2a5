// Stand-in for Bukkit's SkullType: the skull type the plug-in names.
package org.bukkit;

public enum SkullType {
	PLAYER
}
