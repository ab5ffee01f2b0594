// Stand-in for the web framework's content server connection, so that 074_jdev runs here.
package oracle.adf.mbean.share.connection.wcc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named content server connection: its settings, by short name (the stored address type without
 * the "oracle.wcc.ridc." prefix).
 */
public class WccConnection {
    static final String PREFIX = "oracle.wcc.ridc.";

    private final String connectionName;
    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    WccConnection(String connectionName) {
        this.connectionName = connectionName;
    }

    void put(String type, String value) {
        properties.put(type.startsWith(PREFIX) ? type.substring(PREFIX.length()) : type, value);
    }

    public String getConnectionName() {
        return connectionName;
    }

    public String getProperty(String name) {
        return properties.get(name);
    }
}
