// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

/** plugin.yml: name, version, main, authors, description, commands and permissions. */
public final class PluginDescriptionFile {
    private final Map<String, Object> raw;

    public PluginDescriptionFile(InputStream stream) {
        Object o = new Yaml().load(stream);
        if (!(o instanceof Map<?, ?> m)) throw new IllegalArgumentException("plugin.yml is not a map");
        raw = new LinkedHashMap<>();
        m.forEach((k, v) -> raw.put(String.valueOf(k), v));
        // Only name and main are required here; Bukkit also requires a version, limits the name's
        // characters and throws InvalidDescriptionException.
        if (getName() == null || getMain() == null) throw new IllegalArgumentException("plugin.yml needs name and main");
    }
    public PluginDescriptionFile(String name, String version, String main) {
        raw = new LinkedHashMap<>(Map.of("name", name, "version", version, "main", main));
    }

    private String str(String key) { Object v = raw.get(key); return v == null ? null : v.toString(); }
    public String getName() { return str("name"); }
    public String getVersion() { return str("version"); }
    public String getMain() { return str("main"); }
    public String getDescription() { return str("description"); }
    public String getFullName() { return getName() + " v" + getVersion(); }
    public List<String> getAuthors() {
        List<String> out = new ArrayList<>();
        if (raw.get("author") != null) out.add(str("author"));
        if (raw.get("authors") instanceof List<?> l) for (Object a : l) out.add(String.valueOf(a));
        return out;
    }
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() { return section("commands"); }
    /** The permissions block as written: name to its attributes (default, description...). */
    public Map<String, Map<String, Object>> getPermissionsMap() { return section("permissions"); }

    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> section(String key) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        if (raw.get(key) instanceof Map<?, ?> m)
            m.forEach((k, v) -> out.put(String.valueOf(k), v instanceof Map ? (Map<String, Object>) v : Collections.emptyMap()));
        return out;
    }
}
