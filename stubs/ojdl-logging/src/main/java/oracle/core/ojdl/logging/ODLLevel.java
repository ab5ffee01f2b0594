/* Stand-in for the diagnostic logging level, so that 007_common and the parts that log through it run here. */
package oracle.core.ojdl.logging;

import java.util.logging.Level;

/**
 * A java.util.logging level named "TYPE:n": a message type (INCIDENT_ERROR, ERROR, WARNING,
 * NOTIFICATION, TRACE) and a detail level n from 1 (most important) to 32.
 */
public class ODLLevel extends Level {

    private static final String[] TYPES = {"INCIDENT_ERROR", "ERROR", "WARNING", "NOTIFICATION", "TRACE"};
    private static final int[] BASES = {1100, 1000, 900, 800, 700};
    private static final int MAX_DETAIL = 32;

    public static final ODLLevel INCIDENT_ERROR = new ODLLevel("INCIDENT_ERROR", 1);
    public static final ODLLevel ERROR = new ODLLevel("ERROR", 1);
    public static final ODLLevel WARNING = new ODLLevel("WARNING", 1);
    public static final ODLLevel NOTIFICATION = new ODLLevel("NOTIFICATION", 1);
    public static final ODLLevel TRACE = new ODLLevel("TRACE", 1);

    private ODLLevel(String type, int detail) {
        super(type + ":" + detail, BASES[indexOf(type)] - (detail - 1));
    }

    /**
     * Parses "TYPE:n" or a bare "TYPE" (detail 1); any other name goes to {@link Level#parse}.
     *
     * @throws IllegalArgumentException for an unknown name or a detail outside 1..32.
     */
    public static synchronized Level parse(String name) {
        String type = name.trim();
        int detail = 1;
        int colon = type.indexOf(':');
        if (colon != -1) {
            try {
                detail = Integer.parseInt(type.substring(colon + 1).trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Bad level \"" + name + "\"");
            }
            type = type.substring(0, colon).trim();
        }
        type = type.toUpperCase();
        if (indexOf(type) == -1) {
            return Level.parse(name);
        }
        if (detail < 1 || detail > MAX_DETAIL) {
            throw new IllegalArgumentException("Bad level \"" + name + "\"");
        }
        if (detail == 1) {
            return new ODLLevel[] {INCIDENT_ERROR, ERROR, WARNING, NOTIFICATION, TRACE}[indexOf(type)];
        }
        return new ODLLevel(type, detail);
    }

    private static int indexOf(String type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }
}
