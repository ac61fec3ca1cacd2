package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin: the server builds the plugin's main class, hands it its
 * description and enables it.
 */
public abstract class JavaPlugin {

    private Server server;
    private PluginDescriptionFile description;
    private boolean enabled;

    public PluginCommand getCommand(String name) {
        // The name goes to the server as given, with no lowercasing and no check of which plugin
        // owns the command, unlike Bukkit, which returns null for another plugin's command.
        return server.getPluginCommand(name);
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Server getServer() {
        return server;
    }

    public final void init(Server server, PluginDescriptionFile description) {
        this.server = server;
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onDisable() {
    }

    public void onEnable() {
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }
}
