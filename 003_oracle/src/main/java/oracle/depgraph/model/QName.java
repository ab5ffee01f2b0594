package oracle.depgraph.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A model class distinct from the standard QName; both parts are attributes and may be null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QName")
public class QName {

    /**
     * Null when the attribute is absent, which differs from an empty namespace.
     */
    @XmlAttribute
    protected String uri;
    /**
     * Null when the attribute is absent; nothing here checks it.
     */
    @XmlAttribute
    protected String localPart;

    /**
     * Gets the value of the uri property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUri() {
        return uri;
    }

    /**
     * Sets the value of the uri property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUri(String value) {
        this.uri = value;
    }

    /**
     * Gets the value of the localPart property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocalPart() {
        return localPart;
    }

    /**
     * Sets the value of the localPart property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocalPart(String value) {
        this.localPart = value;
    }

}
