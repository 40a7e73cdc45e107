// Stands in for the Bukkit server's YamlConfiguration, handing the YAML on to SnakeYAML. A dotted
// path such as "pl.disconnect_message" is a key under a nested section.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	private Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();
	private boolean copyDefaults;

	public class Options {

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Map<String, Object> map = new Yaml().load(in);
			if (map != null)
				cfg.root = map;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cfg;
	}

	public Options options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(map.get(keys[i]) instanceof Map))
				map.put(keys[i], new LinkedHashMap<String, Object>());
			map = (Map<String, Object>) map.get(keys[i]);
		}
		// A null value is kept as a key mapped to null here, whereas Bukkit's set removes the key.
		map.put(keys[keys.length - 1], value);
	}

	/**
	 * Sees only loaded or set values; Bukkit's getters fall back to values given to addDefault,
	 * which this stub only writes out in save.
	 */
	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map))
				return null;
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		List<?> value = getList(path);
		if (value != null)
			for (Object o : value)
				list.add(String.valueOf(o));
		return list;
	}

	/**
	 * Writes block-style YAML; with copyDefaults on, each default whose path is missing is
	 * written too.
	 */
	public void save(File file) throws IOException {
		if (copyDefaults)
			defaults.forEach((path, value) -> {
				if (get(path) == null)
					set(path, value);
			});
		DumperOptions opts = new DumperOptions();
		opts.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(opts).dump(root, out);
		}
	}
}
