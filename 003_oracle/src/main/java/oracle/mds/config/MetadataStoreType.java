/*
 * Describes a metadata store as a required class name plus a list of property child elements,
 * bound by JAXB through its fields.
 */
package oracle.mds.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metadata-store-type", propOrder = {"property"})
public class MetadataStoreType {

    // With no annotation, JAXB maps this as a repeated property child and the only entry in
    // propOrder. It stays null until it is first read or unmarshalled.
    protected List<PropertyType> property;
    // The name is an XML ID whose whitespace is collapsed on unmarshal, so @XmlIDREF fields can
    // refer to it. It must be unique among the IDs in a document.
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String name;
    @XmlAttribute(name = "class-name", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String className;

    public List<PropertyType> getProperty() {
        // Creates the list lazily and returns the live list; with no setter, callers add
        // properties through it.
        if (property == null) {
            property = new ArrayList<PropertyType>();
        }
        return this.property;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String value) {
        this.className = value;
    }
}
