// Stand-in for the adf-config.xml bean (its sections as beans; adf-mds-config as the metadata-store bean), so that 003_oracle runs here.
package oracle.adf.share.deploy.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.deployment.configuration.ConfigFile;
import oracle.mds.lcm.deploy.spi.xml.MDSDConfigType;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AdfConfigType {
    private final ConfigFile file;

    public AdfConfigType(ConfigFile file) {
        this.file = file;
    }

    public Collection<AdfConfigChildType> getAdfConfigChildBeans() {
        List<AdfConfigChildType> beans = new ArrayList<>();
        for (Node n = file.getDocument().getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                beans.add("adf-mds-config".equals(n.getLocalName()) ? new MDSDConfigType(file, (Element) n)
                    : new AdfConfigChildType(file, (Element) n));
            }
        }
        return beans;
    }
}
