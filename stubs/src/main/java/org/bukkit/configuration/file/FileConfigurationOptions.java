// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private final FileConfiguration config;
    private String header;
    protected FileConfigurationOptions(FileConfiguration config) { this.config = config; }
    public FileConfiguration configuration() { return config; }
    public boolean copyDefaults() { return config.copyDefaultsFlag(); }
    public FileConfigurationOptions copyDefaults(boolean value) { config.copyDefaultsFlag(value); return this; }
    public String header() { return header; }
    public FileConfigurationOptions header(String value) { header = value; return this; }
}
