package com.zenvotia.LoreTime.events;

import org.bukkit.World;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Cancellable event for a new day in one world. Cancelling it keeps the date as it is.
 */
public class DateChangeEvent extends Event implements Cancellable {

    public static final HandlerList handlers = new HandlerList();

    /**
     * Bukkit finds this static method by reflection when a listener registers; it must return the
     * same list as getHandlers.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }

    private boolean cancelled = false;
    private final World world;

    public DateChangeEvent(World eventWorld) {
        world = eventWorld;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public World getWorld() {
        return world;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
