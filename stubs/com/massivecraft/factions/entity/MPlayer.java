// Stand-in for Factions' MPlayer: a player's faction, none until one is joined.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class MPlayer {

	private static final Map<UUID, MPlayer> players = new HashMap<>();
	private Faction faction = Faction.NONE;

	public static MPlayer get(Object oid) {
		return players.computeIfAbsent(((OfflinePlayer) oid).getUniqueId(), id -> new MPlayer());
	}

	public Faction getFaction() {
		return faction;
	}

	public void setFaction(Faction faction) {
		this.faction = faction;
	}
}
