package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for a Minecraft server, which no registry here serves. It does the host's part and no
 * more: worlds with clocks, players, the console, ticks, events, and the plugins it loads by their
 * plugin.yml. Everything it prints, the log included, is also kept in getOutput.
 *
 * Started as "java -jar <this jar> <world>...", it loads plugins/*.jar and reads console lines
 * until "stop" or the end of input.
 */
public class Server {

    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Player> onlinePlayers = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<String> output = new ArrayList<>();
    private final Logger log = Logger.getLogger("Minecraft");
    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            StringWriter text = new StringWriter();
            text.append("[").append(record.getLevel().getName()).append("] ").append(record.getMessage());
            if (record.getThrown() != null) {
                text.append(System.lineSeparator());
                record.getThrown().printStackTrace(new PrintWriter(text));
            }
            print(text.toString());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };
    private final CommandSender console = new CommandSender() {
        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void sendMessage(String message) {
            print(message);
        }
    };

    /**
     * Creates the named worlds, each with its clock at 0.
     */
    public Server(String... worldNames) {
        Bukkit.setServer(this);
        log.setUseParentHandlers(false);
        log.addHandler(logHandler);
        for (String name : worldNames) {
            worlds.put(name, new World(name));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(args);
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            server.runLine(line);
        }
        server.stop();
    }

    /**
     * Runs a command line as the sender. An unknown command is answered "Unknown command: line";
     * an exception thrown by the command is logged and the server goes on.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandLine.isBlank()) {
            return false;
        }
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: " + commandLine);
            return false;
        }
        try {
            // Unlike Bukkit's PluginCommand, this calls the executor directly: it does not check
            // the command's permission or whether the plugin is enabled, and sends no usage
            // message when the executor returns false.
            return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            log.log(Level.SEVERE, "Unhandled exception executing '" + commandLine + "'", e);
            return false;
        }
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public List<Player> getOnlinePlayers() {
        // This returns a fresh copy on each call, where a Bukkit server hands out an unmodifiable
        // view of its players.
        return new ArrayList<>(onlinePlayers);
    }

    /**
     * Every line that the server printed so far.
     */
    public List<String> getOutput() {
        return output;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    public boolean isDefaultPermission(String permission) {
        return defaultPermissions.contains(permission);
    }

    /**
     * Loads the plugin whose plugin.yml the class loader holds, as a Bukkit server does: builds its
     * main class, binds the commands and default permissions it declares, and enables it.
     */
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream pluginYml = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(pluginYml);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description);
        for (String name : description.getCommands()) {
            commands.put(name.toLowerCase(), new PluginCommand(name));
        }
        defaultPermissions.addAll(description.getDefaultPermissions());
        plugins.add(plugin);
        // The plugin is enabled as soon as it is loaded, whereas a Bukkit server loads every
        // plugin first and enables them afterwards.
        plugin.setEnabled(true);
        return plugin;
    }

    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /**
     * Runs one console line: one of the controls below, or else a server command run as the
     * console.
     */
    public void runLine(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "join" -> {
                    Player player = player(words[1]);
                    player.setWorld(world(words[2]));
                    if (!onlinePlayers.contains(player)) {
                        onlinePlayers.add(player);
                    }
                    pluginManager.callEvent(new PlayerJoinEvent(player));
                }
                case "op" -> player(words[1]).setOp(true);
                case "as" -> dispatchCommand(player(words[1]), line.trim().split(" +", 3)[2]);
                case "move" -> {
                    Player player = player(words[1]);
                    player.setWorld(world(words[2]));
                    pluginManager.callEvent(new PlayerChangedWorldEvent(player));
                }
                case "load" -> {
                    World world = new World(words[1]);
                    worlds.put(world.getName(), world);
                    pluginManager.callEvent(new WorldInitEvent(world));
                    pluginManager.callEvent(new WorldLoadEvent(world));
                }
                case "time" -> world(words[1]).setTime(Long.parseLong(words[2]));
                case "tick" -> {
                    for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                        for (World world : worlds.values()) {
                            world.setTime(world.getTime() + 1);
                        }
                        scheduler.tick();
                    }
                }
                default -> dispatchCommand(console, line);
            }
        } catch (RuntimeException e) {
            print("Cannot run '" + line + "': " + e);
        }
    }

    /**
     * Disables every plugin, cancelling its tasks and listeners, and closes the log.
     */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.setEnabled(false);
            scheduler.cancelTasks(plugin);
            HandlerList.unregisterAll(plugin);
        }
        log.removeHandler(logHandler);
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    private World world(String name) {
        World world = worlds.get(name);
        if (world == null) {
            throw new IllegalArgumentException("No world named " + name);
        }
        return world;
    }
}
