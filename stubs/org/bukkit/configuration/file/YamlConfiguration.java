// Stand-in for Bukkit's YamlConfiguration: loads a YAML file with SnakeYAML; a missing or unreadable file loads empty.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (InputStream in = new FileInputStream(file)) {
			Map<String, Object> values = new Yaml().load(in);
			if (values != null) {
				config.root.putAll(values);
			}
		} catch (IOException e) {
			System.out.println("Cannot load " + file + ": " + e);
		}
		return config;
	}
}
