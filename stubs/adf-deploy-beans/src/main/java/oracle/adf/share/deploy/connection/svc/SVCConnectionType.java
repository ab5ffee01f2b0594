// Stand-in for the service factory connection bean of connections.xml, so that 003_oracle runs here.
package oracle.adf.share.deploy.connection.svc;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;

public class SVCConnectionType extends AdfConnectionsChildType {
    public SVCConnectionType(ConfigFile file, Element reference) {
        super(file, reference);
    }

    public String getJndiProviderURL() {
        return getRefAddr("jndiProviderURL");
    }

    public void setJndiProviderURL(String value) {
        setRefAddr("jndiProviderURL", value);
    }

    public String getJndiSecurityPrincipal() {
        return getRefAddr("jndiSecurityPrincipal");
    }

    public void setJndiSecurityPrincipal(String value) {
        setRefAddr("jndiSecurityPrincipal", value);
    }

    public String getServiceEndpointProvider() {
        return getRefAddr("serviceEndpointProvider");
    }

    public String getWebServiceConnectionName() {
        return getRefAddr("webServiceConnectionName");
    }
}
