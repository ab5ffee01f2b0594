package com.oracle.xmlns.oui.options;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A reference, by its name, to an option (or group) declared elsewhere in the document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "referenceType")
@XmlSeeAlso({ OperationOptionType.class })
public class ReferenceType implements Cloneable {

    // On unmarshal, this holds the object whose XmlID equals the attribute's text. On marshal,
    // that object's ID is written back.
    @XmlAttribute(name = "ref", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object ref;

    /**
     * @return the referenced object, e.g. an {@link OptionType}
     */
    public Object getRef() {
        return ref;
    }

    public void setRef(Object value) {
        this.ref = value;
    }

    // The copy points to the same referenced object, not to a copy of it.
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
