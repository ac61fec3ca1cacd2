/*
 * Keeps one in-memory YAML configuration per ConfFile constant, loading it from disk or, if the
 * file is missing, building and saving a default settings tree. Readers such as getInt, getBoolean
 * and getProperty look up the cached document and fall back to 0, false or null when it isn't
 * loaded or the value is absent. Every setProperty overload, modifyProperty and setPropertyList
 * changes the cache and then rewrites the whole file, while removeProperty changes only memory
 * until the next save. createWorldProperties copies the default values under a world name's own
 * section.
 */
package com.zenvotia.LoreTime.utils;

import static com.zenvotia.LoreTime.utils.ConfFile.SETTINGS;

import com.zenvotia.LoreTime.LoreTime;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configs {

    /**
     * Cache keyed by file. A missing entry is how every accessor detects an unloaded config, and
     * it then returns false, 0 or null instead of touching the disk.
     */
    private final HashMap<ConfFile, YamlConfiguration> _configurations;
    private final LoreTime _plugin;

    public Configs(LoreTime plugin) {
        _plugin = plugin;
        _configurations = new HashMap<ConfFile, YamlConfiguration>();
        // Runs after _plugin is assigned because building the default config reads the server's
        // world list through it. Both branches of loadConfig store a document, so every ConfFile
        // is cached once the constructor returns.
        loadConfig();
    }

    /**
     * Builds the defaults for a file that doesn't exist yet, and only SETTINGS has a case. Its
     * values sit under a "default" section plus the plugin-wide "plugin.options", and
     * createWorldProperties writes the same per-world values under a world's name.
     */
    private void createConfig(ConfFile config, File file) {
        switch (config) {
            case SETTINGS:
                // Put into the map of YamlConfiguration below, so this type must be a
                // YamlConfiguration subclass.
                CommentedYamlConfiguration settingsConf = new CommentedYamlConfiguration();

                settingsConf.addComment("plugin.options.debug",
                        "Whether or not plugin is in debug mode");
                settingsConf.set("plugin.options.debug", false);

                // A snapshot of the worlds loaded at the moment the file is first created, so
                // worlds loaded later are not added here.
                List<String> worlds = new ArrayList<String>();
                for (World w : _plugin.getServer().getWorlds()) {
                    worlds.add(w.getName());
                }
                settingsConf.addComment("plugin.options.worlds",
                        "The worlds the plugin runs on");
                settingsConf.set("plugin.options.worlds", worlds);

                settingsConf.addComment("default.options.color",
                        "Text color for world");
                settingsConf.set("default.options.color", "AQUA");

                settingsConf.addComment("default.options.newdaytime",
                        "Midnight: 18", "Noon: 6",
                        "Sunset: 12", "Sunrise: 0");
                settingsConf.set("default.options.newdaytime", 18);

                settingsConf.addComment("default.options.displayFormat",
                        "%W - Weekday name; %M - Month name; %D - Number of day",
                        "%Y - Year number; %YN - Year name");
                settingsConf.set("default.options.displayFormat", "%W, %M %D, %Y (%YN)");

                settingsConf.addComment("default.options.timeFormat",
                        "12-hour time or 24-hour time");
                settingsConf.set("default.options.timeFormat", 24);

                settingsConf.addComment("default.options.useDaySuffix",
                        "Whether or not to use below day suffixes");
                settingsConf.set("default.options.useDaySuffix", true);

                settingsConf.addComment("default.options.daySuffixes",
                        "Suffixes for days ending in these numbers");
                settingsConf.set("default.options.daySuffixes.0", "th");
                settingsConf.set("default.options.daySuffixes.1", "st");
                settingsConf.set("default.options.daySuffixes.2", "nd");
                settingsConf.set("default.options.daySuffixes.3", "rd");
                settingsConf.set("default.options.daySuffixes.4", "th");
                settingsConf.set("default.options.daySuffixes.5", "th");
                settingsConf.set("default.options.daySuffixes.6", "th");
                settingsConf.set("default.options.daySuffixes.7", "th");
                settingsConf.set("default.options.daySuffixes.8", "th");
                settingsConf.set("default.options.daySuffixes.9", "th");

                settingsConf.addComment("default.notifications",
                        "Notify player on these events");
                settingsConf.set("default.notifications.onJoin", true);
                settingsConf.set("default.notifications.onNewDay", true);
                settingsConf.set("default.notifications.onWorldChange", true);

                settingsConf.addComment("default.year.currentYear",
                        "The current year for this world");
                settingsConf.set("default.year.currentYear", 0);

                String[] years = {"Year of the Creeper", "Year of the Zombie",
                    "Year of the Skeleton", "Year of the Blaze",
                    "Year of the Ghast", "Year of the Giant",
                    "Year of the Silverfish", "Year of the Spider",
                    "Year of the PigZombie", "Year of Herobrine",
                    "Year of the Enderman", "Year of the Slime"};

                settingsConf.addComment("default.year.yearNames",
                        "Names for different years");
                settingsConf.set("default.year.yearNames", Arrays.asList(years));

                settingsConf.addComment("default.month.currentMonth",
                        "The current month for this world");
                settingsConf.set("default.month.currentMonth", 0);

                String[] months = {"January", "February", "March",
                    "April", "May", "June", "July", "August",
                    "September", "October", "November", "December"};

                settingsConf.addComment("default.month.monthNames",
                        "Names for different months");
                settingsConf.set("default.month.monthNames", Arrays.asList(months));

                settingsConf.addComment("default.day.currentDay",
                        "The current day for this world");
                settingsConf.set("default.day.currentDay", 0);

                String[] days = {
                    "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
                    "Friday", "Saturday"};

                settingsConf.addComment("default.day.dayNames",
                        "Names for different days");
                settingsConf.set("default.day.dayNames", Arrays.asList(days));

                // Keys are the month names themselves, not indexes. The defaults add up to 12 × 35
                // = 420 days.
                for (String month : months) {
                    settingsConf.set("default.day.daysPerMonth." + month, 35);
                }

                String[] cmd = {""};
                // Holiday entries are nested under two numeric keys, and each has a name and a
                // command list with one element.
                settingsConf.set("default.day.holidays.0.0.name", "New Year's Day");
                settingsConf.set("default.day.holidays.0.0.command", Arrays.asList(cmd));
                settingsConf.set("default.day.holidays.1.0.name", "First Day");
                settingsConf.set("default.day.holidays.1.0.command", Arrays.asList(cmd));

                // An IOException here is caught and not logged. The defaults are still cached
                // below, so they are used for this run, but loadConfig will find no file on the
                // next start and build them again.
                try {
                    settingsConf.save(file);
                } catch (IOException ex) {
                }
                _configurations.put(config, settingsConf);
                break;
        }
    }

    /**
     * Load the world properties into the properties file.
     *
     * @param worldName the name of the world attached to these properties
     */
    public void createWorldProperties(String worldName) {
        // Set the time and date format
        setProperty(SETTINGS, worldName + ".options.color", "AQUA");
        // Each of the 40 set calls in this method rewrites the whole file when the config is
        // loaded, and saveConfig writes it once more at the end. An int literal such as 18 boxes
        // to the Integer overload and true picks the boolean one. Calling this for a world that
        // already has a section resets its current year, month and day to 0 and replaces its name
        // lists.
        setProperty(SETTINGS, worldName + ".options.newdaytime", 18);
        setProperty(SETTINGS, worldName + ".options.displayFormat", "%W, %M %D, %Y (%YN)");
        setProperty(SETTINGS, worldName + ".options.timeFormat", 24);
        setProperty(SETTINGS, worldName + ".options.useDaySuffix", true);
        setProperty(SETTINGS, worldName + ".options.daySuffixes.0", "th");
        setProperty(SETTINGS, worldName + ".options.daySuffixes.1", "st");
        setProperty(SETTINGS, worldName + ".options.daySuffixes.2", "nd");
        setProperty(SETTINGS, worldName + ".options.daySuffixes.3", "rd");
        setProperty(SETTINGS, worldName + ".options.daySuffixes.4", "th");
        setProperty(SETTINGS, worldName + ".options.daySuffixes.5", "th");
        setProperty(SETTINGS, worldName + ".options.daySuffixes.6", "th");
        setProperty(SETTINGS, worldName + ".options.daySuffixes.7", "th");
        setProperty(SETTINGS, worldName + ".options.daySuffixes.8", "th");
        setProperty(SETTINGS, worldName + ".options.daySuffixes.9", "th");
        // Set notification properties
        setProperty(SETTINGS, worldName + ".notifications.onJoin", true);
        setProperty(SETTINGS, worldName + ".notifications.onNewDay", true);
        setProperty(SETTINGS, worldName + ".notifications.onWorldChange", true);
        // Set year properties
        setProperty(SETTINGS, worldName + ".year.currentYear", 0);
        String[] years = {"Year of the Creeper", "Year of the Zombie",
            "Year of the Skeleton", "Year of the Blaze",
            "Year of the Ghast", "Year of the Giant",
            "Year of the Silverfish", "Year of the Spider",
            "Year of the PigZombie", "Year of Herobrine",
            "Year of the Enderman", "Year of the Slime"};
        setPropertyList(SETTINGS, worldName + ".year.yearNames", years);
        // Set month properties
        setProperty(SETTINGS, worldName + ".month.currentMonth", 0);
        String[] months = {"January", "February", "March",
            "April", "May", "June", "July", "August",
            "September", "October", "November", "December"};
        setPropertyList(SETTINGS, worldName + ".month.monthNames", months);
        // Set day properties
        setProperty(SETTINGS, worldName + ".day.currentDay", 0);
        String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
            "Friday", "Saturday"};
        setPropertyList(SETTINGS, worldName + ".day.dayNames", days);
        for (String month : months) {
            setProperty(SETTINGS, worldName + ".day.daysPerMonth."
                    + month, 35);
        }
        String[] cmd = {""};
        setProperty(SETTINGS, worldName + ".day.holidays.0.0.name", "New Year's Day");
        setPropertyList(SETTINGS, worldName + ".day.holidays.0.0.command", cmd);
        setProperty(SETTINGS, worldName + ".day.holidays.1.0.name", "First Day");
        setPropertyList(SETTINGS, worldName + ".day.holidays.1.0.command", cmd);
        saveConfig();
    }

    /**
     * Reads the value as a string and parses it, so only "true" in any letter case gives true. A
     * missing key, where the string is null, or values like "yes" or 1 all give false, as does an
     * unloaded config.
     */
    public boolean getBoolean(ConfFile file, String path) {
        FileConfiguration conf = _configurations.get(file);
        if (conf != null) {
            String propS = conf.getString(path);
            return Boolean.parseBoolean(propS);
        }
        return false;
    }

    /**
     * Get the keys in a config file
     *
     * @param file The file to use
     * @return the key set
     */
    public Set<String> getConfigKeys(ConfFile file) {
        // Lists keys deeply, so nested paths appear in dotted form: "world.options.color" comes
        // with its parents "world" and "world.options". Returns null rather than an empty set when
        // the file isn't loaded.
        FileConfiguration conf = _configurations.get(file);
        if (conf != null) {
            return conf.getKeys(true);
        }
        return null;
    }

    /**
     * Retrieve a configuration section
     *
     * @param file the configuration file to use
     * @param path the path to the configuration
     * @return the configuration section
     */
    public ConfigurationSection getConfigurationSection(ConfFile file,
            String path) {
        // Null both when the file isn't loaded and, in Bukkit, when the path doesn't hold a
        // section.
        FileConfiguration conf = _configurations.get(file);
        if (conf != null) {
            return conf.getConfigurationSection(path);
        }
        return null;
    }

    /**
     * Get an integer from a config
     *
     * @param file configuration file to use
     * @param path path to the integer
     * @return the integer
     */
    public int getInt(ConfFile file, String path) {
        // Like getBoolean, this goes through the string form. "35" gives 35, while a missing key
        // (parseInt of null), "abc" or "3.5" throws NumberFormatException, which is caught here
        // and gives 0, so a stored 0 can't be told apart from a failure.
        FileConfiguration conf = _configurations.get(file);
        if (conf != null) {
            String propS = conf.getString(path);
            int prop = 0;
            try {
                prop = Integer.parseInt(propS);
            } catch (NumberFormatException nfe) {
            }
            return prop;
        }
        return 0;
    }

    /**
     * Get the property of a config
     *
     * @param file the config to use
     * @param path the path to the property
     * @return the property value, or null if it is missing
     */
    public String getProperty(ConfFile file, String path) {
        // The literal "NULL" is the fallback for a missing path, so a missing key and a stored
        // "null" in any case are treated the same way. The path is cleared in memory only, not
        // saved, and null is returned: a value "Null" is removed and gives null.
        FileConfiguration conf = _configurations.get(file);
        if (conf != null) {
            String prop = conf.getString(path, "NULL");
            if (!prop.equalsIgnoreCase("NULL")) {
                return prop;
            } else {
                conf.set(path, null);
            }
        }
        return null;
    }

    /**
     * Unlike getProperty, this check is case-sensitive and applies per element, so [a, NULL] is
     * cleared from memory and gives null. A missing path gives Bukkit's empty list, which is
     * returned as it is.
     */
    public List<String> getPropertyList(ConfFile file, String path) {
        FileConfiguration conf = _configurations.get(file);
        if (conf != null) {
            List<String> prop = conf.getStringList(path);
            if (!prop.contains("NULL")) {
                return prop;
            } else {
                conf.set(path, null);
            }
        }
        return null;
    }

    /**
     * True for a full dotted path or any section prefix of one, because getConfigKeys lists keys
     * deeply. The conf null check makes sure keys is not null here.
     */
    public boolean keyMatches(ConfFile file, String path) {
        FileConfiguration conf = _configurations.get(file);
        if (conf != null) {
            Set<String> keys = getConfigKeys(file);
            if (keys.contains(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Load the configs into memory
     */
    public void loadConfig() {
        // Can be called again to reload. An existing file replaces the cached document and drops
        // unsaved in-memory changes, such as removals from removeProperty or from the clearing in
        // getProperty. A missing file gets its directory created and its defaults written by
        // createConfig.
        for (ConfFile file : ConfFile.values()) {
            File confFile = new File(file.getPath());
            if (confFile.exists()) {
                if (_configurations.containsKey(file)) {
                    _configurations.remove(file);
                }
                YamlConfiguration conf = YamlConfiguration.loadConfiguration(confFile);
                _configurations.put(file, conf);
            } else {
                File parentFile = confFile.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                createConfig(file, confFile);
            }
        }
    }

    /**
     * Modify an existing property
     *
     * @param file the property file
     * @param path the target property to be modified
     * @param value the new value
     * @return true if the config was loaded
     */
    public boolean modifyProperty(ConfFile file, String path, boolean value) {
        // Same effect as the boolean setProperty: it sets the value in memory, saves the whole
        // file and returns true whenever the config is loaded, even if the save failed and was
        // only logged.
        FileConfiguration conf = _configurations.get(file);
        if (conf != null) {
            conf.set(path, value);
            try {
                conf.save(new File(file.getPath()));
            } catch (IOException ex) {
                Messenger.logSevere("Could not save " + file.getPath() + ": " + ex.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * Uses Bukkit's contains, so a path that exists as a section also counts. False when the file
     * isn't loaded.
     */
    public boolean propertyExists(ConfFile file, String path) {
        FileConfiguration conf = _configurations.get(file);
        if (conf != null && conf.contains(path)) {
            return true;
        }
        return false;
    }

    /**
     * Changes memory only. The removal reaches disk with the next saveConfig or any set call on
     * the same file, since those save the entire document.
     */
    public boolean removeProperty(ConfFile file, String path) {
        FileConfiguration conf = _configurations.get(file);
        if (conf != null) {
            conf.set(path, null);
            return true;
        }
        return false;
    }

    /**
     * Writes every loaded config. A write error is logged.
     */
    public void saveConfig() {
        // Errors are logged through Messenger's static logger, so Messenger must be constructed
        // before a save error can be reported.
        for (ConfFile file : ConfFile.values()) {
            if (_configurations.containsKey(file)) {
                try {
                    FileConfiguration conf = _configurations.get(file);
                    conf.save(new File(file.getPath()));
                } catch (IOException ex) {
                    Messenger.logSevere("Could not save " + file.getPath() + ": " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Create a boolean property
     *
     * @param file the file to add the property to
     * @param path the path to the new property
     * @param b the boolean value
     * @return true if the config was loaded
     */
    public boolean setProperty(ConfFile file, String path, boolean b) {
        // Sets the value, then rewrites the whole file right away, so each call costs one disk
        // write. True only means the config was loaded, not that the save worked.
        FileConfiguration conf = _configurations.get(file);
        if (conf != null) {
            conf.set(path, b);
            try {
                conf.save(new File(file.getPath()));
            } catch (IOException ex) {
                Messenger.logSevere("Could not save " + file.getPath() + ": " + ex.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * Create a property
     *
     * @param file the file to add the property to
     * @param path the path to the new property
     * @param value the value of the new property
     * @return true if the config was loaded
     */
    public boolean setProperty(ConfFile file, String path, Double value) {
        // A double literal argument reaches this boxed Double overload, while an int literal goes
        // to the Integer one.
        FileConfiguration conf = _configurations.get(file);
        if (conf != null) {
            conf.set(path, value);
            try {
                conf.save(new File(file.getPath()));
            } catch (IOException ex) {
                Messenger.logSevere("Could not save " + file.getPath() + ": " + ex.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * Create a property
     *
     * @param file the file to add the property to
     * @param path the path to the new property
     * @param integer the value of the new property
     * @return true if the config was loaded
     */
    public boolean setProperty(ConfFile file, String path, Integer integer) {
        // Also picked for int arguments through boxing, for example the 18 and 24 that
        // createWorldProperties passes.
        FileConfiguration conf = _configurations.get(file);
        if (conf != null) {
            conf.set(path, integer);
            try {
                conf.save(new File(file.getPath()));
            } catch (IOException ex) {
                Messenger.logSevere("Could not save " + file.getPath() + ": " + ex.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * Create a property
     *
     * @param file the file to add the property to
     * @param path the path to the new property
     * @param value the value of the new property
     * @return true if the config was loaded
     */
    public boolean setProperty(ConfFile file, String path, String value) {
        // Strings are stored as given, but getProperty returns null and clears the path if the
        // text reads "null" in any case.
        FileConfiguration conf = _configurations.get(file);
        if (conf != null) {
            conf.set(path, value);
            try {
                conf.save(new File(file.getPath()));
            } catch (IOException ex) {
                Messenger.logSevere("Could not save " + file.getPath() + ": " + ex.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * Create a property list
     *
     * @param file the file to add property to
     * @param path the path to the property
     * @param split the values to store as a list
     * @return true if the config was loaded
     */
    public boolean setPropertyList(ConfFile file, String path, String[] split) {
        // The array is wrapped as a list before it is stored, so YAML writes it as a sequence that
        // getPropertyList can read. An element exactly "NULL" would make getPropertyList clear the
        // path.
        FileConfiguration conf = _configurations.get(file);
        if (conf != null) {
            List<String> list = Arrays.asList(split);
            conf.set(path, list);
            try {
                conf.save(new File(file.getPath()));
            } catch (IOException ex) {
                Messenger.logSevere("Could not save " + file.getPath() + ": " + ex.getMessage());
            }
            return true;
        }
        return false;
    }

}
