// Stand-in for the business-components framework, so that 035_essMeta runs here.
package oracle.jbo.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An entity definition, found by its full name. The definitions' XML is not here: the host
 * registers the definitions it needs.
 */
public class EntityDefImpl {
    private static final Map<String, EntityDefImpl> DEFS = new ConcurrentHashMap<String, EntityDefImpl>();

    private final String fullName;

    public EntityDefImpl(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    public static void registerDefObject(EntityDefImpl def) {
        DEFS.put(def.getFullName(), def);
    }

    /** The registered definition of that name, or null. */
    public static EntityDefImpl findDefObject(String fullName) {
        return DEFS.get(fullName);
    }
}
