/*
 * A Bukkit event that cannot be cancelled and carries only a World. The instance getHandlers and
 * the static getHandlerList return one shared HandlerList for this event type.
 */
package com.zenvotia.LoreTime.events;

import org.bukkit.World;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class MonthChangeEvent extends Event {

    public static HandlerList getHandlerList() {
        return handlers;
    }
    public static final HandlerList handlers = new HandlerList();
    private final World world;

    public MonthChangeEvent(World eventWorld) {
        world = eventWorld;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public World getWorld() {
        return world;
    }
}
