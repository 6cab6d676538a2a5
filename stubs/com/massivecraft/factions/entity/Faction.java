// Stand-in for Factions' Faction: one object per faction name, and the "no faction" one.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

public class Faction {

	private static final Map<String, Faction> byName = new HashMap<>();
	static final Faction NONE = new Faction();

	public static Faction get(String name) {
		return byName.computeIfAbsent(name, key -> new Faction());
	}

	public boolean isNone() {
		return this == NONE;
	}
}
