package org.bukkit;

/**
 * Stand-in for a Minecraft world: a name and a clock that runs from 0 to 23999 ticks.
 */
public class World {

    private final String name;
    private long time;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time % 24000L;
    }
}
