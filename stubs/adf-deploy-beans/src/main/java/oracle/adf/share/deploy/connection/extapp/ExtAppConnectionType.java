// Stand-in for the external application connection bean of connections.xml, so that 003_oracle runs here.
package oracle.adf.share.deploy.connection.extapp;

import oracle.adf.share.deploy.connection.AdfConnectionsCredentialsChildType;
import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;

public class ExtAppConnectionType extends AdfConnectionsCredentialsChildType {
    public ExtAppConnectionType(ConfigFile file, Element reference) {
        super(file, reference);
    }

    public String getURL() {
        return getRefAddr("url");
    }

    public void setURL(String value) {
        setRefAddr("url", value);
    }
}
