/*
 * Wraps a list of name/value pairs so that JAXB can bind a map-valued property. The list starts
 * empty, and the getter returns it directly, not as a copy.
 */
package oracle.cloud.connectivity;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** The pairs of a map-valued property. */
@XmlAccessorType(XmlAccessType.FIELD)
public class MapValues {
    private List<NVPair> mapValues = new ArrayList<NVPair>();

    public MapValues() {
    }

    public List<NVPair> getMapValues() {
        return mapValues;
    }

    public void setMapValues(List<NVPair> mapValues) {
        this.mapValues = mapValues;
    }

}
