package com.zenvotia.LoreTime.utils;

import com.zenvotia.LoreTime.LoreTime;
import com.zenvotia.LoreTime.LoreTimeAPI;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * All state is static and set by the constructor. Each static method needs a Messenger built
 * first, or it fails with NullPointerException.
 */
public class Messenger {
    
    private static LoreTime _plugin;
    private static String displayName;
    private static Logger log;
    private static String logName;
    private static String pluginName;

    /**
     * Display a debug message to the logger and to ops or players with the
     * debug permission
     *
     * @param message the message to display
     */
    public static void debugMessage(String message) {
        // The debug flag is read on every call, so toggling it takes effect at once.
        if (_plugin.getAPI().getDebug()) {
            logInfo(message);
            for (Player p : _plugin.getServer().getOnlinePlayers()) {
                // Ops always get debug messages, even without the permission.
                if (p.isOp() || p.hasPermission("loretime.admin.debug")) {
                    sendMessage(p, message);
                }
            }
        }
    }
    
    public static LoreTimeAPI getAPI() {
        return _plugin.getAPI();
    }

    /**
     * Display a message to the logger
     *
     * @param message the message to display
     */
    public static void logInfo(String message) {
        log.info(logName + message);
    }
    
    /**
     * Display a severe message to the logger
     *
     * @param message the message to display
     */
    public static void logSevere(String message) {
        log.severe(logName + message);
    }

    /**
     * Display a warning message to the logger
     *
     * @param message the message to display
     */
    public static void logWarning(String message) {
        log.warning(logName + message);
    }

    /**
     * Send a message to a command sender
     *
     * @param sender the command sender to send the message to
     * @param message the message to display
     */
    public static void sendMessage(CommandSender sender, String message) {
        sender.sendMessage(displayName + message);
    }
    
    public Messenger(LoreTime plugin) {
        _plugin = plugin;
        
        // The server-wide "Minecraft" logger is shared, so logName marks which lines come from
        // this plugin.
        log = Logger.getLogger("Minecraft");
        pluginName = _plugin.getDescription().getName();
        logName = "[" + pluginName + "] ";
        // Player messages show the bracketed plugin name in green, followed by gray text.
        displayName = ChatColor.GREEN + logName + ChatColor.GRAY;

        logInfo("Messaging enabled.");
    }

}
