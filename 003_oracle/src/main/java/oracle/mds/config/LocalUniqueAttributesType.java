package oracle.mds.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class representing a collection of XML document attributes that, along 
 * with the document's root element, can uniquely identify an XML document.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "local-unique-attributes-type", propOrder = {
    "localUniqueAttribute"
})
public class LocalUniqueAttributesType {

    // At least one attribute is required by the schema. Together with the root element, these
    // attributes identify a document.
    @XmlElement(name = "local-unique-attribute", required = true)
    protected List<LocalUniqueAttribute> localUniqueAttribute;

    /**
     * Gets the value of the localUniqueAttribute property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the localUniqueAttribute property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLocalUniqueAttribute().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LocalUniqueAttribute }
     *
     */
    public List<LocalUniqueAttribute> getLocalUniqueAttribute() {
        // The list is created lazily, so this getter never returns null. Adding to it changes this
        // object.
        if (localUniqueAttribute == null) {
            localUniqueAttribute = new ArrayList<LocalUniqueAttribute>();
        }
        return this.localUniqueAttribute;
    }


    /**
     * Java class representing a name/value pair of a single XML 
     * document attribute.
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class LocalUniqueAttribute {

        /**
         * The three attributes before attributeNamespace are required, and only the attribute
         * namespace is optional.
         */
        @XmlAttribute(name = "element_local_name", required = true)
        protected String elementLocalName;
        @XmlAttribute(name = "element_namespace", required = true)
        protected String elementNamespace;
        /**
         * The names use underscores. A hyphenated name in the XML will not bind.
         */
        @XmlAttribute(name = "attribute_local_name", required = true)
        protected String attributeLocalName;
        /**
         * This is null when the attribute has no namespace.
         */
        @XmlAttribute(name = "attribute_namespace")
        protected String attributeNamespace;

        /**
         * Gets the value of the elementLocalName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getElementLocalName() {
            return elementLocalName;
        }

        /**
         * Sets the value of the elementLocalName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setElementLocalName(String value) {
            this.elementLocalName = value;
        }

        /**
         * Gets the value of the elementNamespace property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getElementNamespace() {
            return elementNamespace;
        }

        /**
         * Sets the value of the elementNamespace property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setElementNamespace(String value) {
            this.elementNamespace = value;
        }

        /**
         * Gets the value of the attributeLocalName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getAttributeLocalName() {
            return attributeLocalName;
        }

        /**
         * Sets the value of the attributeLocalName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setAttributeLocalName(String value) {
            this.attributeLocalName = value;
        }

        /**
         * Gets the value of the attributeNamespace property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getAttributeNamespace() {
            // This may be null, which means no namespace was given.
            return attributeNamespace;
        }

        /**
         * Sets the value of the attributeNamespace property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setAttributeNamespace(String value) {
            this.attributeNamespace = value;
        }

    }

}
