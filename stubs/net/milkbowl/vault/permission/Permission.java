// Stand-in for Vault's Permission: the console holds every node, a player the nodes granted to them.
package net.milkbowl.vault.permission;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Permission {

	private final Map<UUID, Set<String>> granted = new HashMap<>();

	public void playerAdd(Player player, String permission) {
		granted.computeIfAbsent(player.getUniqueId(), id -> new HashSet<>()).add(permission);
	}

	public boolean has(CommandSender sender, String permission) {
		return !(sender instanceof Player) || granted.getOrDefault(((Player) sender).getUniqueId(), new HashSet<>()).contains(permission);
	}
}
