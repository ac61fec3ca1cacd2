/*
 * Advances an in-game calendar for each world from the world clock. On every other call of run,
 * each name in LoreTimeAPI.worlds that the API's world list also accepts is checked. When a
 * world's clock sits just past a whole thousand, timeChange fires an HourEvent; at the world's
 * new-day hour it fires DateChangeEvent and rolls the day, month and year forward, firing
 * MonthChangeEvent and YearChangeEvent on rollover. It then announces any holiday, runs that
 * holiday's commands and shows the date to the players in that world.
 */
package com.zenvotia.LoreTime;

import com.zenvotia.LoreTime.events.DateChangeEvent;
import com.zenvotia.LoreTime.events.HolidayEvent;
import com.zenvotia.LoreTime.events.HourEvent;
import com.zenvotia.LoreTime.events.MonthChangeEvent;
import com.zenvotia.LoreTime.events.YearChangeEvent;
import com.zenvotia.LoreTime.utils.Messenger;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class GameTimeRunnable implements Runnable {

    /**
     * Flipped once per run, so every listed world is checked on every other run.
     */
    private boolean tick = true;

    /**
     * Worlds that are not loaded (getWorld returns null) are skipped.
     */
    private void checkTime(String w) {
        World world = Bukkit.getWorld(w);
        if (world != null)
            checkTime(world);
    }

    private void checkTime(World world) {
        long tickerTime = world.getTime();
        // A clock value of 0 to 19 past a multiple of 1000 counts as an hour change. For example,
        // 6005 gives a remainder of 5, so hour 6.
        if (tickerTime % 1000L <= 19) {
            timeChange(world, tickerTime);
        }
    }

    /**
     * Starting from true, the first call flips to false and checks the worlds; the second flips
     * back and returns.
     */
    public void run() {
        tick = !tick;
        if (tick)
            return;
        for (String worldString : LoreTimeAPI.worlds) {
            if (!LoreTimeAPI.instance.isWorldInWorldList(worldString))
                continue;
            checkTime(worldString);
        }
    }

    private void timeChange(World world, long tickerTime) {
        // The hour is the clock divided by 1000 with the remainder dropped, e.g. 18010 gives 18.
        HourEvent he = new HourEvent(world, tickerTime / 1000L);
        LoreTime.instance.getServer().getPluginManager().callEvent(he);
        Messenger.debugMessage("HourEvent called in " + world.getName() + " (" + he.getHour() + ")");

        if (he.isCancelled()) {
            return;
        }

        // The hour is read back from the event after listeners ran, and a cancelled HourEvent
        // stops everything below.
        long hour = he.getHour();
        long worldChangeHour = LoreTimeAPI.instance.getNewDayTimeInWorld(world);
        // Only the configured new-day hour moves the date; any other hour ends here with no
        // message to players.
        if (hour != worldChangeHour)
            return;
        DateChangeEvent dce = new DateChangeEvent(world);
        LoreTime.instance.getServer().getPluginManager().callEvent(dce);
        Messenger.debugMessage("DateChangeEvent called in " + world.getName());
        if (dce.isCancelled()) {
            return;
        }
        // Days are zero-based: with 30 days in the month, day 28 becomes 29, and day 29 wraps to 0
        // and starts a new month.
        if (LoreTimeAPI.instance.getDayInWorld(world) <= LoreTimeAPI.instance.getDaysPerMonthInWorld(world,
                LoreTimeAPI.instance.getCurrentMonthInWorld(world)) - 2) {
            LoreTimeAPI.instance.setDayInWorld(world, LoreTimeAPI.getPlugin().getAPI().getDayInWorld(world) + 1);
        } else {
            LoreTimeAPI.instance.setDayInWorld(world, 0);
            MonthChangeEvent mce = new MonthChangeEvent(world);
            LoreTime.instance.getServer().getPluginManager().callEvent(mce);
            Messenger.debugMessage("MonthChangeEvent called in " + world.getName());
            // Months are indexes into the month-name list: with 12 names, month 10 becomes 11, and
            // month 11 wraps to 0 while the year goes up by one.
            if (LoreTimeAPI.instance.getCurrentMonthInWorld(world) <= LoreTimeAPI.instance.getMonthNamesInWorld(world)
                    .size() - 2) {
                LoreTimeAPI.instance.setCurrentMonthInWorld(world,
                        LoreTimeAPI.instance.getCurrentMonthInWorld(world) + 1);
            } else {
                YearChangeEvent yce = new YearChangeEvent(world);
                LoreTimeAPI.getPlugin().getServer().getPluginManager().callEvent(yce);
                Messenger.debugMessage("YearChangeEvent called in " + world.getName());
                LoreTimeAPI.instance.setCurrentYearInWorld(world,
                        LoreTimeAPI.instance.getCurrentYearInWorld(world) + 1);
                LoreTimeAPI.instance.setCurrentMonthInWorld(world, 0);
            }
        }
        // The holiday lookup uses the date after the rollover above, so the holiday shown is the
        // one for the new day.
        String holidayName = LoreTimeAPI.instance.getHolidayNameInWorld(world,
                LoreTimeAPI.instance.getCurrentDay(world), LoreTimeAPI.instance.getCurrentMonth(world));
        List<String> holidayCommands = LoreTimeAPI.instance.getHolidayCommandInWorld(world,
                LoreTimeAPI.instance.getCurrentDay(world), LoreTimeAPI.instance.getCurrentMonth(world));
        if (holidayName != null) {
            HolidayEvent holiEvent = new HolidayEvent(world);
            LoreTimeAPI.getPlugin().getServer().getPluginManager().callEvent(holiEvent);
            Messenger.debugMessage("HolidayEvent called in " + world.getName());
            // A cancelled HolidayEvent skips both the announcement and the commands; the date
            // display below still runs.
            if (!holiEvent.isCancelled()) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (p.getWorld() == world) {
                        Messenger.sendMessage(p, "Today is " + ChatColor.WHITE + holidayName + ChatColor.GRAY + "!");
                    }
                }
                if (holidayCommands != null && !holidayCommands.isEmpty()) {
                    for (String s : holidayCommands) {
                        // Each command runs as the console sender, in list order.
                        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), s);
                    }
                }
            }
        }
        // Reached only on a date change that was not cancelled, so players in this world see the
        // date once per new day.
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.getWorld() == world) {
                Messenger.sendMessage(p, LoreTimeAPI.instance.getColorInWorld(world) +
                        LoreTimeAPI.instance.displayString(world));
            }
        }
    }
}
