/* Stand-in for the Bukkit API: a configuration read from and written to YAML through SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends ConfigurationSection {
	public void load(File file) throws IOException, InvalidConfigurationException {
		loadFromString(Files.readString(file.toPath()));
	}

	public void loadFromString(String text) throws InvalidConfigurationException {
		Object root;
		try {
			root = new Yaml().load(text);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
		if (root instanceof Map<?, ?> map) {
			read(this, map);
		} else if (root != null) {
			throw new InvalidConfigurationException(new YAMLException("The top level is not a map"));
		}
	}

	/**
	 * Unlike Bukkit's save, this does not create missing parent folders, so saving into a folder
	 * that does not exist throws.
	 */
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(write(this)));
	}

	private static void read(ConfigurationSection section, Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map<?, ?> child) {
				ConfigurationSection childSection = new ConfigurationSection();
				read(childSection, child);
				value = childSection;
			}
			section.set(String.valueOf(entry.getKey()), value);
		}
	}

	private static Map<String, Object> write(ConfigurationSection section) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (String key : section.getKeys(false)) {
			ConfigurationSection child = section.getConfigurationSection(key);
			map.put(key, child == null ? section.get(key) : write(child));
		}
		return map;
	}
}
