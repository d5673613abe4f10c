// Stand-in for Bukkit's ConfigurationSection.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public record ConfigurationSection(Map<String, Object> values) {
    public ConfigurationSection getConfigurationSection(String path) {
        return values.get(path) instanceof Map section ? new ConfigurationSection(section) : null;
    }

    /**
     * deep is ignored; in Bukkit, true also lists nested keys.
     */
    public Set<String> getKeys(boolean deep) { return values.keySet(); }

    public String getString(String path) { return Objects.toString(values.get(path), null); }

    public ConfigurationSection createSection(String path) {
        values.put(path, new LinkedHashMap<String, Object>());
        return getConfigurationSection(path);
    }

    public void set(String path, Object value) { values.put(path, value); }
}
