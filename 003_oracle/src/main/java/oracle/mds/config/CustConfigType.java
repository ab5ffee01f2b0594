package oracle.mds.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class representing the configuration of customization layers for a
 * metadata store.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cust-config-type", propOrder = {
    "match"
})
public class CustConfigType {

    // The schema requires this list, but it may still be empty in memory.
    @XmlElement(required = true)
    protected List<CustomizationMatchType> match;

    /**
     * Gets the value of the match property.
     * 
     * @return
     *     possible object is
     *     {@link CustomizationMatchType }
     *
     */
    public List<CustomizationMatchType> getMatch() {
        // The list is created on first access. Callers add to the returned live list because there
        // is no setter.
        if (match == null) {
            match = new ArrayList<CustomizationMatchType>();
        }
        return this.match;
    }

}
