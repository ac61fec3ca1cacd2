/*
 * Lists the configuration files, each tied to a path relative to the server's working directory,
 * and Configs keeps one YAML document per constant.
 */
package com.zenvotia.LoreTime.utils;

public enum ConfFile {

    SETTINGS("plugins/LoreTime/Settings.yml");
    
    private final String _path;

    private ConfFile(String path) {
        _path = path;
    }

    public String getPath() {
        return _path;
    }
    
}
