// Stand-in for Bukkit's Event; the stand-in PluginManager finds handlers by method, not by handler list.
package org.bukkit.event;

public abstract class Event {

	public HandlerList getHandlers() {
		return null;
	}
}
