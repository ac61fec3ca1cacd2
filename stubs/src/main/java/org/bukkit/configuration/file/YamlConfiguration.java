package org.bukkit.configuration.file;

import java.io.File;

/**
 * Stand-in for Bukkit's YamlConfiguration, its YAML work handed on to
 * org.bspfsystems:yamlconfiguration.
 */
public class YamlConfiguration extends FileConfiguration {

    public YamlConfiguration() {
        this(new org.bspfsystems.yamlconfiguration.file.YamlConfiguration());
    }

    private YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration configuration) {
        super(configuration);
    }

    /**
     * A missing or unreadable file gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        return new YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(file));
    }

    @Override
    public String saveToString() {
        return ((org.bspfsystems.yamlconfiguration.file.YamlConfiguration) section).saveToString();
    }
}
