/*
 * A cancellable Bukkit event that carries a world and an hour value, which listeners can read,
 * replace or cancel. Like the other events, getHandlers and getHandlerList return one static
 * HandlerList shared by every instance of this event type.
 */
package com.zenvotia.LoreTime.events;

import org.bukkit.World;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class HourEvent extends Event implements Cancellable {

    public static final HandlerList handlers = new HandlerList();

    public static HandlerList getHandlerList() {
        return handlers;
    }

    private boolean cancelled = false;

    private final World world;

    private long hour;

    public HourEvent(World eventWorld, long worldHour) {
        this.world = eventWorld;
        this.hour = worldHour;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public long getHour() {
        return hour;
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

    /**
     * Overwrites only this event's stored hour, and getHour returns the new value afterwards.
     */
    public void setHour(long hour) {
        this.hour = hour;
    }
}
