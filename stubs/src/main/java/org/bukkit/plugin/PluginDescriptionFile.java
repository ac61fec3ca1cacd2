package org.bukkit.plugin;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's PluginDescriptionFile: what a plugin's plugin.yml declares.
 */
public class PluginDescriptionFile {

    private final Map<String, Object> yaml;

    /**
     * No key is checked, so a plugin.yml without name, version or main still loads, where Bukkit
     * throws InvalidDescriptionException.
     */
    public PluginDescriptionFile(InputStream pluginYml) {
        yaml = new Yaml().load(pluginYml);
    }

    @SuppressWarnings("unchecked")
    public Set<String> getCommands() {
        return ((Map<String, Object>) yaml.getOrDefault("commands", Map.of())).keySet();
    }

    /**
     * The permissions declared with "default: true", which every player has.
     */
    @SuppressWarnings("unchecked")
    public Set<String> getDefaultPermissions() {
        Set<String> permissions = new HashSet<>();
        ((Map<String, Map<String, Object>>) yaml.getOrDefault("permissions", Map.of())).forEach((name, permission) -> {
            // Only a YAML boolean true counts, so values such as op or not op, and the file-wide
            // default-permission key that Bukkit reads, are ignored here.
            if (Boolean.TRUE.equals(permission.get("default"))) {
                permissions.add(name);
            }
        });
        return permissions;
    }

    public String getMain() {
        return (String) yaml.get("main");
    }

    public String getName() {
        return (String) yaml.get("name");
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }
}
