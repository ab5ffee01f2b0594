// Stand-in for the discussions connection bean of connections.xml, so that 003_oracle runs here.
package oracle.adf.share.deploy.connection.webcenter.forum;

import oracle.adf.share.deploy.connection.AdfConnectionsCredentialsChildType;
import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;

public class ForumConnectionType extends AdfConnectionsCredentialsChildType {
    public ForumConnectionType(ConfigFile file, Element reference) {
        super(file, reference);
    }

    public String getUrl() {
        return getRefAddr("url");
    }

    public void setUrl(String value) {
        setRefAddr("url", value);
    }
}
