package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's HandlerList: the handlers of one event class, kept in priority order.
 */
public class HandlerList {

    /**
     * One registered @EventHandler method.
     */
    public record Handler(Listener listener, Method method, EventPriority priority, JavaPlugin plugin) {
    }

    private static final List<HandlerList> ALL = new ArrayList<>();

    private final List<Handler> handlers = new ArrayList<>();

    public HandlerList() {
        ALL.add(this);
    }

    public static void unregisterAll(JavaPlugin plugin) {
        for (HandlerList list : ALL) {
            list.handlers.removeIf(handler -> handler.plugin() == plugin);
        }
    }

    public List<Handler> getHandlers() {
        return new ArrayList<>(handlers);
    }

    public void register(Handler handler) {
        // The same handler can be added twice and then runs twice, where Bukkit's HandlerList
        // throws IllegalStateException for a listener already registered.
        handlers.add(handler);
        handlers.sort(Comparator.comparing(Handler::priority));
    }
}
