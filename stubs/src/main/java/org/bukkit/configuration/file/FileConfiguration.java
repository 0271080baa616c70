// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

// Values by dotted path ("a.b.c"), kept as nested sections, with defaults read where a value is missing.
public abstract class FileConfiguration {

	protected Map<String, Object> root = new LinkedHashMap<>();
	protected final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	public Object get(String path) {
		Object value = find(root, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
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
	 * The deep flag is ignored: only the top-level keys of the set values come back, never
	 * defaults, while Bukkit with true also lists every nested path.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(root.keySet());
	}

	public void set(String path, Object value) {
		put(root, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	/**
	 * Adds only paths not defaulted yet, so earlier addDefault values win, and reads only the
	 * other's set values; Bukkit instead makes the given configuration the whole defaults.
	 */
	public void setDefaults(FileConfiguration defaults) {
		copyMissing(defaults.root, this.defaults);
	}

	public Options options() {
		return options;
	}

	public abstract void save(File file) throws IOException;

	// What a save writes: the values, and the defaults too where options().copyDefaults(true) was set.
	protected Map<String, Object> toSave() {
		if (!options.copyDefaults) {
			return root;
		}
		Map<String, Object> all = new LinkedHashMap<>();
		copyMissing(root, all);
		copyMissing(defaults, all);
		return all;
	}

	@SuppressWarnings("unchecked")
	private static Object find(Map<String, Object> section, String path) {
		String[] keys = String.valueOf(path).split("\\.", -1);
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				return null;
			}
			section = (Map<String, Object>) child;
		}
		return section.get(keys[keys.length - 1]);
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> section, String path, Object value) {
		String[] keys = String.valueOf(path).split("\\.", -1);
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				if (value == null) {
					return;
				}
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	@SuppressWarnings("unchecked")
	protected static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object mine = to.get(entry.getKey());
			if (entry.getValue() instanceof Map) {
				if (!(mine instanceof Map)) {
					if (mine != null) {
						continue;
					}
					mine = new LinkedHashMap<String, Object>();
					to.put(entry.getKey(), mine);
				}
				copyMissing((Map<String, Object>) entry.getValue(), (Map<String, Object>) mine);
			} else if (mine == null) {
				to.put(entry.getKey(), entry.getValue());
			}
		}
	}

	public class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}
}
