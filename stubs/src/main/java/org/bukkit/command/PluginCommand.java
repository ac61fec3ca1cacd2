package org.bukkit.command;

/**
 * Stand-in for Bukkit's PluginCommand: a command that a plugin declares in its plugin.yml.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
