package com.zenvotia.LoreTime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvotia.LoreTime.events.HolidayEvent;
import com.zenvotia.LoreTime.events.MonthChangeEvent;
import com.zenvotia.LoreTime.events.YearChangeEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

/**
 * The rules that the jobs rest on: the clock's checks, roll-over, holidays, suffixes, time formats,
 * the world list, permissions and the setdate errors.
 */
class RulesTest extends ServerTestBase {

    @Test
    void lastDayOfTheYearRollsOverToANewYearsHoliday() throws Exception {
        start("world");
        // The holiday on month 0, day 0 runs loretime as its command; the reload below makes the
        // edit take effect.
        editSettings("world.day.holidays.0.0.command", List.of("loretime"));
        List<String> events = new ArrayList<String>();
        boolean[] cancelHoliday = {false};
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onMonth(MonthChangeEvent event) {
                events.add("month");
            }

            @EventHandler
            public void onYear(YearChangeEvent event) {
                events.add("year");
            }

            @EventHandler
            public void onHoliday(HolidayEvent event) {
                events.add("holiday " + event.getDate());
                event.setCancelled(cancelHoliday[0]);
            }
        }, LoreTime.instance);
        // Month 12, day 35 is the last day of the year, so the next midnight rolls month and year
        // at once.
        String out = run("loretime reload", "join Steve world", "op Steve", "as Steve loretime setdate 12 35 0",
                "time world 18000", "tick 20");
        // The month event comes first, then the year event, then the holiday, which already sees
        // the new date in year 1.
        assertEquals(List.of("month", "year", "holiday Sunday, January 1st, 1 (Year of the Zombie)"), events);
        assertTrue(saidTo(out, "Steve", "Today is " + ChatColor.WHITE + "New Year's Day" + ChatColor.GRAY + "!"), out);
        // The holiday's command runs as the console, so it gets the same refusal a bare console
        // loretime does.
        assertTrue(out.contains("\n\u00a7a[LoreTime] \u00a77You cannot do that."), out);

        // With the holiday cancelled the date still moves, but no holiday greeting is sent.
        cancelHoliday[0] = true;
        out = run("as Steve loretime setdate 1 35 1", "time world 18000", "tick 20");
        assertTrue(saidTo(out, "Steve", "February 1st, 1"), out);
        assertFalse(out.contains("Today is"), out);
    }

    @Test
    void daySuffixFollowsTheLastDigit() throws Exception {
        start("world");
        run("join Steve world", "op Steve");
        // Only the last digit counts, so 11 gets st; Map.of has no fixed order, but each case
        // stands alone.
        Map<String, String> days = Map.of("1", "1st", "2", "2nd", "3", "3rd", "4", "4th", "11", "11st", "20", "20th");
        days.forEach((day, shown) -> assertTrue(saidTo(run("as Steve loretime setdate 1 " + day + " 0"), "Steve",
                "January " + shown + ", 0"), shown));
    }

    @Test
    void midnightAndNoonInBothHourFormats() throws Exception {
        start("world");
        run("join Steve world", "op Steve");
        // 18000 is midnight and 6000 noon: 0:00 and 12:00 in 24-hour form, 12:00 am and 12:00 pm
        // in 12-hour form.
        assertTrue(saidTo(run("time world 18000", "as Steve loretime time"), "Steve", ChatColor.AQUA + "0:00"));
        assertTrue(saidTo(run("time world 6000", "as Steve loretime time"), "Steve", ChatColor.AQUA + "12:00"));
        run("as Steve loretime togglehourformat");
        assertTrue(saidTo(run("time world 18000", "as Steve loretime time"), "Steve", "12:00 am"));
        assertTrue(saidTo(run("time world 6000", "as Steve loretime time"), "Steve", "12:00 pm"));
    }

    @Test
    void unlistedWorldReadsAndWritesTheDefaultSection() throws Exception {
        start("world");
        // venus is unlisted, so its reads and writes, this setcolor included, go to the default
        // section and leave world's untouched.
        run("load venus", "join Steve venus", "op Steve", "as Steve loretime setcolor red");
        api().setDayInWorld(world("venus"), 5);
        assertEquals(5, api().getCurrentDay("default"));
        assertEquals(0, api().getDayInWorld(world("world")));
        // Day index 5 is Friday, January 6th.
        assertEquals("Friday, January 6th, 0 (Year of the Creeper)", api().displayString(world("venus")));
        assertEquals(ChatColor.RED, api().getColor("default"));
        assertEquals(ChatColor.AQUA, api().getColorInWorld(world("world")));
        // Moving the date is refused in an unlisted world, even though reading it works.
        assertTrue(saidTo(run("as Steve loretime nextday"), "Steve", "This world is ageless."));
    }

    @Test
    void adminCommandsAreRefusedWithoutPermission() throws Exception {
        start("world");
        run("join Alex world");
        // Alex is not op, so every admin subcommand is refused; the checks below confirm nothing
        // changed.
        for (String command : List.of("debug", "reload", "togglehourformat", "nextday", "setcolor red", "setdate 2 2 2")) {
            assertTrue(saidTo(run("as Alex loretime " + command), "Alex", "You don't have permission for that!"), command);
        }
        assertEquals("Sunday, January 1st, 0 (Year of the Creeper)", api().displayString(world("world")));
        assertEquals(24, api().getTimeFormatInWorld(world("world")));
        assertEquals(ChatColor.AQUA, api().getColorInWorld(world("world")));
        assertFalse(api().getDebug());
    }

    @Test
    void setDateRefusesBadDates() throws Exception {
        start("world");
        run("join Steve world", "op Steve");
        assertTrue(saidTo(run("as Steve loretime setdate Foo 3 100"), "Steve", "Not a real month."));
        assertTrue(saidTo(run("as Steve loretime setdate 0 3 100"), "Steve", "Day/Month must be greater than zero!"));
        assertTrue(saidTo(run("as Steve loretime setdate 13 3 100"), "Steve", "Day/Month must be less than the max!"));
        assertTrue(saidTo(run("as Steve loretime setdate 1 36 100"), "Steve", "Day/Month must be less than the max!"));
        // Two arguments are too few for setdate.
        assertTrue(saidTo(run("as Steve loretime setdate 1 3"), "Steve", "You cannot do that."));
        // The console gets each error as its last printed line.
        assertTrue(run("loretime setdate Foo 3 100").endsWith("Not a real month."));
        assertTrue(run("loretime setdate 1 0 100").endsWith("[LoreTime] Day/Month must be greater than zero!"));
        assertTrue(run("loretime setdate 1 36 100").endsWith("[LoreTime] Day/Month must be less than the max!"));
        assertEquals("Sunday, January 1st, 0 (Year of the Creeper)", api().displayString(world("world")));
        assertEquals(0, api().getCurrentYear("default"));

        // The day is checked against the month that is set, not the current one.
        editSettings("default.day.daysPerMonth.February", 28);
        // Both sections get the shorter February, since the player works on world's section and
        // the console on the default.
        editSettings("world.day.daysPerMonth.February", 28);
        run("loretime reload");
        assertTrue(saidTo(run("as Steve loretime setdate 2 29 0"), "Steve", "Day/Month must be less than the max!"));
        assertTrue(saidTo(run("as Steve loretime setdate February 29 0"), "Steve", "less than the max!"));
        assertTrue(run("loretime setdate 2 29 0").endsWith("[LoreTime] Day/Month must be less than the max!"));
        run("as Steve loretime setdate 2 28 0", "loretime setdate 2 28 0");
        assertTrue(saidTo(run("as Steve loretime setdate 1 35 0"), "Steve", "January 35th, 0"));
        run("loretime setdate 3 35 0");
        // The console's 3 35 is stored zero-based as month 2, day 34.
        assertEquals(List.of(2, 34), List.of(api().getCurrentMonth("default"), api().getCurrentDay("default")));
    }

    @Test
    void everyListedWorldSeesEachHourOnceWhereverTheChecksLand() throws Exception {
        start("world", "world_nether");
        // The next check comes 10 ticks on, exactly at 18000.
        String out = run("join Steve world", "join Alex world_nether", "time world 17990", "time world_nether 17990",
                "tick 20");
        assertTrue(saidTo(out, "Steve", "Monday, January 2nd"), out);
        assertTrue(saidTo(out, "Alex", "Monday, January 2nd"), out);
        // 24000 ticks is a whole day, so each world passes 18000 once more and reaches day 2.
        run("tick 24000");
        assertEquals(2, api().getDayInWorld(world("world")));
        assertEquals(2, api().getDayInWorld(world("world_nether")));
    }
}
