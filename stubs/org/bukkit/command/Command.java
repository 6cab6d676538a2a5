// Stand-in for Bukkit's Command: the usage that plugin.yml gives it.
package org.bukkit.command;

public class Command {

	private final String usage;

	public Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}
}
