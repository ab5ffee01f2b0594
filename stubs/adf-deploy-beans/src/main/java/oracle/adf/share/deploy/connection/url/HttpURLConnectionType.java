// Stand-in for the URL connection bean of connections.xml, so that 003_oracle runs here.
package oracle.adf.share.deploy.connection.url;

import oracle.adf.share.deploy.connection.AdfConnectionsCredentialsChildType;
import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;

public class HttpURLConnectionType extends AdfConnectionsCredentialsChildType {
    public HttpURLConnectionType(ConfigFile file, Element reference) {
        super(file, reference);
    }

    public String getURL() {
        return getRefAddr("url");
    }

    public void setURL(String value) {
        setRefAddr("url", value);
    }
}
