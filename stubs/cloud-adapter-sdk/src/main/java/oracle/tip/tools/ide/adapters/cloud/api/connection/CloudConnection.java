// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.connection;

import java.util.Properties;

/** The connection an adapter talks to its application with: its properties and auth scheme. */
public class CloudConnection {
    private Properties connectionProperties = new Properties();
    private String authenticationScheme;

    public CloudConnection() {
    }

    public CloudConnection(String authenticationScheme) {
        this.authenticationScheme = authenticationScheme;
    }

    public Properties getConnectionProperties() {
        return connectionProperties;
    }

    public void setConnectionProperties(Properties connectionProperties) {
        this.connectionProperties = connectionProperties;
    }

    public String getAuthenticationScheme() {
        return authenticationScheme;
    }
}
