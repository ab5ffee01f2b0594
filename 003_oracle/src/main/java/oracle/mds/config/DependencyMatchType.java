package oracle.mds.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class representing the matching rules for dependency rules.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dependency-match-type")
public class DependencyMatchType {

    /**
     * The schema requires path and analyzer-class-name, while both type attributes are optional.
     * JAXB does not enforce required on its own.
     */
    @XmlAttribute(required = true)
    protected String path;
    @XmlAttribute(name = "type-namespace")
    protected String typeNamespace;
    @XmlAttribute(name = "type-local-name")
    protected String typeLocalName;
    /**
     * This holds a class name as a string. Nothing here loads or checks the class.
     */
    @XmlAttribute(name = "analyzer-class-name", required = true)
    protected String analyzerClassName;

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPath() {
        // This may be null if the attribute was missing, because required is not enforced.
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

    /**
     * Gets the value of the analyzerClassName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAnalyzerClassName() {
        return analyzerClassName;
    }

    /**
     * Sets the value of the analyzerClassName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAnalyzerClassName(String value) {
        this.analyzerClassName = value;
    }

}
