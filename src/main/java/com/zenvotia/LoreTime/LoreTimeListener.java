/*
 * Bukkit listener that shows the date to players and creates per-world config entries. Players who
 * join or change world get that world's colour and date string when its notify flag is set and the
 * world is in the API's world list. On world init or load, a world named in plugin.options.worlds
 * that has no matching settings key gets its properties created.
 */
package com.zenvotia.LoreTime;

import com.zenvotia.LoreTime.utils.ConfFile;
import com.zenvotia.LoreTime.utils.Messenger;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.event.world.WorldLoadEvent;

public class LoreTimeListener implements Listener {

    private final LoreTime _plugin;

    /**
     * Registers itself, so constructing one is all that is needed to receive the handlers below.
     */
    public LoreTimeListener(LoreTime plugin) {
        _plugin = plugin;
        _plugin.getServer().getPluginManager().registerEvents(this, _plugin);
    }

    /**
     * MONITOR priority runs after the other listeners.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();
        World w = p.getWorld();
        if (_plugin.getAPI().getNotifyOnJoinInWorld(w) && _plugin.getAPI().isWorldInWorldList(w)) {
            Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + _plugin.getAPI().displayString(w));
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onWorldChange(PlayerChangedWorldEvent event) {
        Player p = event.getPlayer();
        World w = p.getWorld();
        if (_plugin.getAPI().getNotifyOnWorldChangeInWorld(w) && _plugin.getAPI().isWorldInWorldList(w)) {
            Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + _plugin.getAPI().displayString(w));
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onWorldInit(WorldInitEvent event) {
        World w = event.getWorld();
        // Properties are created only when no settings key matches the world name and the name is
        // listed under plugin.options.worlds.
        if (!_plugin.getAPI().getConfigs().keyMatches(ConfFile.SETTINGS, w.getName())) {
            if (_plugin.getAPI().getConfigs()
                    .getPropertyList(ConfFile.SETTINGS, "plugin.options.worlds")
                    .contains(w.getName())) {
                Messenger.debugMessage("Creating configs for world: " + w.getName());
                _plugin.getAPI().getConfigs().createWorldProperties(w.getName());
            }
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onWorldLoad(WorldLoadEvent event) {
        World w = event.getWorld();
        if (!_plugin.getAPI().getConfigs().keyMatches(ConfFile.SETTINGS, w.getName())) {
            if (_plugin.getAPI().getConfigs()
                    .getPropertyList(ConfFile.SETTINGS, "plugin.options.worlds")
                    .contains(w.getName())) {
                Messenger.debugMessage("Creating configs for world: " + w.getName());
                _plugin.getAPI().getConfigs().createWorldProperties(w.getName());
            }
        }
    }
}
