/*
 * Bukkit plugin entry point: onEnable stores itself in the static instance before creating the
 * LoreTimeAPI that getAPI returns, so the API exists only after enabling.
 */
package com.zenvotia.LoreTime;

import com.zenvotia.LoreTime.utils.Messenger;

import org.bukkit.plugin.java.JavaPlugin;

public class LoreTime extends JavaPlugin {

    private LoreTimeAPI _loreTimeAPI;

    public static LoreTime instance;

    public LoreTimeAPI getAPI() {
        return _loreTimeAPI;
    }

    public void onDisable() {
        Messenger.logInfo("Disabled.");
    }

    public void onEnable() {
        instance = this;
        _loreTimeAPI = new LoreTimeAPI(this);
    }
}
