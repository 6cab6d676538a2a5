// Stand-in for Vault's Economy: a balance per player, kept in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class Economy {

	private final Map<UUID, Double> balances = new HashMap<>();

	public void depositPlayer(OfflinePlayer player, double amount) {
		balances.merge(player.getUniqueId(), amount, Double::sum);
	}

	public double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(player.getUniqueId(), 0.0);
	}

	public String currencyNameSingular() {
		return "coin";
	}
}
