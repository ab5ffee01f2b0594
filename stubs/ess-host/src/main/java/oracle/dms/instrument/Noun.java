// Stand-in for the monitoring (DMS) service, so that 041_scheduler runs here.
package oracle.dms.instrument;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A node of the metric tree, named by its path ("/a/b"). It holds child nouns and sensors.
 * Nouns are kept per segregation type.
 */
public class Noun {
    private static final Map<String, Noun> s_nouns = new ConcurrentHashMap<>();

    private final Noun m_parent;
    private final String m_name;
    private final String m_type;
    private final String m_path;
    private final SegregationType m_segregation;
    final Map<String, Noun> m_children = new LinkedHashMap<>();
    final Map<String, Sensor> m_sensors = new LinkedHashMap<>();

    private Noun(Noun parent, String name, String type, String path, SegregationType segregation) {
        m_parent = parent;
        m_name = name;
        m_type = type;
        m_path = path;
        m_segregation = segregation;
    }

    static String key(String path, SegregationType segregation) {
        return segregation + ":" + path;
    }

    /** The noun of that path, made with its parents if missing. */
    public static synchronized Noun create(String path, SegregationType segregation) {
        Noun noun = s_nouns.get(key(path, segregation));
        if (noun != null) {
            return noun;
        }
        int slash = path.lastIndexOf('/');
        Noun parent = slash > 0 ? create(path.substring(0, slash), segregation) : null;
        noun = new Noun(parent, path.substring(slash + 1), "n/a", path, segregation);
        register(noun);
        return noun;
    }

    /** The child noun of that name, made if missing. */
    public static synchronized Noun create(Noun parent, String name, String type) {
        Noun noun = parent.m_children.get(name);
        if (noun == null) {
            noun = new Noun(parent, name, type, parent.m_path + "/" + name, parent.m_segregation);
            register(noun);
        }
        return noun;
    }

    private static void register(Noun noun) {
        s_nouns.put(key(noun.m_path, noun.m_segregation), noun);
        if (noun.m_parent != null) {
            noun.m_parent.m_children.put(noun.m_name, noun);
        }
    }

    /** The noun of that path, or null. */
    public static Noun get(String path, SegregationType segregation) {
        return s_nouns.get(key(path, segregation));
    }

    SegregationType getSegregation() {
        return m_segregation;
    }

    String getPath() {
        return m_path;
    }

    public Noun getParent() {
        return m_parent;
    }

    public String getName() {
        return m_name;
    }

    public String getType() {
        return m_type;
    }

    /** 0 for a noun at the top. */
    public int getDepthInTree() {
        return m_parent == null ? 0 : m_parent.getDepthInTree() + 1;
    }

    public synchronized int getChildNounCount() {
        return m_children.size();
    }

    public synchronized int getChildSensorCount() {
        return m_sensors.size();
    }

    public synchronized Noun getChild(String name) {
        return m_children.get(name);
    }

    public synchronized Sensor getSensor(String name) {
        return m_sensors.get(name);
    }

    /** The nouns of that type below this one, at any depth. */
    public synchronized Noun[] getDescendants(String type) {
        List<Noun> found = new ArrayList<>();
        for (Noun child : m_children.values()) {
            if (type.equals(child.m_type)) {
                found.add(child);
            }
            found.addAll(java.util.Arrays.asList(child.getDescendants(type)));
        }
        return found.toArray(new Noun[0]);
    }

    /** Removes this noun, its children and their sensors. */
    public synchronized void destroy() {
        for (Noun child : new ArrayList<>(m_children.values())) {
            child.destroy();
        }
        for (Sensor sensor : m_sensors.values()) {
            Sensor.unregister(sensor);
        }
        s_nouns.remove(key(m_path, m_segregation));
        if (m_parent != null) {
            m_parent.m_children.remove(m_name);
        }
    }
}
