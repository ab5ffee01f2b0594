// Stand-in for the connections.xml bean of a connection with credentials, so that 003_oracle runs here.
package oracle.adf.share.deploy.connection;

import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;

public class AdfConnectionsCredentialsChildType extends AdfConnectionsChildType {
    public AdfConnectionsCredentialsChildType(ConfigFile file, Element reference) {
        super(file, reference);
    }

    /** The key of the connection's credentials in the credential store; null drops it. */
    public void setAdfCredentialStoreKey(String key) {
        setAttribute("adfCredentialStoreKey", key);
    }

    public void setAdfCredentialStoreMapName(String mapName) {
        setAttribute("adfCredentialStoreMapName", mapName);
    }

    private void setAttribute(String name, String value) {
        if (value == null) {
            reference.removeAttribute(name);
        } else {
            reference.setAttribute(name, value);
        }
        file.markChanged();
    }
}
