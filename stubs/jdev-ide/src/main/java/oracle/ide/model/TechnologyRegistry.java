// Stand-in for the IDE's technology registry, so that 074_jdev runs here.
package oracle.ide.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** The technologies add-ins register: key, display name and description. */
public final class TechnologyRegistry {
    private static final TechnologyRegistry INSTANCE = new TechnologyRegistry();

    private final Map<String, String[]> technologies = new LinkedHashMap<String, String[]>();

    private TechnologyRegistry() {
    }

    public static TechnologyRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void registerTechnology(String key, String displayName, String description) {
        technologies.put(key, new String[] {displayName, description});
    }

    public synchronized boolean isRegistered(String key) {
        return technologies.containsKey(key);
    }

    /** The display name of a registered technology, or null. */
    public synchronized String getDisplayName(String key) {
        String[] t = technologies.get(key);
        return t == null ? null : t[0];
    }
}
