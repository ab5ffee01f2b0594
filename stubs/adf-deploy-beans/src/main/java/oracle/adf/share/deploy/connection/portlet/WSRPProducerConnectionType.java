// Stand-in for the portlet producer connection bean of connections.xml, so that 003_oracle runs here.
package oracle.adf.share.deploy.connection.portlet;

import oracle.adf.share.deploy.connection.AdfConnectionsCredentialsChildType;
import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;

public class WSRPProducerConnectionType extends AdfConnectionsCredentialsChildType {
    public WSRPProducerConnectionType(ConfigFile file, Element reference) {
        super(file, reference);
    }

    public String getProxyHost() {
        return getRefAddr("proxyHost");
    }
}
