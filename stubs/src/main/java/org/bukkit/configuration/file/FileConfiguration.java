// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> root, defaults;
	private boolean copyDefaults;

	public FileConfiguration(File file, InputStream defaults) {
		this.file = file;
		try {
			root = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : new LinkedHashMap<>();
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
		this.defaults = new Yaml().load(defaults);
	}
	private static Object get(Object value, String path) {
		for(String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}
	public String getString(String path) {
		Object value = get(root, path);
		return Objects.toString(value != null ? value : get(defaults, path), null);
	}
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> map = root;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++) {
			if(!(map.get(keys[i]) instanceof Map)) {
				map.put(keys[i], new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) map.get(keys[i]);
		}
		// A null value is kept as an entry here, whereas Bukkit removes the key.
		map.put(keys[keys.length - 1], value);
	}
	public FileConfiguration options() {
		return this;
	}
	public void copyDefaults(boolean value) {
		copyDefaults = value;
	}
	public void save() {
		if(copyDefaults) {
			defaults.forEach(root::putIfAbsent);
		}
		try {
			Files.writeString(file.toPath(), new Yaml().dump(root));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
