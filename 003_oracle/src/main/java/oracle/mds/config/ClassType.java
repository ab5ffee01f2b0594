package oracle.mds.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** 
 * Java class naming a class (a customization class or an event listener class) by its
 * fully qualified name.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "class-type")
public class ClassType {

    /**
     * JAXB uses required for schema generation but does not enforce it while unmarshalling, so
     * name can still be null. With FIELD access, JAXB reads and writes the field directly.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;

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
}
