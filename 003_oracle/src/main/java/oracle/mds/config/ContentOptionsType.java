package oracle.mds.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class representing options for stream content.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "content-options-type")
public class ContentOptionsType {

    /**
     * The attribute is required. A primitive field reads false whenever no value was set.
     */
    @XmlAttribute(required = true)
    protected boolean isStreamed;

    /**
     * Gets the value of the isStreamed property.
     * 
     */
    public boolean isIsStreamed() {
        return isStreamed;
    }

    /**
     * Sets the value of the isStreamed property.
     * 
     */
    public void setIsStreamed(boolean value) {
        this.isStreamed = value;
    }

}
