// Stand-in for Bukkit's Material: the materials the plug-in names.
package org.bukkit;

public enum Material {
	BANNER, SKULL_ITEM
}
