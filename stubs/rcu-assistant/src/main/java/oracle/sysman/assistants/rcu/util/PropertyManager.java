// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.rcu.util;

import java.util.Properties;

/** The assistant's settings (CHECKPOINTING, RCU_QUERY_TIMEOUT, JDBC_RECONNECT_ATTEMPT ...); unset ones come from the system properties. */
public final class PropertyManager {
    private static final Properties PROPERTIES = new Properties();

    private PropertyManager() {
    }

    public static String getProperty(String name) {
        String v = PROPERTIES.getProperty(name);
        return v != null ? v : System.getProperty(name);
    }

    public static void setProperty(String name, String value) {
        if (value == null) {
            PROPERTIES.remove(name);
        } else {
            PROPERTIES.setProperty(name, value);
        }
    }
}
