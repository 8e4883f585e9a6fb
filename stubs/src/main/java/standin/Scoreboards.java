// Part of the stand-in for the Bukkit API (not a Minecraft server: no network, physics or rendering).
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

/** Scoreboards: objectives with scores per entry, and teams whose prefix/suffix decorate their entries. */
public class Scoreboards implements ScoreboardManager {
    private final Board main = new Board();
    public Scoreboard getMainScoreboard() { return main; }
    public Scoreboard getNewScoreboard() { return new Board(); }

    /** The sidebar as a player sees it: its title, then the lines by score, highest first. */
    static List<String> sidebar(Scoreboard sb) {
        List<String> out = new ArrayList<>();
        Objective o = sb == null ? null : sb.getObjective(DisplaySlot.SIDEBAR);
        if (o == null) return out;
        out.add(o.getDisplayName());
        ((Obj) o).scores.entrySet().stream().sorted((a, b) -> Integer.compare(b.getValue(), a.getValue())).forEach(e -> {
            Team t = sb.getEntryTeam(e.getKey());
            out.add((t == null ? "" : t.getPrefix()) + e.getKey() + (t == null ? "" : t.getSuffix()));
        });
        return out;
    }

    static final class Board implements Scoreboard {
        final Map<String, Obj> objectives = new LinkedHashMap<>();
        final Map<String, TeamImpl> teams = new LinkedHashMap<>();

        public Objective registerNewObjective(String name, String criteria) { return registerNewObjective(name, criteria, name); }
        public Objective registerNewObjective(String name, String criteria, String displayName) {
            if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
            if (displayName.length() > 128) throw new IllegalArgumentException("The display name '" + displayName + "' is longer than 128 characters");
            Obj o = new Obj(this, name, criteria, displayName);
            objectives.put(name, o);
            return o;
        }
        public Objective getObjective(String name) { return objectives.get(name); }
        public Objective getObjective(DisplaySlot slot) {
            for (Obj o : objectives.values()) if (o.slot == slot) return o;
            return null;
        }
        public Set<Objective> getObjectives() { return new LinkedHashSet<>(objectives.values()); }
        public void clearSlot(DisplaySlot slot) { for (Obj o : objectives.values()) if (o.slot == slot) o.slot = null; }
        public Team registerNewTeam(String name) {
            if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
            TeamImpl t = new TeamImpl(this, name);
            teams.put(name, t);
            return t;
        }
        public Team getTeam(String name) { return teams.get(name); }
        public Team getEntryTeam(String entry) {
            for (TeamImpl t : teams.values()) if (t.entries.contains(entry)) return t;
            return null;
        }
        public Set<Team> getTeams() { return new LinkedHashSet<>(teams.values()); }
        public Set<String> getEntries() {
            Set<String> out = new LinkedHashSet<>();
            for (Obj o : objectives.values()) out.addAll(o.scores.keySet());
            return out;
        }
        public void resetScores(String entry) { for (Obj o : objectives.values()) o.scores.remove(entry); }
    }

    static final class Obj implements Objective {
        private final Board board;
        private final String name, criteria;
        private String displayName;
        DisplaySlot slot;
        final Map<String, Integer> scores = new LinkedHashMap<>();
        private boolean gone;

        Obj(Board b, String name, String criteria, String displayName) { board = b; this.name = name; this.criteria = criteria; this.displayName = displayName; }
        private void check() { if (gone) throw new IllegalStateException("Unregistered scoreboard component"); }
        public String getName() { check(); return name; }
        public String getCriteria() { check(); return criteria; }
        public String getDisplayName() { check(); return displayName; }
        public void setDisplayName(String n) { check(); displayName = n; }
        public DisplaySlot getDisplaySlot() { check(); return slot; }
        public void setDisplaySlot(DisplaySlot s) {
            check();
            if (s != null) board.clearSlot(s);
            slot = s;
        }
        public Score getScore(String entry) {
            check();
            if (entry.length() > 32767) throw new IllegalArgumentException("Score entry is too long");
            return new ScoreImpl(this, entry);
        }
        public Scoreboard getScoreboard() { return board; }
        public void unregister() { check(); board.objectives.remove(name); gone = true; }
    }

    record ScoreImpl(Obj objective, String entry) implements Score {
        public String getEntry() { return entry; }
        public Objective getObjective() { return objective; }
        /**
         * Unlike CraftBukkit, whose scores throw IllegalStateException once their objective is
         * unregistered, this score keeps reading and writing the objective's map with no check.
         */
        public int getScore() { return objective.scores.getOrDefault(entry, 0); }
        public void setScore(int s) { objective.scores.put(entry, s); }
        public boolean isScoreSet() { return objective.scores.containsKey(entry); }
        public Scoreboard getScoreboard() { return objective.getScoreboard(); }
    }

    static final class TeamImpl implements Team {
        private final Board board;
        private final String name;
        private String displayName, prefix = "", suffix = "";
        final Set<String> entries = new LinkedHashSet<>();
        private boolean gone;

        TeamImpl(Board b, String name) { board = b; this.name = name; this.displayName = name; }
        private void check() { if (gone) throw new IllegalStateException("Unregistered scoreboard component"); }
        public String getName() { check(); return name; }
        public String getDisplayName() { check(); return displayName; }
        public void setDisplayName(String n) { check(); displayName = n; }
        public String getPrefix() { check(); return prefix; }
        /**
         * A null prefix becomes the empty string here, unlike Bukkit, which rejects null with
         * IllegalArgumentException; setSuffix below does the same with a null suffix.
         */
        public void setPrefix(String p) { check(); prefix = p == null ? "" : p; }
        public String getSuffix() { check(); return suffix; }
        public void setSuffix(String s) { check(); suffix = s == null ? "" : s; }
        public void addEntry(String e) {
            check();
            for (TeamImpl t : board.teams.values()) t.entries.remove(e);
            entries.add(e);
        }
        public boolean removeEntry(String e) { check(); return entries.remove(e); }
        public boolean hasEntry(String e) { check(); return entries.contains(e); }
        public Set<String> getEntries() { check(); return new HashSet<>(entries); }
        public int getSize() { check(); return entries.size(); }
        public Scoreboard getScoreboard() { return board; }
        public void unregister() { check(); board.teams.remove(name); gone = true; }
    }
}
