// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions(this);

    @Override public YamlConfigurationOptions options() { return options; }
    // Declared here as bStats links against these members of YamlConfiguration
    @Override public void addDefault(String path, Object value) { super.addDefault(path, value); }
    @Override public boolean getBoolean(String path, boolean def) { return super.getBoolean(path, def); }
    @Override public String getString(String path) { return super.getString(path); }
    @Override public boolean isSet(String path) { return super.isSet(path); }
    @Override public void save(File file) throws java.io.IOException { super.save(file); }

    private static Yaml yaml() {
        DumperOptions d = new DumperOptions();
        d.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        d.setIndent(2);
        d.setWidth(Integer.MAX_VALUE);
        LoaderOptions l = new LoaderOptions();
        return new Yaml(new SafeConstructor(l), new Representer(d), d, l);
    }

    @Override public String saveToString() {
        StringBuilder sb = new StringBuilder();
        if (options.header() != null)
            for (String line : options.header().split("\n")) sb.append(line.isEmpty() ? "#" : "# " + line).append('\n');
        Object values = plain(this);
        String dump = ((Map<?, ?>) values).isEmpty() ? "" : yaml().dump(values);
        return sb.append(dump).toString();
    }

    @Override public void loadFromString(String contents) throws InvalidConfigurationException {
        Object data;
        try { data = yaml().load(contents); } catch (RuntimeException e) {
            throw new InvalidConfigurationException("Invalid YAML: " + e.getMessage(), e);
        }
        // The header is not read back from contents, so options().header() keeps its old value;
        // Bukkit takes it from the file's leading comments.
        map.clear();
        if (data == null) return;
        if (!(data instanceof Map<?, ?> m)) throw new InvalidConfigurationException("Top level is not a map", null);
        for (Map.Entry<?, ?> e : m.entrySet()) set(String.valueOf(e.getKey()), e.getValue());
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        try { c.load(file); }
        catch (FileNotFoundException | java.nio.file.NoSuchFileException ignored) { }
        catch (Exception e) {
            if (Bukkit.getServer() != null) Bukkit.getServer().getLogger().severe("Cannot load " + file + ": " + e);
        }
        return c;
    }
}
