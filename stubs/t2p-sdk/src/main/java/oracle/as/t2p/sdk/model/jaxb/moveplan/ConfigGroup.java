// Stand-in for the domain cloning tool's move plan binding, so that 047_mft runs here.
package oracle.as.t2p.sdk.model.jaxb.moveplan;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/** A named group of move plan properties. */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConfigGroup {

    private String type;
    @XmlElement(name = "configProperty")
    private List<ConfigProperty> configProperty;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public List<ConfigProperty> getConfigProperty() {
        if (configProperty == null) {
            configProperty = new ArrayList<>();
        }
        return configProperty;
    }
}
