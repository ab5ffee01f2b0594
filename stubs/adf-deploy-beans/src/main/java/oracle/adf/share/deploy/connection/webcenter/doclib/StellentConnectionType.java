// Stand-in for the content server connection bean of connections.xml, so that 003_oracle runs here.
package oracle.adf.share.deploy.connection.webcenter.doclib;

import oracle.adf.share.deploy.connection.AdfConnectionsCredentialsChildType;
import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;

public class StellentConnectionType extends AdfConnectionsCredentialsChildType {
    public StellentConnectionType(ConfigFile file, Element reference) {
        super(file, reference);
    }

    public String getServerWebUrl() {
        return getRefAddr("serverWebUrl");
    }

    public void setServerWebUrl(String value) {
        setRefAddr("serverWebUrl", value);
    }

    public String getServerHost() {
        return getRefAddr("serverHost");
    }

    public void setServerHost(String value) {
        setRefAddr("serverHost", value);
    }

    public String getServerPort() {
        return getRefAddr("serverPort");
    }

    public void setServerPort(String value) {
        setRefAddr("serverPort", value);
    }
}
