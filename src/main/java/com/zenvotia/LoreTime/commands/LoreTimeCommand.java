/*
 * Handles the plugin's one command by switching on the argument count and then on the first
 * argument's text, to show, change or persist an in-game calendar date. Every action goes through
 * the LoreTimeAPI reached from the plugin on each use. A player acts on the calendar of the world
 * they stand in, and any other sender acts on the calendar stored under the "default" key. The
 * togglehourformat, nextday and setdate subcommands finish with saveConfig so their changes reach
 * the config file. The debug and setcolor subcommands change state without saving, and reload
 * reads the file back in.
 */
package com.zenvotia.LoreTime.commands;

import com.zenvotia.LoreTime.LoreTime;
import com.zenvotia.LoreTime.LoreTimeAPI;
import com.zenvotia.LoreTime.utils.Messenger;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LoreTimeCommand implements CommandExecutor {

    /**
     * Plugin handle used only to reach getAPI() and, through it, the configs; the API is looked up
     * again on every call rather than stored here.
     */
    private final LoreTime _plugin;

    public LoreTimeCommand(LoreTime plugin) {
        _plugin = plugin;
    }

    /**
     * Always returns true, so Bukkit never prints the command's usage text, even for unknown or
     * wrongly sized input.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
        switch (args.length) {
            // With no arguments a player sees the current date of their own world; the "ageless"
            // check comes before the permission check, so a player in an unlisted world gets that
            // reply whatever their permissions.
            case 0:
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    World w = player.getWorld();
                    if (!_plugin.getAPI().isWorldInWorldList(w)) {
                        // A world outside the list has no calendar of its own, so the reply uses
                        // the colour kept for the null world.
                        Messenger.sendMessage(player, _plugin.getAPI().getColorInWorld(null) + "This world is ageless.");
                        return true;
                    }
                    if (player.hasPermission("loretime.user.loretime")) {
                        Messenger.sendMessage(player, _plugin.getAPI().getColorInWorld(w) + _plugin.getAPI().displayString(w));
                    } else {
                        Messenger.sendMessage(player, _plugin.getAPI().getColorInWorld(w) + "You don't have permission for that!");
                    }
                } else {
                    // The bare command needs a world to read, so a non-player sender is refused
                    // here.
                    Messenger.sendMessage(sender, "You cannot do that.");
                }
                break;
            case 1:
                if (args[0].equalsIgnoreCase("debug")) {
                    if (sender.hasPermission("loretime.admin.debug")) {
                        // Flips the stored flag and then reads it back for the reply, so the
                        // message shows the value actually in effect after the set.
                        _plugin.getAPI().setDebug(!_plugin.getAPI().getDebug());
                        Messenger.sendMessage(sender, _plugin.getAPI().getColorInWorld(null) + "Debug Mode: " + Boolean.toString(_plugin.getAPI().getDebug()));
                    } else {
                        Messenger.sendMessage(sender, _plugin.getAPI().getColorInWorld(null) + "You don't have permission for that!");
                    }
                } else if (args[0].equalsIgnoreCase("reload")) {
                    if (sender.hasPermission("loretime.admin.reload")) {
                        // Reload only reads the config back in and does not save first, so unsaved
                        // changes made through setcolor or debug are replaced by the file's
                        // values.
                        _plugin.getAPI().getConfigs().loadConfig();
                        Messenger.sendMessage(sender, _plugin.getAPI().getColorInWorld(null) + "Configs reloaded.");
                    } else {
                        Messenger.sendMessage(sender, _plugin.getAPI().getColorInWorld(null) + "You don't have permission for that!");
                    }
                } else if (args[0].equalsIgnoreCase("togglehourformat")) {
                    if (sender instanceof Player) {
                        final Player p = (Player) sender;
                        World w = p.getWorld();
                        if (p.hasPermission("loretime.admin.togglehourformat")) {
                            // Toggles between 12 and 24: a stored 12 becomes 24, and any other
                            // stored value, such as 24, becomes 12.
                            _plugin.getAPI().setTimeFormatInWorld(w, _plugin.getAPI().getTimeFormatInWorld(w) == 12 ? 24 : 12);
                            Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + "Hour format set to " + _plugin.getAPI().getTimeFormatInWorld(w) + "-hour in " + w.getName() + ".");
                        } else {
                            Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + "You don't have permission for that!");
                        }
                    } else {
                        // A non-player sender has no world, so the toggle applies to the "default"
                        // format instead, with no permission check.
                        _plugin.getAPI().setTimeFormat("default", _plugin.getAPI().getTimeFormat("default") == 12 ? 24 : 12);
                        Messenger.sendMessage(sender, "Default hour format set to " + _plugin.getAPI().getTimeFormat("default") + "-hour.");
                    }
                    // Runs on every path through togglehourformat, including the permission
                    // refusal, so the config is written even when nothing changed.
                    _plugin.getAPI().getConfigs().saveConfig();
                } else if (args[0].equalsIgnoreCase("time")) {
                    if (sender instanceof Player) {
                        final Player p = (Player) sender;
                        World w = p.getWorld();
                        if (!_plugin.getAPI().isWorldInWorldList(w)) {
                            Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(null) + "This world is ageless.");
                            return true;
                        }
                        if (p.hasPermission("loretime.user.time")) {
                            Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + _plugin.getAPI().getTime(w));
                        } else {
                            Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + "You don't have permission for that!");
                        }
                    } else {
                        // Console output goes to the server log rather than back to the sender,
                        // with a null world so the API picks its world-less time.
                        Messenger.logInfo(_plugin.getAPI().getTime(null));
                    }
                } else if (args[0].equalsIgnoreCase("nextday")) {
                    if (sender instanceof Player) {
                        final Player p = (Player) sender;
                        World w = p.getWorld();
                        if (!_plugin.getAPI().isWorldInWorldList(w)) {
                            Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(null) + "This world is ageless.");
                            return true;
                        }
                        if (p.hasPermission("loretime.admin.nextday")) {
                            // Days are zero-based, so a day index at or below daysPerMonth - 2
                            // still has a next day in the month; with 30 days, index 28 becomes 29
                            // but index 29 wraps to 0. The month length is looked up through the
                            // static LoreTimeAPI.instance.
                            if (_plugin.getAPI().getDayInWorld(w) <= (_plugin.getAPI().getDaysPerMonthInWorld(w, LoreTimeAPI.instance.getCurrentMonth(w)) - 2)) {
                                _plugin.getAPI().setDayInWorld(w, _plugin.getAPI().getDayInWorld(w) + 1);
                            } else {
                                // Rolling past the month's last day resets the day to 0 before the
                                // month index is advanced or wrapped.
                                _plugin.getAPI().setDayInWorld(w, 0);
                                // Month indexes are also zero-based: with 12 month names, index 10
                                // moves to 11, while index 11 wraps to 0 and the year goes up by
                                // one.
                                if (_plugin.getAPI().getCurrentMonthInWorld(w) <= (_plugin.getAPI().getMonthNamesInWorld(w).size() - 2)) {
                                    _plugin.getAPI().setCurrentMonthInWorld(w, _plugin.getAPI().getCurrentMonthInWorld(w) + 1);
                                } else {
                                    // The year is raised before the month is reset to 0, and the
                                    // two writes together form the year rollover.
                                    _plugin.getAPI().setCurrentYearInWorld(w, _plugin.getAPI().getCurrentYearInWorld(w) + 1);
                                    _plugin.getAPI().setCurrentMonthInWorld(w, 0);
                                }
                            }
                            Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + "Date moved forward.");
                            Messenger.debugMessage("Date moved forward in " + w.getName() + " by " + p.getName());
                        } else {
                            Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + "You don't have permission for that!");
                        }
                    } else {
                        // The console repeats the player rollover logic on the "default" calendar,
                        // with no permission check and only a debug message as output.
                        if (_plugin.getAPI().getCurrentDay("default") <= (_plugin.getAPI().getDaysPerMonth("default", LoreTimeAPI.instance.getCurrentMonth("default")) - 2)) {
                            _plugin.getAPI().setCurrentDay("default", _plugin.getAPI().getCurrentDay("default") + 1);
                        } else {
                            _plugin.getAPI().setCurrentDay("default", 0);
                            if (_plugin.getAPI().getCurrentMonth("default") <= (_plugin.getAPI().getMonthNames("default").size() - 2)) {
                                _plugin.getAPI().setCurrentMonth("default", _plugin.getAPI().getCurrentMonth("default") + 1);
                            } else {
                                _plugin.getAPI().setCurrentYear("default", _plugin.getAPI().getCurrentYear("default") + 1);
                                _plugin.getAPI().setCurrentMonth("default", 0);
                            }
                        }
                        Messenger.debugMessage("Default date moved forward by console.");
                    }
                    // Saves after every nextday attempt that gets this far, including a player's
                    // permission refusal.
                    _plugin.getAPI().getConfigs().saveConfig();
                }
                break;
            case 2:
                if (args[0].equalsIgnoreCase("setcolor")) {
                    if (sender instanceof Player) {
                        final Player p = (Player) sender;
                        World w = p.getWorld();
                        if (p.hasPermission("loretime.admin.setcolor")) {
                            // In an unlisted world the null-world colour is changed and reported
                            // to the player; in a listed world that world's colour is changed and
                            // only a debug message is sent.
                            if (args[1] != null) {
                                if (!_plugin.getAPI().isWorldInWorldList(w)) {
                                    _plugin.getAPI().setColorInWorld(null, args[1]);
                                    Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(null) + "Display color set to " + _plugin.getAPI().getColorInWorld(null).name());
                                } else {
                                    _plugin.getAPI().setColorInWorld(w, args[1]);
                                    Messenger.debugMessage(_plugin.getAPI().getColorInWorld(w) + "Display color set to " + _plugin.getAPI().getColorInWorld(w).name() + " in " + w.getName());
                                }
                            }
                        } else {
                            Messenger.sendMessage(p, _plugin.getAPI().getColorInWorld(w) + "You don't have permission for that!");
                        }
                    } else {
                        // A non-player sender sets the "default" colour with no permission check,
                        // and the new value's name is echoed back.
                        _plugin.getAPI().setColor("default", args[1]);
                        Messenger.sendMessage(sender, "Default display color set to " + _plugin.getAPI().getColor("default").name() + " by console.");
                    }
                }
                break;
            case 4:
                // Takes month, day and year, with month and day given 1-based and stored
                // zero-based: "setdate 3 15 1200" stores month index 2, day index 14 and year
                // 1200.
                if (args[0].equalsIgnoreCase("setdate")) {
                    if (sender instanceof Player) {
                        final Player p = (Player) sender;
                        World w = p.getWorld();
                        if (!_plugin.getAPI().isWorldInWorldList(w)) {
                            // This branch replies with the player's own sendMessage rather than
                            // through Messenger.
                            p.sendMessage(_plugin.getAPI().getColorInWorld(null) + "This world is ageless.");
                            return true;
                        }
                        if (p.hasPermission("loretime.admin.set")) {
                            int arg1, arg2, arg3;
                            // The outer try fails only when args[1] is not an integer, because the
                            // day and year parses inside it have their own handlers; a non-integer
                            // month therefore falls through to the lookup by month name below.
                            try {
                                arg1 = Integer.parseInt(args[1]);
                                try {
                                    arg2 = Integer.parseInt(args[2]);
                                } catch (NumberFormatException e) {
                                    // An unparseable day becomes 0 on this path, which the
                                    // greater-than-zero check below then rejects.
                                    arg2 = 0;
                                }
                                try {
                                    arg3 = Integer.parseInt(args[3]);
                                } catch (NumberFormatException e) {
                                    // An unparseable year becomes year 0, and that value is stored
                                    // without any range check.
                                    arg3 = 0;
                                }
                                if ((arg1 > 0) && (arg2 > 0)) {
                                    // The day limit is taken from the month in arg1, once arg1 is
                                    // known to be in range.
                                    if ((arg1 <= _plugin.getAPI().getMonthNamesInWorld(w).size()) &&
                                            (arg2 <= _plugin.getAPI().getDaysPerMonthInWorld(w, arg1 - 1))) {
                                        // The month index is written before the day, and all three
                                        // fields are written only after both bounds checks pass,
                                        // so a rejected date leaves the stored date unchanged.
                                        _plugin.getAPI().setCurrentMonthInWorld(w, arg1 - 1);
                                        _plugin.getAPI().setDayInWorld(w, arg2 - 1);
                                        _plugin.getAPI().setCurrentYearInWorld(w, arg3);
                                        p.sendMessage(_plugin.getAPI().getColorInWorld(w) + "Date set to: " + _plugin.getAPI().displayString(w));
                                        Messenger.logInfo("Date changed to: " + _plugin.getAPI().displayString(w) + " by " + p.getName() + " in " + w.getName());
                                    } else {
                                        p.sendMessage(_plugin.getAPI().getColorInWorld(w) + "Day/Month must be less than the max!");
                                    }
                                } else {
                                    p.sendMessage(_plugin.getAPI().getColorInWorld(w) + "Day/Month must be greater than zero!");
                                }
                            } catch (NumberFormatException e) {
                                // Month was given by name rather than number
                                String month = args[1];
                                // The name lookup returns -1 for an unknown month, which ends the
                                // command here; any other value is checked against the same
                                // 1-based range as a numeric month.
                                arg1 = _plugin.getAPI().getMonthNumberFromName(w, month);
                                if (arg1 == -1) {
                                    p.sendMessage(_plugin.getAPI().getColorInWorld(w) + "Not a real month.");
                                    return true;
                                }
                                try {
                                    arg2 = Integer.parseInt(args[2]);
                                } catch (NumberFormatException ex) {
                                    // Unlike the numeric path, an unparseable day defaults to 1
                                    // here, so "setdate March x 5" sets the first day of that
                                    // month instead of being rejected.
                                    arg2 = 1;
                                }
                                try {
                                    arg3 = Integer.parseInt(args[3]);
                                } catch (NumberFormatException ex) {
                                    arg3 = 0;
                                }
                                if ((arg1 > 0) && (arg2 > 0)) {
                                    if ((arg1 <= _plugin.getAPI().getMonthNamesInWorld(w).size()) &&
                                            (arg2 <= _plugin.getAPI().getDaysPerMonthInWorld(w, arg1 - 1))) {
                                        _plugin.getAPI().setCurrentMonthInWorld(w, arg1 - 1);
                                        _plugin.getAPI().setDayInWorld(w, arg2 - 1);
                                        _plugin.getAPI().setCurrentYearInWorld(w, arg3);
                                        p.sendMessage(_plugin.getAPI().getColorInWorld(w) + "Date set to: " + _plugin.getAPI().displayString(w));
                                        Messenger.logInfo("Date changed to: " + _plugin.getAPI().displayString(w) + " by " + p.getName() + " in " + w.getName());
                                    } else {
                                        p.sendMessage(_plugin.getAPI().getColorInWorld(w) + "Day/Month must be less than the max!");
                                    }
                                } else {
                                    p.sendMessage(_plugin.getAPI().getColorInWorld(w) + "Day/Month must be greater than zero!");
                                }
                            }
                        } else {
                            p.sendMessage(_plugin.getAPI().getColorInWorld(w) + "You don't have permission for that!");
                        }
                    } else {
                        // A non-player sender sets the "default" calendar with no permission
                        // check, and a month that isn't a number is looked up by name with a null
                        // world.
                        int arg1, arg2, arg3;
                        try {
                            arg1 = Integer.parseInt(args[1]);
                        } catch (NumberFormatException e) {
                            arg1 = _plugin.getAPI().getMonthNumberFromName(null, args[1]);
                        }
                        try {
                            arg2 = Integer.parseInt(args[2]);
                        } catch (NumberFormatException e) {
                            arg2 = 0;
                        }
                        try {
                            arg3 = Integer.parseInt(args[3]);
                        } catch (NumberFormatException e) {
                            arg3 = 0;
                        }
                        // The unknown-month check comes after all three parses, because arg1 only
                        // becomes -1 through the name lookup.
                        if (arg1 == -1) {
                            sender.sendMessage(_plugin.getAPI().getColorInWorld(null) + "Not a real month.");
                            return true;
                        }
                        if ((arg1 > 0) && (arg2 > 0)) {
                            // The console path validates against and writes to the "default"
                            // calendar only. As with players, the day limit comes from the month in
                            // arg1.
                            if ((arg1 <= _plugin.getAPI().getMonthNames("default").size()) && (arg2 <= _plugin.getAPI().getDaysPerMonth("default", arg1 - 1))) {
                                _plugin.getAPI().setCurrentMonth("default", arg1 - 1);
                                _plugin.getAPI().setCurrentDay("default", arg2 - 1);
                                _plugin.getAPI().setCurrentYear("default", arg3);
                                // Confirmation and errors go to the server log only, and
                                // displayString is called with null to show the world-less date
                                // just set.
                                Messenger.logInfo("Default date changed to: " + _plugin.getAPI().displayString(null) + " by console.");
                            } else {
                                Messenger.logInfo("Day/Month must be less than the max!");
                            }
                        } else {
                            Messenger.logInfo("Day/Month must be greater than zero!");
                        }
                    }
                    // Runs after every setdate that gets this far, whether the date was set,
                    // rejected by the bounds checks or refused for lack of permission; the early
                    // "Not a real month" and "ageless" returns skip it.
                    _plugin.getAPI().getConfigs().saveConfig();
                }
                break;
            // Reached with three arguments or more than four; an unknown subcommand in the one-,
            // two- or four-argument cases instead gets no reply at all.
            default:
                Messenger.sendMessage(sender, "You cannot do that.");
                break;
        }
        return true;
    }
}
