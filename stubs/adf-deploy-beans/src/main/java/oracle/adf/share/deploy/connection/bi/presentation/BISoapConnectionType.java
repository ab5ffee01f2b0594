// Stand-in for the BI presentation SOAP connection bean of connections.xml, so that 003_oracle runs here.
package oracle.adf.share.deploy.connection.bi.presentation;

import oracle.adf.share.deploy.connection.AdfConnectionsCredentialsChildType;
import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;

public class BISoapConnectionType extends AdfConnectionsCredentialsChildType {
    public BISoapConnectionType(ConfigFile file, Element reference) {
        super(file, reference);
    }

    public String getHost() {
        return getRefAddr("host");
    }

    public void setHost(String value) {
        setRefAddr("host", value);
    }

    public String getPort() {
        return getRefAddr("port");
    }

    public void setPort(String value) {
        setRefAddr("port", value);
    }

    public String getProtocol() {
        return getRefAddr("protocol");
    }

    public void setProtocol(String value) {
        setRefAddr("protocol", value);
    }
}
