// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.configuration.file;

public class YamlConfigurationOptions extends FileConfigurationOptions {
    protected YamlConfigurationOptions(YamlConfiguration config) { super(config); }
    @Override public YamlConfigurationOptions copyDefaults(boolean value) { super.copyDefaults(value); return this; }
    @Override public YamlConfigurationOptions header(String value) { super.header(value); return this; }
}
