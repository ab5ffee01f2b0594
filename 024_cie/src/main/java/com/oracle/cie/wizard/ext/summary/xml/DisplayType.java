package com.oracle.cie.wizard.ext.summary.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DisplayType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DisplayType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name-key" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DisplayType")
@XmlSeeAlso({
    // Lets JAXB bind the text and checkbox subclasses when it binds this base type.
    CheckboxType.class,
    TextType.class
})
public class DisplayType {

    // Required by the schema. It holds a resource key rather than the text shown.
    @XmlAttribute(name = "name-key", required = true)
    protected String nameKey;
    // Required by the schema, but only schema validation enforces it.
    @XmlAttribute(name = "id", required = true)
    protected String id;

    /**
     * Gets the value of the nameKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNameKey() {
        return nameKey;
    }

    /**
     * Sets the value of the nameKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNameKey(String value) {
        this.nameKey = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
