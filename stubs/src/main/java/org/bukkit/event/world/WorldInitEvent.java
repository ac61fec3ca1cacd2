package org.bukkit.event.world;

import org.bukkit.World;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's WorldInitEvent.
 */
public class WorldInitEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final World world;

    public WorldInitEvent(World world) {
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
