/*
 * Startup task that, if the plugin is still enabled, records every loaded world's name in
 * LoreTimeAPI.worlds for the time runnable, creates settings for worlds that lack a matching key,
 * logs the start and starts metrics.
 */
package com.zenvotia.LoreTime;

import com.zenvotia.LoreTime.utils.ConfFile;
import com.zenvotia.LoreTime.utils.Messenger;

import java.io.IOException;

import org.bukkit.World;
import org.mcstats.BukkitMetricsLite;

public class LoreTimeLoadedTask implements Runnable {

    private final LoreTime _plugin;

    public LoreTimeLoadedTask(LoreTime plugin) {
        _plugin = plugin;
    }

    public void run() {
        if (_plugin.isEnabled()) {
            for (World w : _plugin.getServer().getWorlds()) {
                LoreTimeAPI.worlds.add(w.getName());
                // Unlike the listener, this does not consult plugin.options.worlds, so every
                // loaded world without a key gets properties.
                if (!_plugin.getAPI().getConfigs().keyMatches(ConfFile.SETTINGS, w.getName())) {
                    Messenger.debugMessage("Creating configs for " + w.getName());
                    _plugin.getAPI().getConfigs().createWorldProperties(w.getName());
                }
            }

            Messenger.logInfo("Started.");
            startStatistics();
        }
    }

    private void startStatistics() {
        try {
            BukkitMetricsLite metrics = new BukkitMetricsLite(_plugin);
            metrics.start();
        } catch (IOException e) {
            Messenger.logSevere("There was an error while submitting statistics.");
        }
    }
}
