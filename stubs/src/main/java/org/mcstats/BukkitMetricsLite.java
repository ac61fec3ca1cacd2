package org.mcstats;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the mcstats statistics client: the service is not rebuilt, and start sends nothing.
 */
public class BukkitMetricsLite {

    public BukkitMetricsLite(JavaPlugin plugin) throws IOException {
    }

    public boolean start() {
        return true;
    }
}
