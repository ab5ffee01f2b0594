// Stand-in for the suite's topology manager, so that 037_uap runs here.
package oracle.topologyManager.client.deployedInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * External endpoints of deployed modules by short name: registered with setExternalEndpoint, or
 * given as the system property topology.endpoint.&lt;shortName&gt; (e.g.
 * -Dtopology.endpoint.helpPortal=http://localhost:8080/helpPortal). null when unknown.
 */
public class EndPointProvider {
    private static final Map<String, String> ENDPOINTS = new ConcurrentHashMap<String, String>();

    public EndPointProvider() {
    }

    public static void setExternalEndpoint(String moduleShortName, String url) {
        if (url == null) {
            ENDPOINTS.remove(moduleShortName);
        } else {
            ENDPOINTS.put(moduleShortName, url);
        }
    }

    public static String getExternalEndpointByModuleShortName(String moduleShortName) {
        String url = ENDPOINTS.get(moduleShortName);
        return url != null ? url : System.getProperty("topology.endpoint." + moduleShortName);
    }
}
