package oracle.mds.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Common matching rules for path and file extensions.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "match-ext-path-type")
@XmlSeeAlso({
        // This tells JAXB about the subclass so that ContentMatchType instances bind through this
        // type.
        ContentMatchType.class
})
public class MatchExtPathType {

    // Both attributes are optional, so either may be null.
    @XmlAttribute
    protected String path;
    @XmlAttribute(name = "file-extension")
    protected String fileExtension;

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPath() {
        // This returns null when no path attribute was given.
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the fileExtension property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFileExtension() {
        // This returns null when no file-extension attribute was given.
        return fileExtension;
    }

    /**
     * Sets the value of the fileExtension property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFileExtension(String value) {
        this.fileExtension = value;
    }

}
