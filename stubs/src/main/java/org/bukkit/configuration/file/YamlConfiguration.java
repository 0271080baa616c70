// Stand-in for the Spigot 1.8.8 server API, written for this project from its callers: not the real class.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Reads and writes the sections as YAML through SnakeYAML.
public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			config.load(reader);
		} catch (FileNotFoundException e) {
			// a missing file loads as an empty configuration
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		config.load(reader);
		return config;
	}

	private void load(Reader reader) {
		// Malformed YAML throws SnakeYAML's unchecked exception out of both loadConfiguration
		// methods here, whereas Bukkit logs it and returns the configuration empty.
		Object loaded = new Yaml().load(reader);
		root = loaded instanceof Map ? section((Map<?, ?>) loaded) : new LinkedHashMap<String, Object>();
	}

	private static Map<String, Object> section(Map<?, ?> map) {
		Map<String, Object> section = new LinkedHashMap<>();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			section.put(String.valueOf(entry.getKey()), value instanceof Map ? section((Map<?, ?>) value) : value);
		}
		return section;
	}

	@Override
	public void save(File file) throws IOException {
		if (file.getParentFile() != null) {
			Files.createDirectories(file.getParentFile().toPath());
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(toSave(), writer);
		}
	}
}
