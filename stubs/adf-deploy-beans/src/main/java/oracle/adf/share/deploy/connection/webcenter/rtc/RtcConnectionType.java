// Stand-in for the presence server connection bean of connections.xml, so that 003_oracle runs here.
package oracle.adf.share.deploy.connection.webcenter.rtc;

import oracle.adf.share.deploy.connection.AdfConnectionsCredentialsChildType;
import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;

public class RtcConnectionType extends AdfConnectionsCredentialsChildType {
    public RtcConnectionType(ConfigFile file, Element reference) {
        super(file, reference);
    }

    public String getBaseConnectionUrl() {
        return getRefAddr("baseConnectionUrl");
    }

    public void setBaseConnectionUrl(String value) {
        setRefAddr("baseConnectionUrl", value);
    }

    public String getUserDomain() {
        return getRefAddr("domain");
    }

    public void setDomain(String value) {
        setRefAddr("domain", value);
    }
}
