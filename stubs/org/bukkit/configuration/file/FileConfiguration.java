// Stand-in for Bukkit's FileConfiguration: YAML values under dotted paths, written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	protected final Map<String, Object> root = new LinkedHashMap<>();

	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	/**
	 * Every element becomes text here, nested lists and maps included; Bukkit keeps only strings
	 * and primitive values.
	 */
	public List<String> getStringList(String path) {
		List<String> strings = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object element : (List<?>) value) {
				strings.add(String.valueOf(element));
			}
		}
		return strings;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> node = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		node.put(keys[keys.length - 1], value);
	}

	/**
	 * The parent folder must already exist here; Bukkit's save creates missing parent folders.
	 */
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, writer);
		}
	}
}
