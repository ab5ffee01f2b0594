package oracle.mds.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class representing common matching rules.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "match-type")
@XmlSeeAlso({
        // This lets JAXB bind the two subclasses that share these attributes.
        EventMatchType.class, CustomizationMatchType.class
        })
public class MatchType {

    // All three attributes are optional and are null when absent.
    @XmlAttribute
    protected String path;
    // The schema types this value as anyURI, but it is held as a plain string with no URI check.
    @XmlAttribute(name = "type-namespace")
    @XmlSchemaType(name = "anyURI")
    protected String typeNamespace;
    @XmlAttribute(name = "type-local-name")
    protected String typeLocalName;

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPath() {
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
     * Gets the value of the typeNamespace property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTypeNamespace() {
        // This may be null. No URI check is made on the value.
        return typeNamespace;
    }

    /**
     * Sets the value of the typeNamespace property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTypeNamespace(String value) {
        this.typeNamespace = value;
    }

    /**
     * Gets the value of the typeLocalName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTypeLocalName() {
        // This may be null when the attribute is absent.
        return typeLocalName;
    }

    /**
     * Sets the value of the typeLocalName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTypeLocalName(String value) {
        this.typeLocalName = value;
    }

}
