// Stand-in for Bukkit's JavaPlugin: the data folder, config.yml and commands that the stand-in server hands the plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

	private Server server;
	private File dataFolder;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	public void init(Server server, File dataFolder, Map<String, PluginCommand> commands) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			// Unlike Bukkit, no defaults from the bundled config.yml are attached.
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	public void saveResource(String resourcePath, boolean replace) {
		File file = new File(dataFolder, resourcePath);
		// Returns silently where Bukkit logs a warning that the file already exists.
		if (file.exists() && !replace) {
			return;
		}
		file.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
			Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
