/* Stand-in for the Bukkit API: a section of a configuration, its keys kept in the file's order. */
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/** The keys of this section; deep keys are not listed. */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(values.keySet());
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return values.get(path) instanceof ConfigurationSection section ? section : null;
	}

	public Object get(String path) {
		return values.get(path);
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return getNumber(path).intValue();
	}

	public long getLong(String path) {
		return getNumber(path).longValue();
	}

	public double getDouble(String path) {
		return getNumber(path).doubleValue();
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	private Number getNumber(String path) {
		return values.get(path) instanceof Number number ? number : 0;
	}
}
