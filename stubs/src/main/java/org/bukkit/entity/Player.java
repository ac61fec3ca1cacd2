package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for a Minecraft player: a name, the world it stands in and whether it is an op. What it
 * is sent is printed as "[name] text".
 */
public class Player implements CommandSender {

    private final String name;
    private World world;
    private boolean op;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return world;
    }

    /**
     * An op has every permission; others have those that a plugin declares "default: true".
     */
    @Override
    public boolean hasPermission(String permission) {
        // Unlike Bukkit, an op here also holds permissions declared "default: false".
        return op || Bukkit.getServer().isDefaultPermission(permission);
    }

    public boolean isOp() {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void setWorld(World world) {
        this.world = world;
    }
}
