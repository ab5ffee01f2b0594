// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.util.condition;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The installer session's global variables (ORACLE_HOME, MIDDLEWARE_HOME, ...); the engine sets them. */
public final class GetScreenVariableValue {
    private static final Map<String, String> GLOBALS = new ConcurrentHashMap<>();

    private GetScreenVariableValue() {
    }

    /** The value of a global variable, or null when it is not set. */
    public static String getGlobalVariableValue(String name) {
        return GLOBALS.get(name);
    }

    /** Sets (or with null, clears) a global variable. */
    public static void setGlobalVariableValue(String name, String value) {
        if (value == null) {
            GLOBALS.remove(name);
        } else {
            GLOBALS.put(name, value);
        }
    }
}
