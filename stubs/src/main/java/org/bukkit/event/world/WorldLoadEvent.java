package org.bukkit.event.world;

import org.bukkit.World;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's WorldLoadEvent.
 */
public class WorldLoadEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final World world;

    public WorldLoadEvent(World world) {
        this.world = world;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public World getWorld() {
        return world;
    }
}
