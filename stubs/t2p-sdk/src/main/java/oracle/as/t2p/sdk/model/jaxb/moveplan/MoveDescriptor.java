// Stand-in for the domain cloning tool's move plan binding, so that 047_mft runs here.
package oracle.as.t2p.sdk.model.jaxb.moveplan;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/** The property groups of a movable component. */
@XmlAccessorType(XmlAccessType.FIELD)
public class MoveDescriptor {

    @XmlElement(name = "configGroup")
    private List<ConfigGroup> configGroup;

    public List<ConfigGroup> getConfigGroup() {
        if (configGroup == null) {
            configGroup = new ArrayList<>();
        }
        return configGroup;
    }
}
