/*
 * Stores and renders a per-world custom calendar kept in the SETTINGS configuration, and formats
 * each world's clock as a wall-clock time. The constructor sets up the shared helpers, attaches
 * the loretime command executor, and schedules a one-off task plus a task that repeats every ten
 * ticks. Most settings come in three forms. A String variant and a World variant read the named
 * world's key and fall back to the matching default key. An InWorld variant uses the world's own
 * section only when its name is listed under plugin.options.worlds, and otherwise the section
 * named default. displayString pulls the day, weekday, month, year, year name and clock time
 * through these getters and substitutes them into the display format.
 */
package com.zenvotia.LoreTime;

import com.zenvotia.LoreTime.commands.LoreTimeCommand;
import com.zenvotia.LoreTime.utils.ConfFile;
import com.zenvotia.LoreTime.utils.Configs;
import com.zenvotia.LoreTime.utils.Messenger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;

/**
 * The plugin and the instance are static, so getPlugin and instance reflect whichever object was
 * constructed most recently.
 */
public class LoreTimeAPI {
    private static LoreTime _plugin;
    private Configs _configs;
    private final LoreTimeCommand ltCmd;
    /**
     * Set by the constructor to the object being built, and stays null until one has been
     * constructed.
     */
    public static LoreTimeAPI instance;
    private final LoreTimeLoadedTask ltLoadTask;
    private final GameTimeRunnable gtRun;

    public static LoreTime getPlugin() {
        return _plugin;
    }

    public static List<String> worlds = new ArrayList<String>();

    /**
     * The steps run in order. Messenger and Configs are created first, then the command executor
     * is attached, then the tasks are scheduled and the listener is built. Constructing a second
     * instance repeats every registration and schedules another pair of tasks, and it replaces the
     * static plugin and instance.
     */
    public LoreTimeAPI(LoreTime plugin) {
        _plugin = plugin;
        instance = this;

        // Created only for the effect of its constructor, because the reference is discarded.
        new Messenger(_plugin);

        this.setConfigs(new Configs(_plugin));

        this.ltCmd = new LoreTimeCommand(_plugin);
        // getCommand gives null when the plugin description declares no loretime command, so that
        // entry must exist for this call to succeed.
        _plugin.getCommand("loretime").setExecutor(this.ltCmd);

        this.ltLoadTask = new LoreTimeLoadedTask(_plugin);
        // Bukkit runs this task once on the main server thread after one tick, so it cannot run
        // before this constructor returns.
        _plugin.getServer().getScheduler().scheduleSyncDelayedTask(_plugin, this.ltLoadTask, 1L);

        // Built for the effect of its constructor, because no reference to the listener is kept.
        new LoreTimeListener(_plugin);
        
        gtRun = new GameTimeRunnable();
        // The first run comes after 10 ticks and later runs come every 10 ticks, which is twice a
        // second at the normal 20 ticks per second. The returned task id is not stored.
        _plugin.getServer().getScheduler().scheduleSyncRepeatingTask(_plugin, gtRun, 10L, 10L);
        Messenger.logInfo("v" + getPlugin().getDescription().getVersion() + " enabled.");
    }

    /**
     * Gives an empty string for a null world. Otherwise every calendar piece comes from the
     * InWorld getters, so an unlisted world is rendered from the default section, while %T still
     * reads this world's own clock.
     */
    public String displayString(World world) {
        String display = "";
        if (world != null) {
            String day = "";
            // The stored day is zero-based and the shown day is one-based, so a stored 0 is shown
            // as 1.
            Integer current = _plugin.getAPI().getDayInWorld(world) + 1;
            // The suffix is picked by the last decimal digit of the shown day: last digit d uses
            // entry d of the ten-entry suffix list. Each later test overwrites day only when its
            // digit matches. For example, a stored 21 gives current 22, which ends in 2, so day
            // becomes 22 plus entry 2. Numbers in the teens follow the same rule, so 11 uses entry
            // 1 and 13 uses entry 3.
            if (_plugin.getAPI().getUseDaySuffixInWorld(world)) {
                day = current + _plugin.getAPI().getDaySuffixesInWorld(world).get(0);
                if (current.toString().endsWith("0") && current.toString().length() == 2) {
                    day = current + _plugin.getAPI().getDaySuffixesInWorld(world).get(0);
                }
                if (current.toString().endsWith("1")) {
                    day = current + _plugin.getAPI().getDaySuffixesInWorld(world).get(1);
                }
                if (current.toString().endsWith("2")) {
                    day = current + _plugin.getAPI().getDaySuffixesInWorld(world).get(2);
                }
                if (current.toString().endsWith("3")) {
                    day = current + _plugin.getAPI().getDaySuffixesInWorld(world).get(3);
                }
                if (current.toString().endsWith("4")) {
                    day = current + _plugin.getAPI().getDaySuffixesInWorld(world).get(4);
                }
                if (current.toString().endsWith("5")) {
                    day = current + _plugin.getAPI().getDaySuffixesInWorld(world).get(5);
                }
                if (current.toString().endsWith("6")) {
                    day = current + _plugin.getAPI().getDaySuffixesInWorld(world).get(6);
                }
                if (current.toString().endsWith("7")) {
                    day = current + _plugin.getAPI().getDaySuffixesInWorld(world).get(7);
                }
                if (current.toString().endsWith("8")) {
                    day = current + _plugin.getAPI().getDaySuffixesInWorld(world).get(8);
                }
                if (current.toString().endsWith("9")) {
                    day = current + _plugin.getAPI().getDaySuffixesInWorld(world).get(9);
                }
            } else {
                day = current.toString();
            }

            // The weekday is computed from the zero-based stored day, which getWeekDay reduces to
            // an index into the day names. With seven names, a stored day of 9 gives index 2, the
            // third name.
            String weekday = _plugin.getAPI().getDayNamesInWorld(world).get(this.getWeekDay(world, _plugin.getAPI().getDayInWorld(world)));
            // The month is a zero-based index, so a stored 0 names the first entry of the month
            // list, and a stored value at or past the end of the list throws
            // IndexOutOfBoundsException.
            String month = this.getMonthNameFromNumber(world, this.getCurrentMonthInWorld(world));
            // The year number is shown exactly as stored, without the plus one applied to the day.
            String year = Integer.toString(_plugin.getAPI().getCurrentYearInWorld(world));
            // The year name cycles through the year-name list. With the twelve fallback names,
            // year 14 gives index 2.
            String yearName = this.getYearNameFromNumber(world, this.getCurrentYearInWorld(world));
            // When neither the world section nor the default section has a format, the fixed
            // fallback is used, and it contains no %T or %YN token.
            String format = _plugin.getAPI().getDisplayFormatInWorld(world);

            // replaceFirst reads the token as a regular expression. Each value is quoted, so a name
            // that holds "$" or "\" is shown as written. Only the first occurrence of each token is
            // filled.
            format = format.replaceFirst("%W", Matcher.quoteReplacement(weekday));
            format = format.replaceFirst("%M", Matcher.quoteReplacement(month));
            format = format.replaceFirst("%D", Matcher.quoteReplacement(day));
            // %YN must be replaced before %Y, which is its prefix
            format = format.replaceFirst("%YN", Matcher.quoteReplacement(yearName));
            format = format.replaceFirst("%Y", Matcher.quoteReplacement(year));
            // %T is filled with the time of this world, formatted in the 12-hour or 24-hour style
            // that getTimeFormatInWorld selects.
            format = format.replaceFirst("%T", Matcher.quoteReplacement(this.getTime(world)));

            display = format;
        }
        return display;
    }

