/*
 * A cancellable Bukkit event that carries one world. getHandlers and the static getHandlerList
 * return the same shared HandlerList, which Bukkit needs in order to register and call listeners
 * for this event type.
 */
package com.zenvotia.LoreTime.events;

import com.zenvotia.LoreTime.LoreTimeAPI;

import org.bukkit.World;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class HolidayEvent extends Event implements Cancellable {

    public static final HandlerList handlers = new HandlerList();

    public static HandlerList getHandlerList() {
        return handlers;
    }

    private boolean cancelled = false;
    private final World world;

    public HolidayEvent(World eventWorld) {
        world = eventWorld;
    }

    /**
     * Asks the plugin's API for the world's display string on every call, so the text is produced
     * when it is read rather than stored when the event is built.
     */
    public String getDate() {
        return LoreTimeAPI.getPlugin().getAPI().displayString(getWorld());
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
