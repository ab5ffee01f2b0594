package oracle.mds.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class representing the Content configuration for a metadata store.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "content-config-type", propOrder = {
    "match"
})
public class ContentConfigType {

    // At least one match is required by the schema. The list itself is created on demand.
    @XmlElement(required = true)
    protected List<ContentMatchType> match;

    /**
     * Gets the value of the match property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the match property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMatch().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ContentMatchType }
     *
     */
    public List<ContentMatchType> getMatch() {
        // The list is created on first access, so this getter never returns null.
        if (match == null) {
            match = new ArrayList<ContentMatchType>();
        }
        return this.match;
    }

}
