package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Stand-in for Bukkit's FileConfiguration: a configuration saved as the text of saveToString.
 */
public abstract class FileConfiguration extends ConfigurationSection {

    protected FileConfiguration(org.bspfsystems.yamlconfiguration.file.FileConfiguration configuration) {
        super(configuration);
    }

    public void save(File file) throws IOException {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Files.writeString(file.toPath(), saveToString());
    }

    public abstract String saveToString();
}
