/*
 * A Bukkit event that cannot be cancelled and carries only a World. getHandlers and the static
 * getHandlerList both return the single shared HandlerList that Bukkit uses for this event type.
 */
package com.zenvotia.LoreTime.events;

import org.bukkit.World;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class YearChangeEvent extends Event {

    public static final HandlerList handlers = new HandlerList();

    public static HandlerList getHandlerList() {
        return handlers;
    }

    private final World world;

    public YearChangeEvent(World eventWorld) {
        world = eventWorld;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public World getWorld() {
        return world;
    }
}
