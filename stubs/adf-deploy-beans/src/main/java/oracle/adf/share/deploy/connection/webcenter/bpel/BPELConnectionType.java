// Stand-in for the BPEL connection bean of connections.xml, so that 003_oracle runs here.
package oracle.adf.share.deploy.connection.webcenter.bpel;

import oracle.adf.share.deploy.connection.AdfConnectionsCredentialsChildType;
import oracle.deployment.configuration.ConfigFile;

import org.w3c.dom.Element;

public class BPELConnectionType extends AdfConnectionsCredentialsChildType {
    public BPELConnectionType(ConfigFile file, Element reference) {
        super(file, reference);
    }
}
