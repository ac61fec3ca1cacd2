package com.zenvotia.LoreTime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvotia.LoreTime.events.DateChangeEvent;
import com.zenvotia.LoreTime.events.HourEvent;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

/**
 * One test for each job that LoreTime offers, J1 to J15.
 */
class JobsTest extends ServerTestBase {

    @Test
    void enableWritesTheSettingsOnceAndStarts() throws Exception {
        start("world", "nether");
        String log = String.join("\n", server.getOutput());
        // The version line must be logged before the "Started." line.
        assertTrue(log.indexOf("[LoreTime] v1.0 enabled.") < log.indexOf("[LoreTime] Started."), log);
        String settings = Files.readString(SETTINGS.toPath());
        // Plugin options sit two levels deep at four spaces, with the saved comment right above
        // the key at the same indentation.
        assertTrue(settings.contains("    # Whether or not plugin is in debug mode\n    debug: false\n"), settings);
        assertTrue(settings.contains("    worlds:\n    - world\n    - nether\n"), settings);
        // Each listed world gets its own top-level section; the leading newline keeps the match to
        // a key at column zero.
        assertTrue(settings.contains("\nworld:\n") && settings.contains("\nnether:\n"), settings);

        server.stop();
        // The file is edited as text while the server is stopped; String.replace swaps every
        // matching block, so every section whose colour block matches turns RED, not only the
        // default one.
        Files.writeString(SETTINGS.toPath(), settings.replace("  options:\n    # Text color for world\n    color: AQUA",
                "  options:\n    # Text color for world\n    color: RED"));
        // This second start must read the edited file rather than rewrite it, since freshSettings
        // deletes it only before each test.
        start("world", "nether");
        assertEquals(ChatColor.RED, api().getColor("default"));
    }

    @Test
    void disableIsLogged() throws Exception {
        start("world");
        server.stop();
        assertTrue(server.getOutput().contains("[INFO] [LoreTime] Disabled."));
        // Clearing the field keeps stopServer from stopping this server a second time.
        server = null;
    }

