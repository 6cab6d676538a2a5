// Stand-in for Bukkit's PluginCommand: a plugin.yml command and the executor the plug-in sets.
package org.bukkit.command;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String usage) {
		super(usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(getUsage());
		}
	}
}
