package com.zenvotia.LoreTime;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs LoreTime in the stand-in server, loaded through its plugin.yml, and drives it with console
 * lines. The server's tick count stays a multiple of 20, so that "time world H000" then "tick 20"
 * lets the clock task see hour H once.
 */
abstract class ServerTestBase {

    static final File SETTINGS = new File("plugins/LoreTime/Settings.yml");

    Server server;

    @BeforeEach
    void freshSettings() {
        // Each test starts with no settings file, so the plugin writes its defaults.
        SETTINGS.delete();
    }

    @AfterEach
    void stopServer() {
        // A test that stops the server itself sets it to null.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Starts a server with these worlds and LoreTime, and runs its first 20 ticks.
     */
    void start(String... worlds) throws Exception {
        // A real server builds the plugin's classes anew for each load; here they are loaded once,
        // so the worlds recorded by an earlier test's server are dropped.
        LoreTimeAPI.worlds.clear();
        server = new Server(worlds);
        server.loadPlugin(getClass().getClassLoader());
        // Twenty ticks keep the tick count a multiple of 20.
        run("tick 20");
    }

    /**
     * Runs console lines and gives what the server printed meanwhile, a line each.
     */
    String run(String... lines) {
        // Output is one growing list, so this index marks where this run's lines start.
        int from = server.getOutput().size();
        for (String line : lines) {
            server.runLine(line);
        }
        return String.join("\n", server.getOutput().subList(from, server.getOutput().size()));
    }

    /**
     * Whether one of the printed lines was sent to the player and holds the text.
     */
    static boolean saidTo(String output, String player, String text) {
        // Lines without the "[player] " prefix, such as log lines, do not count.
        return output.lines().anyMatch(line -> line.startsWith("[" + player + "] ") && line.contains(text));
    }

    static void editSettings(String path, Object value) throws IOException {
        YamlConfiguration settings = YamlConfiguration.loadConfiguration(SETTINGS);
        settings.set(path, value);
        settings.save(SETTINGS);
    }

    LoreTimeAPI api() {
        return LoreTime.instance.getAPI();
    }

    World world(String name) {
        return server.getWorld(name);
    }
}