    /**
     * Reads the world's color name and falls back to default.options.color when the world has
     * none. The name is upper-cased before the enum lookup, so aqua and AQUA both give
     * ChatColor.AQUA.
     */
    public ChatColor getColor(String worldName) {
        String color = this.getConfigs().getProperty(ConfFile.SETTINGS, worldName + ".options.color");
        if (color == null) {
            color = this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.color");
        }
        // A name that is not a ChatColor constant gives AQUA. color is null here only when both the
        // world entry and the default entry are missing, and toUpperCase then throws.
        ChatColor cc;
        try {
            cc = ChatColor.valueOf(color.toUpperCase());
        } catch (IllegalArgumentException e) {
            cc = null;
        }
        if (cc != null) {
            return cc;
        } else {
            return ChatColor.AQUA;
        }
    }

    /**
     * Performs the same lookup as the name variant, keyed by world.getName(). It needs a non-null
     * world, because the name is read before anything else.
     */
    public ChatColor getColor(World world) {
        String color = this.getConfigs().getProperty(ConfFile.SETTINGS, world.getName() + ".options.color");
        if (color == null) {
            color = this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.color");
        }
        ChatColor cc;
        try {
            cc = ChatColor.valueOf(color.toUpperCase());
        } catch (IllegalArgumentException e) {
            cc = null;
        }
        if (cc != null) {
            return cc;
        } else {
            return ChatColor.AQUA;
        }
    }

    /**
     * A null or unlisted world reads the color from the default section. A listed world still
     * falls back to default.options.color when it has no color of its own.
     */
    public ChatColor getColorInWorld(World world) {
        if (this.isWorldInWorldList(world)) {
            return this.getColor(world);
        } else {
            return this.getColor("default");
        }
    }

    public Configs getConfigs() {
        return this._configs;
    }

