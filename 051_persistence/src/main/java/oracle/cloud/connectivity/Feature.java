/*
 * A mutable JAXB pair of a feature name and a flag, bound directly as fields. The flag starts
 * false, so a feature built with the no-argument constructor is off.
 */
package oracle.cloud.connectivity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** A named feature an application type turns on or off. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Feature {
    private String name;
    private boolean enabled;

    public Feature() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
