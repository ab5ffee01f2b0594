package oracle.depgraph.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The two type elements precede all else by propOrder; name and hasWsBinding are attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Reference", propOrder = { "interfaceType", "callbackType" })
public class Reference {

    // Required for the schema only, so it may be null in memory.
    @XmlElement(required = true)
    protected QName interfaceType;
    // Also required by the schema, yet nothing here checks it.
    @XmlElement(required = true)
    protected QName callbackType;
    @XmlAttribute
    protected String name;
    // A Boolean wrapper, so null means absent, unlike the primitive flags elsewhere; unboxing it
    // can throw.
    @XmlAttribute
    protected Boolean hasWsBinding;

    /**
     * Gets the value of the interfaceType property.
     * 
     * @return
     *     possible object is
     *     {@link QName }
     *     
     */
    public QName getInterfaceType() {
        return interfaceType;
    }

    /**
     * Sets the value of the interfaceType property.
     * 
     * @param value
     *     allowed object is
     *     {@link QName }
     *     
     */
    public void setInterfaceType(QName value) {
        this.interfaceType = value;
    }

    /**
     * Gets the value of the callbackType property.
     * 
     * @return
     *     possible object is
     *     {@link QName }
     *     
     */
    public QName getCallbackType() {
        return callbackType;
    }

    /**
     * Sets the value of the callbackType property.
     * 
     * @param value
     *     allowed object is
     *     {@link QName }
     *     
     */
    public void setCallbackType(QName value) {
        this.callbackType = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the hasWsBinding property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isHasWsBinding() {
        // May return null; callers should test it before unboxing.
        return hasWsBinding;
    }

    /**
     * Sets the value of the hasWsBinding property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHasWsBinding(Boolean value) {
        this.hasWsBinding = value;
    }

}
