// Stand-in for the Essbase connection bean of connections.xml, so that 003_oracle runs here.
package oracle.adf.share.deploy.connection.essbase;

import oracle.adf.share.deploy.connection.AdfConnectionsCredentialsChildType;
import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;

public class EssbaseConnectionType extends AdfConnectionsCredentialsChildType {
    public EssbaseConnectionType(ConfigFile file, Element reference) {
        super(file, reference);
    }

    public String getHost() {
        return getRefAddr("host");
    }

    public void setHost(String value) {
        setRefAddr("host", value);
    }

    public String getPortno() {
        return getRefAddr("portno");
    }

    public void setPortno(String value) {
        setRefAddr("portno", value);
    }

    public String getUserName() {
        return getRefAddr("userName");
    }

    public void setUserName(String value) {
        setRefAddr("userName", value);
    }
}
