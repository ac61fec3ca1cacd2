package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/**
 * Stand-in for Bukkit's ConfigurationSection: values at dotted paths, its work handed on to
 * org.bspfsystems:yamlconfiguration.
 */
public class ConfigurationSection {

    protected final org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection section;

    public ConfigurationSection(org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection section) {
        this.section = section;
    }

    public boolean contains(String path) {
        return section.contains(path);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection child = section.getConfigurationSection(path);
        return child == null ? null : new ConfigurationSection(child);
    }

    public Set<String> getKeys(boolean deep) {
        return section.getKeys(deep);
    }

    public String getString(String path) {
        return section.getString(path);
    }

    public String getString(String path, String def) {
        return section.getString(path, def);
    }

    public List<String> getStringList(String path) {
        return section.getStringList(path);
    }

    public void set(String path, Object value) {
        section.set(path, value);
    }
}
