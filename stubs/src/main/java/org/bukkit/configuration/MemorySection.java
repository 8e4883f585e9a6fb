// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A section of values; paths use '.' to reach into child sections. The root also holds the defaults. */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection root, parent;
    private final String path, name;
    private MemorySection defaults;
    protected boolean copyDefaults;

    protected MemorySection() { root = this; parent = null; path = ""; name = ""; }
    protected MemorySection(MemorySection parent, String name) {
        this.parent = parent; this.root = parent.root; this.name = name;
        this.path = parent.path.isEmpty() ? name : parent.path + "." + name;
    }

    public String getCurrentPath() { return path; }
    public String getName() { return name; }
    public ConfigurationSection getParent() { return parent; }

    private ConfigurationSection defaultSection() {
        if (root.defaults == null) return null;
        return path.isEmpty() ? root.defaults : root.defaults.getConfigurationSection(path);
    }

    public void addDefault(String p, Object value) {
        if (root.defaults == null) root.defaults = new MemorySection();
        root.defaults.set(path.isEmpty() ? p : path + "." + p, value);
    }

    public Set<String> getKeys(boolean deep) { return getValues(deep).keySet(); }

    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> out = new LinkedHashMap<>();
        ConfigurationSection def = root.copyDefaults ? defaultSection() : null;
        if (def != null) out.putAll(def.getValues(deep));
        collect(out, "", deep);
        return out;
    }

    private void collect(Map<String, Object> out, String prefix, boolean deep) {
        for (Map.Entry<String, Object> e : map.entrySet()) {
            out.put(prefix + e.getKey(), e.getValue());
            if (deep && e.getValue() instanceof MemorySection s) s.collect(out, prefix + e.getKey() + ".", true);
        }
    }

    public boolean contains(String p) { return get(p) != null; }
    public boolean isSet(String p) { return root.copyDefaults ? contains(p) : get(p, null) != null; }

    public Object get(String p) {
        ConfigurationSection def = defaultSection();
        return get(p, def == null ? null : def.get(p));
    }

    public Object get(String p, Object def) {
        if (p.isEmpty()) return this;
        // Paths split only at a fixed '.', and a null path throws NullPointerException; Bukkit
        // uses the options' path separator and rejects a null path with IllegalArgumentException.
        int dot = p.indexOf('.');
        if (dot < 0) { Object v = map.get(p); return v == null ? def : v; }
        Object child = map.get(p.substring(0, dot));
        return child instanceof MemorySection s ? s.get(p.substring(dot + 1), def) : def;
    }

    public void set(String p, Object value) {
        int dot = p.indexOf('.');
        if (dot >= 0) {
            String head = p.substring(0, dot);
            Object child = map.get(head);
            if (!(child instanceof MemorySection)) {
                if (value == null) return;
                child = createSection(head);
            }
            ((MemorySection) child).set(p.substring(dot + 1), value);
            return;
        }
        if (value == null) map.remove(p);
        else if (value instanceof Map<?, ?> m) createSection(p, m);
        else map.put(p, value);
    }

    public ConfigurationSection createSection(String p) {
        int dot = p.indexOf('.');
        if (dot >= 0) {
            String head = p.substring(0, dot);
            Object child = map.get(head);
            MemorySection s = child instanceof MemorySection c ? c : (MemorySection) createSection(head);
            return s.createSection(p.substring(dot + 1));
        }
        MemorySection s = new MemorySection(this, p);
        map.put(p, s);
        return s;
    }

    public ConfigurationSection createSection(String p, Map<?, ?> values) {
        ConfigurationSection s = createSection(p);
        for (Map.Entry<?, ?> e : values.entrySet()) {
            String k = String.valueOf(e.getKey());
            if (e.getValue() instanceof Map<?, ?> m) s.createSection(k, m);
            else s.set(k, e.getValue());
        }
        return s;
    }

    public String getString(String p) { return getString(p, null); }
    public String getString(String p, String def) {
        Object v = get(p, null);
        // Unlike Bukkit, the default section is consulted even when a def is passed: with x set to
        // "y" only in the defaults, getString("x", "z") gives "y" here but "z" in Bukkit.
        if (v == null) { ConfigurationSection d = defaultSection(); v = d == null ? null : d.get(p); }
        return v != null ? v.toString() : def;
    }
    public boolean isString(String p) { return get(p) instanceof String; }
    public int getInt(String p) { return getInt(p, 0); }
    /**
     * Through get(p) this two-argument form also falls back to the default section, unlike Bukkit,
     * where a passed def replaces it; the same holds for the two-argument getBoolean, getDouble
     * and getLong.
     */
    public int getInt(String p, int def) { return get(p) instanceof Number n ? n.intValue() : def; }
    public boolean isInt(String p) { return get(p) instanceof Integer; }
    public boolean getBoolean(String p) { return getBoolean(p, false); }
    public boolean getBoolean(String p, boolean def) { return get(p) instanceof Boolean b ? b : def; }
    public boolean isBoolean(String p) { return get(p) instanceof Boolean; }
    public double getDouble(String p) { return getDouble(p, 0); }
    public double getDouble(String p, double def) { return get(p) instanceof Number n ? n.doubleValue() : def; }
    public long getLong(String p) { return getLong(p, 0); }
    public long getLong(String p, long def) { return get(p) instanceof Number n ? n.longValue() : def; }
    public List<?> getList(String p) { return get(p) instanceof List<?> l ? l : null; }
    public List<String> getStringList(String p) {
        List<String> out = new ArrayList<>();
        // Any non-null, non-Map element becomes a string here, nested lists included; Bukkit keeps
        // only strings and primitive wrappers.
        if (get(p) instanceof List<?> l) for (Object o : l) if (o != null && !(o instanceof Map)) out.add(o.toString());
        return out;
    }

    public ConfigurationSection getConfigurationSection(String p) {
        Object v = get(p, null);
        if (v != null) return v instanceof ConfigurationSection s ? s : null;
        return get(p) instanceof ConfigurationSection ? createSection(p) : null;
    }
    public boolean isConfigurationSection(String p) { return get(p) instanceof ConfigurationSection; }

    /** Plain maps and lists of this section, for dumping. */
    protected static Object plain(Object v) {
        if (v instanceof ConfigurationSection s) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : s.getValues(false).entrySet()) m.put(e.getKey(), plain(e.getValue()));
            return m;
        }
        if (v instanceof List<?> l) { List<Object> out = new ArrayList<>(); for (Object o : l) out.add(plain(o)); return out; }
        return v;
    }

    @Override public String toString() { return getClass().getSimpleName() + "[path='" + path + "']"; }
}
