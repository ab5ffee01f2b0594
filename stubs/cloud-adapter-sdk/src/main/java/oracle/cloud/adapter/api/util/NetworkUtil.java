// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.cloud.adapter.api.util;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

/**
 * Network settings of the adapters: proxies from the system properties, and address rewriting.
 * The system property {@value #URL_MAP_PROPERTY} lists {@code from=to} URL prefixes (comma
 * separated): a URL that starts with a "from" prefix is opened at the "to" prefix instead, so that
 * a provider's fixed address can point at a server on this machine.
 */
public final class NetworkUtil {
    public static final String URL_MAP_PROPERTY = "devtools.cloudadapter.urlMap";

    private NetworkUtil() {
    }

    /** Opens a connection with the JDK's own URL handlers, at the address the URL map gives. */
    public static URLConnection createConnectionWithSunHandler(URL url) throws IOException {
        return map(url).openConnection();
    }

    static URL map(URL url) throws IOException {
        String map = System.getProperty(URL_MAP_PROPERTY);
        if (map != null) {
            String text = url.toString();
            for (String entry : map.split(",")) {
                int eq = entry.indexOf('=');
                if (eq > 0 && text.startsWith(entry.substring(0, eq).trim())) {
                    return new URL(entry.substring(eq + 1).trim() + text.substring(entry.substring(0, eq).trim().length()));
                }
            }
        }
        return url;
    }

    /** @return the settings to read the location with: the proxy the system properties name, if any. */
    public static Properties createConnectionConfig(String location) {
        Properties config = new Properties();
        updateConnectionProperties(config);
        return config;
    }

    /** Adds the proxy of the system properties (http.proxyHost/Port, https.proxyHost/Port) where unset. */
    public static void updateConnectionProperties(Properties properties) {
        copy(properties, "proxyHost", "http.proxyHost");
        copy(properties, "proxyPort", "http.proxyPort");
        copy(properties, "httpsProxyHost", "https.proxyHost");
        copy(properties, "httpsProxyPort", "https.proxyPort");
    }

    private static void copy(Properties properties, String key, String systemProperty) {
        String value = System.getProperty(systemProperty);
        if (value != null && properties.getProperty(key) == null) {
            properties.setProperty(key, value);
        }
    }
}
