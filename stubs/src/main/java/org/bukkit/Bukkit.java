package org.bukkit;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's static access to the running server (no registry here serves Bukkit).
 */
public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static CommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    public static List<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Server getServer() {
        return server;
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    /**
     * Overwrites silently; Bukkit's throws if already set.
     */
    static void setServer(Server running) {
        server = running;
    }
}
