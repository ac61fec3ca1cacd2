package com.zenvotia.LoreTime.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YamlConfiguration that saves each added comment as "# " lines right above the key at its
 * dotted path, at that key's indentation.
 */
public class CommentedYamlConfiguration extends YamlConfiguration {

    private final HashMap<String, String[]> _comments = new HashMap<String, String[]>();

    /**
     * Add a comment to be saved above a key
     *
     * @param path the dotted path of the key or section
     * @param lines the comment lines, without the "#"
     */
    public void addComment(String path, String... lines) {
        // A second call for the same path replaces the earlier lines.
        _comments.put(path, lines);
    }

    @Override
    public String saveToString() {
        StringBuilder text = new StringBuilder();
        // The keys of the sections that enclose the current line, one per indentation level of two
        // spaces.
        List<String> keys = new ArrayList<String>();
        for (String line : super.saveToString().split("\n")) {
            String trimmed = line.trim();
            // List items and comment lines are never keys; any other line holding a colon is taken
            // as one.
            if (!trimmed.startsWith("-") && !trimmed.startsWith("#") && trimmed.contains(":")) {
                String indent = line.substring(0, line.indexOf(trimmed));
                // An indent of 2n spaces means n enclosing keys, so deeper keys left over from
                // earlier lines are dropped.
                while (keys.size() > indent.length() / 2) {
                    keys.remove(keys.size() - 1);
                }
                // Single quotes are stripped so that a quoted key matches its path.
                keys.add(trimmed.substring(0, trimmed.indexOf(':')).replace("'", ""));
                String[] comment = _comments.get(String.join(".", keys));
                if (comment != null) {
                    for (String commentLine : comment) {
                        text.append(indent).append("# ").append(commentLine).append('\n');
                    }
                }
            }
            text.append(line).append('\n');
        }
        return text.toString();
    }
}
