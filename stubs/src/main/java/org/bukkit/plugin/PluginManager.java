package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's PluginManager: registers @EventHandler methods into their event's
 * HandlerList and calls events through it.
 */
public class PluginManager {

    /**
     * Runs the event's handlers in priority order. A handler that throws is logged and the others
     * still run.
     */
    public void callEvent(Event event) {
        // Every handler runs even on a cancelled event, since there is no ignoreCancelled setting,
        // unlike Bukkit, which skips handlers marked ignoreCancelled.
        for (HandlerList.Handler handler : event.getHandlers().getHandlers()) {
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName()
                        + " to " + handler.plugin().getDescription().getName(), e.getCause());
            }
        }
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Listeners register whether or not the plugin is enabled, where Bukkit throws
        // IllegalPluginAccessException for a disabled plugin.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null || method.getParameterCount() != 1) {
                continue;
            }
            try {
                HandlerList handlers = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
                method.setAccessible(true);
                handlers.register(new HandlerList.Handler(listener, method, annotation.priority(), plugin));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No handler list for " + method, e);
            }
        }
    }
}
