package oracle.mds.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class representing matching rules for content configuration.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "content-match-type", propOrder = {
    "contentOptions"
})
public class ContentMatchType extends MatchExtPathType {

    // This is optional, so it is null when content-options is absent. The path and file-extension
    // attributes come from the parent class.
    @XmlElement(name = "content-options")
    protected ContentOptionsType contentOptions;

    /**
     * Gets the value of the contentOptions property.
     * 
     * @return
     *     possible object is
     *     {@link ContentOptionsType }
     *
     */
    public ContentOptionsType getContentOptions() {
        return contentOptions;
    }

    /**
     * Sets the value of the contentOptions property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContentOptionsType }
     *
     */
    public void setContentOptions(ContentOptionsType value) {
        this.contentOptions = value;
    }

}