    @Test
    void clockMovesTheDateAndCallsCancellableEvents() throws Exception {
        start("world");
        List<String> events = new ArrayList<String>();
        // A one-element array lets the anonymous listener read a flag that the test changes later,
        // since captured locals must be effectively final.
        boolean[] cancelDate = {false};
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onHour(HourEvent event) {
                events.add("hour " + event.getHour());
            }

            @EventHandler
            public void onDate(DateChangeEvent event) {
                events.add("date in " + event.getWorld().getName());
                event.setCancelled(cancelDate[0]);
            }
        }, LoreTime.instance);
        // The pass at 17000 gives only an hour event; the pass at 18000 gives hour 18 and then the
        // date change.
        String out = run("join Steve world", "time world 17000", "tick 20", "time world 18000", "tick 20");
        assertEquals(List.of("hour 17", "hour 18", "date in world"), events);
        // Day index 0 is Sunday, January 1st, so one step gives Monday, January 2nd.
        assertTrue(saidTo(out, "Steve", "Monday, January 2nd, 0 (Year of the Creeper)"), out);

        // With the event cancelled, a second pass over 18000 must leave the stored day at 1.
        cancelDate[0] = true;
        run("time world 18000", "tick 20");
        assertEquals(1, api().getDayInWorld(world("world")));
    }

    @Test
    void joinShowsTheDateWhenNotified() throws Exception {
        start("world");
        String out = run("join Steve world");
        assertTrue(saidTo(out, "Steve", ChatColor.AQUA + "Sunday, January 1st, 0 (Year of the Creeper)"), out);

        api().setNotifyOnJoin(world("world"), false);
        // Lines sent to Alex start with "[Alex]", so none at all means nothing was sent on join.
        assertFalse(run("join Alex world").contains("[Alex]"));
    }

    @Test
    void worldChangeShowsThatWorldsDate() throws Exception {
        start("world", "nether");
        // Day index 4 is the fifth day, four weekdays after Sunday: Thursday, January 5th.
        api().setDayInWorld(world("nether"), 4);
        String out = run("join Steve world", "move Steve nether");
        assertTrue(saidTo(out, "Steve", "Thursday, January 5th, 0"), out);
    }

    @Test
    void newListedWorldGetsItsSection() throws Exception {
        start("world");
        // mars is added to the list after start; only a listed world gets a section when it loads,
        // so venus gets none.
        editSettings("plugin.options.worlds", List.of("world", "mars"));
        run("loretime reload", "load mars", "load venus");
        String settings = Files.readString(SETTINGS.toPath());
        assertTrue(settings.contains("\nmars:\n"), settings);
        assertFalse(settings.contains("\nvenus:\n"), settings);
    }

    @Test
    void loretimeShowsTheDate() throws Exception {
        start("world");
        // venus is unlisted, so Alex is told it is ageless; the console, standing in no world,
        // gets the refusal as the last line.
        String out = run("load venus", "join Steve world", "join Alex venus", "as Steve loretime", "as Alex loretime", "loretime");
        assertTrue(saidTo(out, "Steve", "Sunday, January 1st, 0 (Year of the Creeper)"), out);
        assertTrue(saidTo(out, "Alex", "This world is ageless."), out);
        assertTrue(out.endsWith("\u00a7a[LoreTime] \u00a77You cannot do that."), out);
    }

    @Test
    void timeShowsTheClock() throws Exception {
        start("world");
        // Tick 0 shows as 6:00; for the console the test expects only the bare prefix line.
        String out = run("join Steve world", "time world 0", "as Steve loretime time", "loretime time");
        assertTrue(saidTo(out, "Steve", ChatColor.AQUA + "6:00"), out);
        assertTrue(out.endsWith("[INFO] [LoreTime] "), out);
    }

    @Test
    void debugTogglesAndReachesOps() throws Exception {
        start("world");
        // With debug on, nextday's note is logged and also sent to ops in game.
        String out = run("join Steve world", "op Steve", "as Steve loretime debug", "as Steve loretime nextday");
        assertTrue(saidTo(out, "Steve", "Debug Mode: true"), out);
        assertTrue(out.contains("[INFO] [LoreTime] Date moved forward in world by Steve"), out);
        assertTrue(saidTo(out, "Steve", "Date moved forward in world by Steve"), out);
        assertTrue(saidTo(run("as Steve loretime debug"), "Steve", "Debug Mode: false"));
    }

    @Test
    void reloadReadsAnEditedFile() throws Exception {
        start("world");
        editSettings("world.options.displayFormat", "%D of %M");
        String out = run("join Steve world", "op Steve", "as Steve loretime reload", "as Steve loretime");
        assertTrue(saidTo(out, "Steve", "Configs reloaded."), out);
        assertTrue(saidTo(out, "Steve", "1st of January"), out);
    }

    @Test
    void toggleHourFormatFlipsWorldAndDefault() throws Exception {
        start("world");
        // A player toggles the world they stand in; the console toggles the default section.
        String out = run("join Steve world", "op Steve", "as Steve loretime togglehourformat", "loretime togglehourformat");
        assertTrue(saidTo(out, "Steve", "Hour format set to 12-hour in world."), out);
        assertTrue(out.contains("Default hour format set to 12-hour."), out);
        assertEquals(12, api().getTimeFormat("default"));
    }

    @Test
    void nextDayMovesTheDateOverTheMonthEnd() throws Exception {
        start("world");
        // Day 34 is January's 35th day, so the first nextday shows January 35th and the second
        // rolls to February 1st; the console's nextday moves the default from day 0 to 1.
        String out = run("join Steve world", "op Steve", "as Steve loretime setdate 1 34 0", "as Steve loretime nextday",
                "as Steve loretime", "as Steve loretime nextday", "as Steve loretime", "loretime nextday");
        assertTrue(saidTo(out, "Steve", "Date moved forward."), out);
        assertTrue(saidTo(out, "Steve", "January 35th, 0"), out);
        assertTrue(saidTo(out, "Steve", "February 1st, 0"), out);
        assertEquals(1, api().getCurrentDay("default"));
    }

    @Test
    void setColorSetsTheWorldsAndTheDefaultColour() throws Exception {
        start("world");
        // Colour names match regardless of case.
        String out = run("join Steve world", "op Steve", "as Steve loretime setcolor red", "loretime setcolor gold");
        assertEquals(ChatColor.RED, api().getColorInWorld(world("world")));
        assertTrue(out.contains("Default display color set to GOLD by console."), out);
        assertEquals(ChatColor.GOLD, api().getColor("default"));
    }

    @Test
    void setDateTakesANumberOrAName() throws Exception {
        start("world");
        // The console's 5 2 7 goes to the default section, stored as month 4 and day 1, with the
        // year kept as given.
        String out = run("join Steve world", "op Steve", "as Steve loretime setdate 3 15 200",
                "as Steve loretime setdate February 35 1", "loretime setdate 5 2 7");
        assertTrue(saidTo(out, "Steve", "Date set to: Sunday, March 15th, 200 (Year of the PigZombie)"), out);
        assertTrue(saidTo(out, "Steve", "Date set to: Saturday, February 35th, 1 (Year of the Zombie)"), out);
        assertEquals(List.of(4, 1, 7), List.of(api().getCurrentMonth("default"), api().getCurrentDay("default"),
                api().getCurrentYear("default")));
    }

    @Test
    void otherPluginsUseTheApi() throws Exception {
        start("world");
        LoreTimeAPI api = LoreTime.instance.getAPI();
        assertEquals(api, LoreTimeAPI.instance);
        api.setDisplayFormatInWorld(world("world"), "%YN: %W %D %M %Y at %T");
        // Year names are indexed by year, so year 1 takes the second name, Year of Dusk.
        api.setYearNames("world", "Year of Dawn,Year of Dusk");
        api.setCurrentYearInWorld(world("world"), 1);
        api.setTimeFormatInWorld(world("world"), 12);
        // Tick 6000 is noon, which the 12-hour format writes as 12:00 pm.
        run("time world 6000");
        assertEquals("Year of Dusk: Sunday 1st January 1 at 12:00 pm", api.displayString(world("world")));

        // With 30 days per month, setdate 1 30 0 is the month's last day, so nextday rolls into
        // February.
        api.setDaysPerMonthInWorld(world("world"), 30);
        // Suffixes follow the day's last digit, so day 1 takes the second entry, b.
        api.setDaySuffixesInWorld(world("world"), "a,b,c,d,e,f,g,h,i,j");
        String out = run("join Steve world", "op Steve", "as Steve loretime setdate 1 30 0", "as Steve loretime nextday",
                "as Steve loretime");
        assertTrue(saidTo(out, "Steve", "1b February"), out);
        api.setDaySuffixesInWorld(world("world"), "th,st,nd,rd,th,th,th,th,th,th");
        assertTrue(api.displayString(world("world")).contains("1st February"));
    }
}