    /**
     * The world key is tested with keyMatches before it is read, and the default key is used when
     * that test fails. A null from getInt gives 0, so an absent value reads as the first day.
     */
    public int getCurrentDay(String worldName) {
        Integer value = 0;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".day.currentDay")) {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, worldName + ".day.currentDay");
        } else {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, "default.day.currentDay");
        }
        if (value != null) {
            return value;
        } else {
            return 0;
        }
    }

    /**
     * World form of the name variant. It builds its keys from world.getName(), so the world must
     * not be null.
     */
    public int getCurrentDay(World world) {
        Integer value = 0;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".day.currentDay")) {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, world.getName() + ".day.currentDay");
        } else {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, "default.day.currentDay");
        }
        if (value != null) {
            return value;
        } else {
            return 0;
        }
    }

    /**
     * The result is a zero-based index used directly against the month-name list, and it is 0 when
     * neither key yields a value.
     */
    public int getCurrentMonth(String worldName) {
        Integer value = 0;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".month.currentMonth")) {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, worldName + ".month.currentMonth");
        } else {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, "default.month.currentMonth");
        }
        if (value != null) {
            return value;
        } else {
            return 0;
        }
    }

    public int getCurrentMonth(World world) {
        Integer value = 0;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".month.currentMonth")) {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, world.getName() + ".month.currentMonth");
        } else {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, "default.month.currentMonth");
        }
        if (value != null) {
            return value;
        } else {
            return 0;
        }
    }

    /**
     * A listed world reads its own month, while any other world, null included, reads the month of
     * the default section.
     */
    public int getCurrentMonthInWorld(World world) {
        if (this.isWorldInWorldList(world)) {
            return this.getCurrentMonth(world);
        } else {
            return this.getCurrentMonth("default");
        }
    }

    /**
     * An absent year reads as 0, which getYearNameFromNumber maps to the first year name.
     */
    public int getCurrentYear(String worldName) {
        Integer value = 0;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".year.currentYear")) {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, worldName + ".year.currentYear");
        } else {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, "default.year.currentYear");
        }
        if (value != null) {
            return value;
        } else {
            return 0;
        }
    }

    public int getCurrentYear(World world) {
        Integer value = 0;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".year.currentYear")) {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, world.getName() + ".year.currentYear");
        } else {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, "default.year.currentYear");
        }
        if (value != null) {
            return value;
        } else {
            return 0;
        }
    }

    /**
     * Listed worlds use their own year, and every other world shares the year of the default
     * section.
     */
    public int getCurrentYearInWorld(World world) {
        if (this.isWorldInWorldList(world)) {
            return this.getCurrentYear(world);
        } else {
            return this.getCurrentYear("default");
        }
    }

    /**
     * The day getter that displayString uses: a null or unlisted world gets the day of the default
     * section.
     */
    public int getDayInWorld(World world) {
        if (this.isWorldInWorldList(world)) {
            return this.getCurrentDay(world);
        } else {
            return this.getCurrentDay("default");
        }
    }

    /**
     * The seven English weekday names are used only when the list read is empty. That fallback
     * comes from Arrays.asList, so it is fixed-size and rejects add and remove.
     */
    public List<String> getDayNames(String worldName) {
        List<String> dayNames = null;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".day.dayNames")) {
            dayNames = this.getConfigs().getPropertyList(ConfFile.SETTINGS, worldName + ".day.dayNames");
        } else {
            dayNames = this.getConfigs().getPropertyList(ConfFile.SETTINGS, "default.day.dayNames");
        }
        if (!dayNames.isEmpty()) {
            return dayNames;
        } else {
            String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

            return Arrays.asList(days);
        }
    }

    /**
     * World form, with the same fallback rule. The section is chosen by keyMatches on the world's
     * day.dayNames key.
     */
    public List<String> getDayNames(World world) {
        List<String> dayNames = null;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".day.dayNames")) {
            dayNames = this.getConfigs().getPropertyList(ConfFile.SETTINGS, world.getName() + ".day.dayNames");
        } else {
            dayNames = this.getConfigs().getPropertyList(ConfFile.SETTINGS, "default.day.dayNames");
        }
        if (!dayNames.isEmpty()) {
            return dayNames;
        } else {
            String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
            return Arrays.asList(days);
        }
    }

    /**
     * The size of this list sets the length of the week that getWeekDay wraps against.
     */
    public List<String> getDayNamesInWorld(World world) {
        if (this.isWorldInWorldList(world)) {
            return this.getDayNames(world);
        } else {
            return this.getDayNames("default");
        }
    }

    /**
     * month is the zero-based index given to getMonthNameFromNumber, which takes the names from
     * the loaded world of that name when one exists. When neither section has an entry under that
     * month name, getInt gives null and 35 is returned.
     */
    public int getDaysPerMonth(String worldName, int month) {
        Integer value = 0;
        // The key is built from the month name, so renaming the months changes which daysPerMonth
        // entries apply.
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".day.daysPerMonth." + this.getMonthNameFromNumber(worldName, month))) {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, worldName + ".day.daysPerMonth." + this.getMonthNameFromNumber(worldName, month));
        } else {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, "default.day.daysPerMonth." + this.getMonthNameFromNumber(worldName, month));
        }
        if (value != null) {
            return value;
        } else {
            return 35;
        }
    }

    /**
     * The month name comes from getMonthNamesInWorld. For an unlisted world, the key is therefore
     * built from the default month names, but under this world's own prefix first.
     */
    public int getDaysPerMonth(World world, int month) {
        Integer value = 0;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".day.daysPerMonth." + this.getMonthNameFromNumber(world, month))) {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, world.getName() + ".day.daysPerMonth." + this.getMonthNameFromNumber(world, month));
        } else {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, "default.day.daysPerMonth." + this.getMonthNameFromNumber(world, month));
        }
        if (value != null) {
            return value;
        } else {
            return 35;
        }
    }

    /**
     * Routes by the world list: listed worlds read their own daysPerMonth entries and all others
     * read the entries of the default section.
     */
    public int getDaysPerMonthInWorld(World world, int month) {
        if (this.isWorldInWorldList(world)) {
            return this.getDaysPerMonth(world, month);
        } else {
            return this.getDaysPerMonth("default", month);
        }
    }

    /**
     * When the daySuffixes key matches for this world, all ten entries 0 to 9 are read from the
     * world, and otherwise all ten are read from the default section. Entry d is the suffix for a
     * shown day whose last digit is d, which is how displayString indexes this list.
     */
    public List<String> getDaySuffixes(String worldName) {
        List<String> daySuffixes = new ArrayList<String>();
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".options.daySuffixes")) {
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, worldName + ".options.daySuffixes.0"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, worldName + ".options.daySuffixes.1"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, worldName + ".options.daySuffixes.2"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, worldName + ".options.daySuffixes.3"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, worldName + ".options.daySuffixes.4"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, worldName + ".options.daySuffixes.5"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, worldName + ".options.daySuffixes.6"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, worldName + ".options.daySuffixes.7"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, worldName + ".options.daySuffixes.8"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, worldName + ".options.daySuffixes.9"));
        } else {
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.0"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.1"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.2"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.3"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.4"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.5"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.6"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.7"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.8"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.9"));
        }
        if (!daySuffixes.isEmpty()) {
            return daySuffixes;
        } else {
            String[] suffixes = {"th", "st", "nd", "rd"};
            return Arrays.asList(suffixes);
        }
    }

    /**
     * World form: the same ten-entry read, keyed by world.getName().
     */
    public List<String> getDaySuffixes(World world) {
        List<String> daySuffixes = new ArrayList<String>();
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".options.daySuffixes")) {
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, world.getName() + ".options.daySuffixes.0"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, world.getName() + ".options.daySuffixes.1"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, world.getName() + ".options.daySuffixes.2"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, world.getName() + ".options.daySuffixes.3"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, world.getName() + ".options.daySuffixes.4"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, world.getName() + ".options.daySuffixes.5"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, world.getName() + ".options.daySuffixes.6"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, world.getName() + ".options.daySuffixes.7"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, world.getName() + ".options.daySuffixes.8"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, world.getName() + ".options.daySuffixes.9"));
        } else {
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.0"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.1"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.2"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.3"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.4"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.5"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.6"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.7"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.8"));
            daySuffixes.add(this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.daySuffixes.9"));
        }
        if (!daySuffixes.isEmpty()) {
            return daySuffixes;
        } else {
            String[] suffixes = {"th", "st", "nd", "rd"};
            return Arrays.asList(suffixes);
        }
    }

    /**
     * displayString calls this form, so an unlisted world always takes its suffixes from the
     * default section.
     */
    public List<String> getDaySuffixesInWorld(World world) {
        if (this.isWorldInWorldList(world)) {
            return this.getDaySuffixes(world);
        } else {
            return this.getDaySuffixes("default");
        }
    }

    /**
     * A single global flag under plugin.options that applies to every world rather than to one
     * section.
     */
    public boolean getDebug() {
        return this.getConfigs().getBoolean(ConfFile.SETTINGS, "plugin.options.debug");
    }

    /**
     * displayString recognises the tokens %W, %M, %D, %YN, %Y and %T. The fixed fallback applies
     * only when getProperty gives null for both the world key and the default key.
     */
    public String getDisplayFormat(String worldName) {
        String format = null;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".options.displayFormat")) {
            format = this.getConfigs().getProperty(ConfFile.SETTINGS, worldName + ".options.displayFormat");
        } else {
            format = this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.displayFormat");
        }
        if (format != null) {
            return format;
        } else {
            return "%W, %M %D, %Y";
        }
    }

    /**
     * World form, keyed by world.getName(). It needs a non-null world.
     */
    public String getDisplayFormat(World world) {
        String format = null;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".options.displayFormat")) {
            format = this.getConfigs().getProperty(ConfFile.SETTINGS, world.getName() + ".options.displayFormat");
        } else {
            format = this.getConfigs().getProperty(ConfFile.SETTINGS, "default.options.displayFormat");
        }
        if (format != null) {
            return format;
        } else {
            return "%W, %M %D, %Y";
        }
    }

    /**
     * Unlisted worlds share the format of the default section, so a single change to it affects
     * all of them.
     */
    public String getDisplayFormatInWorld(World world) {
        if (this.isWorldInWorldList(world)) {
            return this.getDisplayFormat(world);
        } else {
            return this.getDisplayFormat("default");
        }
    }

    /**
     * Note the argument order of day then month, while the configuration keys are built with the
     * month first.
     */
    public List<String> getHolidayCommandInWorld(World world, int day, int month) {
        if (this.isWorldInWorldList(world)) {
            return this.getHolidayCommands(world, day, month);
        } else {
            return this.getHolidayCommands("default", day, month);
        }
    }

    /**
     * Holidays are stored under day.holidays.<month>.<day>, so month 3, day 14 reads
     * holidays.3.14.command. The section is chosen by whether the .name entry exists. A world
     * holiday that has a name but no command list therefore does not fall back to the command list
     * of the default section.
     */
    public List<String> getHolidayCommands(String worldName, int day, int month) {
        List<String> holiday = null;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".day.holidays." + String.valueOf(month) + "." + String.valueOf(day) + ".name")) {
            holiday = this.getConfigs().getPropertyList(ConfFile.SETTINGS, worldName + ".day.holidays." + String.valueOf(month) + "." + String.valueOf(day) + ".command");
        } else {
            holiday = this.getConfigs().getPropertyList(ConfFile.SETTINGS, "default.day.holidays." + String.valueOf(month) + "." + String.valueOf(day) + ".command");
        }
        return holiday;
    }

    /**
     * World form with the same rule: the presence of the .name entry decides the section, and the
     * .command list is read from that section.
     */
    public List<String> getHolidayCommands(World world, int day, int month) {
        List<String> holiday = null;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".day.holidays." + String.valueOf(month) + "." + String.valueOf(day) + ".name")) {
            holiday = this.getConfigs().getPropertyList(ConfFile.SETTINGS, world.getName() + ".day.holidays." + String.valueOf(month) + "." + String.valueOf(day) + ".command");
        } else {
            holiday = this.getConfigs().getPropertyList(ConfFile.SETTINGS, "default.day.holidays." + String.valueOf(month) + "." + String.valueOf(day) + ".command");
        }
        return holiday;
    }

    /**
     * Uses the same section choice as getHolidayCommands, based on the .name entry, and returns
     * the value read from the chosen .name key.
     */
    public String getHolidayName(String worldName, int day, int month) {
        String holiday = null;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".day.holidays." + String.valueOf(month) + "." + String.valueOf(day) + ".name")) {
            holiday = this.getConfigs().getProperty(ConfFile.SETTINGS, worldName + ".day.holidays." + String.valueOf(month) + "." + String.valueOf(day) + ".name");
        } else {
            holiday = this.getConfigs().getProperty(ConfFile.SETTINGS, "default.day.holidays." + String.valueOf(month) + "." + String.valueOf(day) + ".name");
        }
        return holiday;
    }

    public String getHolidayName(World world, int day, int month) {
        String holiday = null;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".day.holidays." + String.valueOf(month) + "." + String.valueOf(day) + ".name")) {
            holiday = this.getConfigs().getProperty(ConfFile.SETTINGS, world.getName() + ".day.holidays." + String.valueOf(month) + "." + String.valueOf(day) + ".name");
        } else {
            holiday = this.getConfigs().getProperty(ConfFile.SETTINGS, "default.day.holidays." + String.valueOf(month) + "." + String.valueOf(day) + ".name");
        }
        return holiday;
    }

    /**
     * A null or unlisted world looks up its holiday names in the default section.
     */
    public String getHolidayNameInWorld(World world, int day, int month) {
        if (this.isWorldInWorldList(world)) {
            return this.getHolidayName(world, day, month);
        } else {
            return this.getHolidayName("default", day, month);
        }
    }

    /**
     * number is a zero-based index. List.get throws IndexOutOfBoundsException when the index is
     * negative or past the end of the list.
     */
    public String getMonthNameFromNumber(String worldName, int number) {
        // A name with no loaded world, such as "default", uses that name's month names.
        World world = Bukkit.getWorld(worldName);
        if (world == null) {
            return this.getMonthNames(worldName).get(number);
        } else {
            return _plugin.getAPI().getMonthNamesInWorld(world).get(number);
        }
    }

    /**
     * Routes through getMonthNamesInWorld, so an unlisted world gets the default month names for
     * the same index.
     */
    public String getMonthNameFromNumber(World world, int number) {
        return _plugin.getAPI().getMonthNamesInWorld(world).get(number);
    }

    /**
     * The twelve Gregorian month names are the fallback, used only when the list read is empty.
     */
    public List<String> getMonthNames(String worldName) {
        List<String> monthNames = null;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".month.monthNames")) {
            monthNames = this.getConfigs().getPropertyList(ConfFile.SETTINGS, worldName + ".month.monthNames");
        } else {
            monthNames = this.getConfigs().getPropertyList(ConfFile.SETTINGS, "default.month.monthNames");
        }
        if (!monthNames.isEmpty()) {
            return monthNames;
        } else {
            String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
            return Arrays.asList(months);
        }
    }

    /**
     * World form, keyed by world.getName(). Its result is also the list that
     * setDaysPerMonth(World) walks over.
     */
    public List<String> getMonthNames(World world) {
        List<String> monthNames = null;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".month.monthNames")) {
            monthNames = this.getConfigs().getPropertyList(ConfFile.SETTINGS, world.getName() + ".month.monthNames");
        } else {
            monthNames = this.getConfigs().getPropertyList(ConfFile.SETTINGS, "default.month.monthNames");
        }
        if (!monthNames.isEmpty()) {
            return monthNames;
        } else {
            String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
            return Arrays.asList(months);
        }
    }

    public List<String> getMonthNamesInWorld(World world) {
        if (this.isWorldInWorldList(world)) {
            return this.getMonthNames(world);
        } else {
            return this.getMonthNames("default");
        }
    }

    public int getMonthNumberFromName(World world, String name) {
        // Returns a one-based number, unlike the zero-based index that getMonthNameFromNumber
        // takes. The result is -1 when the name is not in the list.
        int index = _plugin.getAPI().getMonthNamesInWorld(world).indexOf(name);
        return index == -1 ? -1 : index + 1;
    }

    /**
     * Returns the configured integer as stored, without any range check, and 18 when neither key
     * yields a value.
     */
    public int getNewDayTime(String worldName) {
        Integer value = 0;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".options.newdaytime")) {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, worldName + ".options.newdaytime");
        } else {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, "default.options.newdaytime");
        }
        if (value != null) {
            return value;
        } else {
            return 18;
        }
    }

    public int getNewDayTime(World world) {
        Integer value = 0;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".options.newdaytime")) {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, world.getName() + ".options.newdaytime");
        } else {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, "default.options.newdaytime");
        }
        if (value != null) {
            return value;
        } else {
            return 18;
        }
    }

    /**
     * A null or unlisted world reads newdaytime from the default section.
     */
    public int getNewDayTimeInWorld(World world) {
        if (this.isWorldInWorldList(world)) {
            return this.getNewDayTime(world);
        } else {
            return this.getNewDayTime("default");
        }
    }

    /**
     * When neither key yields a value, the result is true, so join notifications are on by
     * default.
     */
    public boolean getNotifyOnJoin(String worldName) {
        Boolean value = true;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".notifications.onJoin")) {
            value = this.getConfigs().getBoolean(ConfFile.SETTINGS, worldName + ".notifications.onJoin");
        } else {
            value = this.getConfigs().getBoolean(ConfFile.SETTINGS, "default.notifications.onJoin");
        }
        if (value != null) {
            return value;
        } else {
            return true;
        }
    }

    public boolean getNotifyOnJoin(World world) {
        Boolean value = true;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".notifications.onJoin")) {
            value = this.getConfigs().getBoolean(ConfFile.SETTINGS, world.getName() + ".notifications.onJoin");
        } else {
            value = this.getConfigs().getBoolean(ConfFile.SETTINGS, "default.notifications.onJoin");
        }
        if (value != null) {
            return value;
        } else {
            return true;
        }
    }

    /**
     * Routes by the world list, as the other InWorld getters do.
     */
    public boolean getNotifyOnJoinInWorld(World world) {
        if (this.isWorldInWorldList(world)) {
            return this.getNotifyOnJoin(world);
        } else {
            return this.getNotifyOnJoin("default");
        }
    }

    /**
     * Reads notifications.onNewDay with the same world-then-default fallback, and gives true when
     * neither key yields a value.
     */
    public boolean getNotifyOnNewDay(String worldName) {
        Boolean value = true;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".notifications.onNewDay")) {
            value = this.getConfigs().getBoolean(ConfFile.SETTINGS, worldName + ".notifications.onNewDay");
        } else {
            value = this.getConfigs().getBoolean(ConfFile.SETTINGS, "default.notifications.onNewDay");
        }
        if (value != null) {
            return value;
        } else {
            return true;
        }
    }

    public boolean getNotifyOnNewDay(World world) {
        Boolean value = true;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".notifications.onNewDay")) {
            value = this.getConfigs().getBoolean(ConfFile.SETTINGS, world.getName() + ".notifications.onNewDay");
        } else {
            value = this.getConfigs().getBoolean(ConfFile.SETTINGS, "default.notifications.onNewDay");
        }
        if (value != null) {
            return value;
        } else {
            return true;
        }
    }

    /**
     * Reads notifications.onWorldChange with the same fallback, and defaults to true.
     */
    public boolean getNotifyOnWorldChange(String worldName) {
        Boolean value = true;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".notifications.onWorldChange")) {
            value = this.getConfigs().getBoolean(ConfFile.SETTINGS, worldName + ".notifications.onWorldChange");
        } else {
            value = this.getConfigs().getBoolean(ConfFile.SETTINGS, "default.notifications.onWorldChange");
        }
        if (value != null) {
            return value;
        } else {
            return true;
        }
    }

    public boolean getNotifyOnWorldChange(World world) {
        Boolean value = true;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".notifications.onWorldChange")) {
            value = this.getConfigs().getBoolean(ConfFile.SETTINGS, world.getName() + ".notifications.onWorldChange");
        } else {
            value = this.getConfigs().getBoolean(ConfFile.SETTINGS, "default.notifications.onWorldChange");
        }
        if (value != null) {
            return value;
        } else {
            return true;
        }
    }

    public boolean getNotifyOnWorldChangeInWorld(World world) {
        if (this.isWorldInWorldList(world)) {
            return this.getNotifyOnWorldChange(world);
        } else {
            return this.getNotifyOnWorldChange("default");
        }
    }

    /**
     * Converts the world's tick clock into a wall-clock string, or gives an empty string for a
     * null world.
     */
    public String getTime(World world) {
        String returnString = "";
        if (world != null) {
            Long time = world.getTime();
            Messenger.debugMessage("Raw Time (" + world.getName() + "): " + time.toString());
            // Converts ticks to hundredths of an hour counted from 6:00, using long division: tick
            // 0 gives 600, which reads as 6:00. For ticks 0 to 23999 the value spans 600 to 2999,
            // so a single subtraction of 2400 wraps it into 0 to 2399. Tick 23999 gives 2999, then
            // 599.
            time = (time + 1000) / 10 + 500;
            if (time >= 2400) {
                time -= 2400;
            }

            Messenger.debugMessage("Unformatted Time (" + world.getName() + "): " + time.toString());

            String sTime = time.toString();
            String hour, fraction;
            // The last two digits are hundredths of an hour and the digits before them are the
            // hour. 1834 splits into 18 and 34, and 600 splits into 6 and 00. A value under 100,
            // such as 50 from tick 18500, gives hour 0.
            if (sTime.length() == 4) {
                hour = sTime.substring(0, 2);
                fraction = sTime.substring(2, 4);
            } else if (sTime.length() == 3) {
                hour = sTime.substring(0, 1);
                fraction = sTime.substring(1, 3);
            } else {
                hour = "0";
                fraction = sTime;
            }

            Messenger.debugMessage("hour(" + world.getName() + "):" + hour + " minute(" + world.getName() + "):" + fraction);
            // scale converts hundredths to floored minutes: 34 gives floor(20.4) = 20, so 1834
            // shows as 18:20. A one-digit minute gets a leading zero, while the hour is never
            // padded.
            int minutes = (int) this.scale(Integer.parseInt(fraction));
            String minBuffer = Integer.toString(minutes);
            minBuffer = minBuffer.length() == 1 ? ("0" + minBuffer) : minBuffer;
            int hourBuffer = Integer.parseInt(hour);
            // Only a configured value of exactly 24 selects the 24-hour form, and any other value
            // produces the am/pm form.
            if (_plugin.getAPI().getTimeFormatInWorld(world) == 24) {
                returnString = hourBuffer + ":" + minBuffer;
            } else {
                // Hours 12 to 23 are pm, and hours 13 to 23 have 12 subtracted, so 18 shows as
                // 6:20 pm. Hour 0 shows as 12 am, and hours 1 to 11 show unchanged with am.
                if (hourBuffer >= 12) {
                    if (hourBuffer > 12) {
                        hourBuffer -= 12;
                    }
                    returnString = hourBuffer + ":" + minBuffer + " pm";
                } else {
                    returnString = hourBuffer == 0 ? ("12:" + minBuffer + " am") : (hourBuffer + ":" + minBuffer + " am");
                }
            }
        }
        return returnString;
    }

    /**
     * Gives 24 when getInt returns null for both keys. getTime compares the result against 24
     * alone.
     */
    public int getTimeFormat(String worldName) {
        Integer value = 24;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".options.timeFormat")) {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, worldName + ".options.timeFormat");
        } else {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, "default.options.timeFormat");
        }
        if (value != null) {
            return value;
        } else {
            return 24;
        }
    }

    public int getTimeFormat(World world) {
        Integer value = 24;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".options.timeFormat")) {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, world.getName() + ".options.timeFormat");
        } else {
            value = this.getConfigs().getInt(ConfFile.SETTINGS, "default.options.timeFormat");
        }
        if (value != null) {
            return value;
        } else {
            return 24;
        }
    }

    /**
     * A null or unlisted world uses the time format of the default section, even though getTime
     * reads that world's own clock.
     */
    public int getTimeFormatInWorld(World world) {
        if (this.isWorldInWorldList(world)) {
            return this.getTimeFormat(world);
        } else {
            return this.getTimeFormat("default");
        }
    }

    public boolean getUseDaySuffix(String worldName) {
        Boolean value = true;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".options.useDaySuffix")) {
            value = this.getConfigs().getBoolean(ConfFile.SETTINGS, worldName + ".options.useDaySuffix");
        } else {
            value = this.getConfigs().getBoolean(ConfFile.SETTINGS, "default.options.useDaySuffix");
        }
        if (value != null) {
            return value;
        } else {
            return true;
        }
    }

    public boolean getUseDaySuffix(World world) {
        Boolean value = true;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".options.useDaySuffix")) {
            value = this.getConfigs().getBoolean(ConfFile.SETTINGS, world.getName() + ".options.useDaySuffix");
        } else {
            value = this.getConfigs().getBoolean(ConfFile.SETTINGS, "default.options.useDaySuffix");
        }
        if (value != null) {
            return value;
        } else {
            return true;
        }
    }

    public boolean getUseDaySuffixInWorld(World world) {
        if (this.isWorldInWorldList(world)) {
            return this.getUseDaySuffix(world);
        } else {
            return this.getUseDaySuffix("default");
        }
    }

    /**
     * Subtracts the week length until the value is below it, which for day >= 0 matches day %
     * size: day 16 with seven names gives 2. A negative day is returned unchanged.
     */
    public int getWeekDay(World world, int day) {
        int weekday = day;
        List<String> dayNames = _plugin.getAPI().getDayNamesInWorld(world);
        for (; weekday >= dayNames.size(); weekday -= dayNames.size()) {
        }
        return weekday;
    }

    /**
     * Steps the index number times and wraps from the last name back to 0, which for number >= 0
     * matches number % size. With the twelve fallback names, year 14 gives index 2, Year of the
     * Skeleton. A number of 0 or below gives the first name.
     */
    public String getYearNameFromNumber(World world, int number) {
        int year = 0;
        for (int i = 0; i < number; i++) {
            year = year < _plugin.getAPI().getYearNamesInWorld(world).size() - 1 ? (year + 1) : 0;
        }
        return _plugin.getAPI().getYearNamesInWorld(world).get(year);
    }

    /**
     * The twelve fallback names are used only when the list read is empty, and they form a
     * fixed-size list.
     */
    public List<String> getYearNames(String worldName) {
        List<String> yearNames = null;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, worldName + ".year.yearNames")) {
            yearNames = this.getConfigs().getPropertyList(ConfFile.SETTINGS, worldName + ".year.yearNames");
        } else {
            yearNames = this.getConfigs().getPropertyList(ConfFile.SETTINGS, "default.year.yearNames");
        }
        if (!yearNames.isEmpty()) {
            return yearNames;
        } else {
            String[] years = {"Year of the Creeper", "Year of the Zombie", "Year of the Skeleton", "Year of the Blaze", "Year of the Ghast", "Year of the Giant", "Year of the Silverfish", "Year of the Spider", "Year of the PigZombie", "Year of Herobrine", "Year of the Enderman", "Year of the Slime"};
            return Arrays.asList(years);
        }
    }

    public List<String> getYearNames(World world) {
        List<String> yearNames = null;
        if (this.getConfigs().keyMatches(ConfFile.SETTINGS, world.getName() + ".year.yearNames")) {
            yearNames = this.getConfigs().getPropertyList(ConfFile.SETTINGS, world.getName() + ".year.yearNames");
        } else {
            yearNames = this.getConfigs().getPropertyList(ConfFile.SETTINGS, "default.year.yearNames");
        }
        if (!yearNames.isEmpty()) {
            return yearNames;
        } else {
            String[] years = {"Year of the Creeper", "Year of the Zombie", "Year of the Skeleton", "Year of the Blaze", "Year of the Ghast", "Year of the Giant", "Year of the Silverfish", "Year of the Spider", "Year of the PigZombie", "Year of Herobrine", "Year of the Enderman", "Year of the Slime"};
            return Arrays.asList(years);
        }
    }

    /**
     * getYearNameFromNumber reads this list on every step, so its size sets the length of the
     * year-name cycle.
     */
    public List<String> getYearNamesInWorld(World world) {
        if (this.isWorldInWorldList(world)) {
            return this.getYearNames(world);
        } else {
            return this.getYearNames("default");
        }
    }

    /**
     * An exact, case-sensitive match against the names listed under plugin.options.worlds.
     */
    public boolean isWorldInWorldList(String worldName) {
        return this.getConfigs().getPropertyList(ConfFile.SETTINGS, "plugin.options.worlds").contains(worldName);
    }

    /**
     * A null world is never treated as listed, so every InWorld getter and setter uses the default
     * section for it.
     */
    public boolean isWorldInWorldList(World world) {
        if (world != null) {
            return this.getConfigs().getPropertyList(ConfFile.SETTINGS, "plugin.options.worlds").contains(world.getName());
        }
        return false;
    }

    /**
     * Maps hundredths of an hour (0 to 99) to minutes (0 to 59) by computing 60 * value / 100 and
     * taking the floor: 99 gives 59 and 50 gives 30.
     */
    private double scale(int value) {
        return Math.floor(60.0 * (value / 100.0));
    }

    /**
     * Stores the raw name. getColor upper-cases it when reading, and a name that is not a
     * ChatColor constant reads back as AQUA.
     */
    public void setColor(String worldName, String value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, worldName + ".options.color", value);
    }

    public void setColor(World world, String value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, world.getName() + ".options.color", value);
    }

    /**
     * Writes to the world's section only when the world is listed. Otherwise it changes the
     * default section, which then applies to every unlisted world.
     */
    public void setColorInWorld(World world, String value) {
        if (this.isWorldInWorldList(world)) {
            this.setColor(world, value);
        } else {
            this.setColor("default", value);
        }
    }

    public void setConfigs(Configs conf) {
        this._configs = conf;
    }

    /**
     * value is the zero-based day, and displayString shows it plus one.
     */
    public void setCurrentDay(String worldName, int value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, worldName + ".day.currentDay", value);
    }

    public void setCurrentDay(World world, int value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, world.getName() + ".day.currentDay", value);
    }

    /**
     * A zero-based index into the month names, stored without any range check.
     */
    public void setCurrentMonth(String worldName, int value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, worldName + ".month.currentMonth", value);
    }

    public void setCurrentMonth(World world, int value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, world.getName() + ".month.currentMonth", value);
    }

    public void setCurrentMonthInWorld(World world, int value) {
        if (this.isWorldInWorldList(world)) {
            this.setCurrentMonth(world, value);
        } else {
            this.setCurrentMonth("default", value);
        }
    }

    /**
     * Stored as given; the year name is derived from this number when the date is shown.
     */
    public void setCurrentYear(String worldName, int value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, worldName + ".year.currentYear", value);
    }

    public void setCurrentYear(World world, int value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, world.getName() + ".year.currentYear", value);
    }

    public void setCurrentYearInWorld(World world, int value) {
        if (this.isWorldInWorldList(world)) {
            this.setCurrentYear(world, value);
        } else {
            this.setCurrentYear("default", value);
        }
    }

    /**
     * An unlisted or null world moves the shared day of the default section rather than a day of
     * its own.
     */
    public void setDayInWorld(World world, int value) {
        if (this.isWorldInWorldList(world)) {
            this.setCurrentDay(world, value);
        } else {
            this.setCurrentDay("default", value);
        }
    }

    /**
     * Splits on commas without trimming, so "Mon, Tue" stores Mon and " Tue" with a leading space.
     * String.split drops trailing empty strings, so a trailing comma adds no entry.
     */
    public void setDayNames(String worldName, String value) {
        this.getConfigs().setPropertyList(ConfFile.SETTINGS, worldName + ".day.dayNames", value.split(","));
    }

    public void setDayNames(World world, String value) {
        this.getConfigs().setPropertyList(ConfFile.SETTINGS, world.getName() + ".day.dayNames", value.split(","));
    }

    public void setDayNamesInWorld(World world, String value) {
        if (this.isWorldInWorldList(world)) {
            this.setDayNames(world, value);
        } else {
            this.setDayNames("default", value);
        }
    }

    /**
     * Writes the same count under every month name currently listed for the section. Names added
     * later get no entry until this method runs again.
     */
    public void setDaysPerMonth(String worldName, int value) {
        for (String month : this.getMonthNames(worldName)) {
            this.getConfigs().setProperty(ConfFile.SETTINGS, worldName + ".day.daysPerMonth." + month, value);
        }
    }

    /**
     * The month names come from getMonthNames(world), which may be the default names, but the keys
     * are always written under this world's own prefix.
     */
    public void setDaysPerMonth(World world, int value) {
        for (String month : this.getMonthNames(world)) {
            this.getConfigs().setProperty(ConfFile.SETTINGS, world.getName() + ".day.daysPerMonth." + month, value);
        }
    }

    /**
     * Routes by the world list, so a null or unlisted world sets the month lengths of the default
     * section.
     */
    public void setDaysPerMonthInWorld(World world, int value) {
        if (this.isWorldInWorldList(world)) {
            this.setDaysPerMonth(world, value);
        } else {
            this.setDaysPerMonth("default", value);
        }
    }

    /**
     * Writes one entry per comma-separated piece, starting at index 0. With four pieces, indices 4
     * to 9 keep whatever they held before. Pieces beyond the tenth go to indices that
     * getDaySuffixes never reads.
     */
    public void setDaySuffixes(String worldName, String value) {
        String[] suffixes = value.split(",");
        for (int i = 0; i < suffixes.length; i++) {
            this.getConfigs().setProperty(ConfFile.SETTINGS, worldName + ".options.daySuffixes." + i, suffixes[i]);
        }
    }

    /**
     * World form: the same indexed writes, keyed by world.getName().
     */
    public void setDaySuffixes(World world, String value) {
        String[] suffixes = value.split(",");
        for (int i = 0; i < suffixes.length; i++) {
            this.getConfigs().setProperty(ConfFile.SETTINGS, world.getName() + ".options.daySuffixes." + i, suffixes[i]);
        }
    }

    /**
     * Only listed worlds get their own suffixes; any other world edits the suffixes of the default
     * section.
     */
    public void setDaySuffixesInWorld(World world, String value) {
        if (this.isWorldInWorldList(world)) {
            this.setDaySuffixes(world, value);
        } else {
            this.setDaySuffixes("default", value);
        }
    }

    /**
     * Sets the global debug flag read by getDebug, not a per-world setting.
     */
    public void setDebug(boolean value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, "plugin.options.debug", value);
    }

    /**
     * The value may contain the tokens %W, %M, %D, %YN, %Y and %T, and displayString fills the
     * first occurrence of each.
     */
    public void setDisplayFormat(String worldName, String value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, worldName + ".options.displayFormat", value);
    }

    public void setDisplayFormat(World world, String value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, world.getName() + ".options.displayFormat", value);
    }

    /**
     * A null or unlisted world changes the format of the default section, which all unlisted
     * worlds share.
     */
    public void setDisplayFormatInWorld(World world, String value) {
        if (this.isWorldInWorldList(world)) {
            this.setDisplayFormat(world, value);
        } else {
            this.setDisplayFormat("default", value);
        }
    }

    /**
     * Because daysPerMonth entries are keyed by month name, renaming the months makes lookups go
     * to entries under the new names.
     */
    public void setMonthNames(String worldName, String value) {
        this.getConfigs().setPropertyList(ConfFile.SETTINGS, worldName + ".month.monthNames", value.split(","));
    }

    public void setMonthNames(World world, String value) {
        this.getConfigs().setPropertyList(ConfFile.SETTINGS, world.getName() + ".month.monthNames", value.split(","));
    }

    /**
     * Routes by the world list, as the other InWorld setters do.
     */
    public void setMonthNamesInWorld(World world, String value) {
        if (this.isWorldInWorldList(world)) {
            this.setMonthNames(world, value);
        } else {
            this.setMonthNames("default", value);
        }
    }

    /**
     * Sets the join notification flag that getNotifyOnJoin reads for this section.
     */
    public void setNotifyOnJoin(String worldName, boolean value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, worldName + ".notifications.onJoin", value);
    }

    public void setNotifyOnJoin(World world, boolean value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, world.getName() + ".notifications.onJoin", value);
    }

    /**
     * Sets the flag that getNotifyOnNewDay reads under notifications.onNewDay.
     */
    public void setNotifyOnNewDay(String worldName, boolean value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, worldName + ".notifications.onNewDay", value);
    }

    public void setNotifyOnNewDay(World world, boolean value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, world.getName() + ".notifications.onNewDay", value);
    }

    /**
     * Sets the flag that getNotifyOnWorldChange reads under notifications.onWorldChange.
     */
    public void setNotifyOnWorldChange(String worldName, boolean value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, worldName + ".notifications.onWorldChange", value);
    }

    public void setNotifyOnWorldChange(World world, boolean value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, world.getName() + ".notifications.onWorldChange", value);
    }

    /**
     * Only the value 24 selects the 24-hour clock in getTime, and every other value gives am/pm
     * output.
     */
    public void setTimeFormat(String worldName, int value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, worldName + ".options.timeFormat", value);
    }

    public void setTimeFormat(World world, int value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, world.getName() + ".options.timeFormat", value);
    }

    /**
     * An unlisted world changes the time format of the default section.
     */
    public void setTimeFormatInWorld(World world, int value) {
        if (this.isWorldInWorldList(world)) {
            this.setTimeFormat(world, value);
        } else {
            this.setTimeFormat("default", value);
        }
    }

    /**
     * When false, displayString shows the bare one-based day number without a suffix.
     */
    public void setUseDaySuffix(String worldName, boolean value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, worldName + ".options.useDaySuffix", value);
    }

    public void setUseDaySuffix(World world, boolean value) {
        this.getConfigs().setProperty(ConfFile.SETTINGS, world.getName() + ".options.useDaySuffix", value);
    }

    /**
     * Routes by the world list, so a null world changes the setting of the default section.
     */
    public void setUseDaySuffixInWorld(World world, boolean value) {
        if (this.isWorldInWorldList(world)) {
            this.setUseDaySuffix(world, value);
        } else {
            this.setUseDaySuffix("default", value);
        }
    }

    /**
     * Order matters: year n shows the name at n modulo the number of names. Pieces are split on
     * commas without trimming.
     */
    public void setYearNames(String worldName, String value) {
        this.getConfigs().setPropertyList(ConfFile.SETTINGS, worldName + ".year.yearNames", value.split(","));
    }

    public void setYearNames(World world, String value) {
        this.getConfigs().setPropertyList(ConfFile.SETTINGS, world.getName() + ".year.yearNames", value.split(","));
    }

    /**
     * A null or unlisted world replaces the year names of the default section.
     */
    public void setYearNamesInWorld(World world, String value) {
        if (this.isWorldInWorldList(world)) {
            this.setYearNames(world, value);
        } else {
            this.setYearNames("default", value);
        }
    }
}
