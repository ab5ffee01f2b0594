package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the artifact-file element by field access; all three members are optional attributes, so
 * any of them can be null after unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "artifact-fileType")
public class ArtifactFileType implements Cloneable {

    @XmlAttribute(name = "location")
    protected String location;
    @XmlAttribute(name = "regex")
    protected String regex;
    @XmlAttribute(name = "type")
    protected ArtifactType type;

    /**
     * Gets the value of the location property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocation() {
        return location;
    }

    /**
     * Sets the value of the location property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocation(String value) {
        this.location = value;
    }

    /**
     * Gets the value of the regex property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRegex() {
        return regex;
    }

    /**
     * Sets the value of the regex property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRegex(String value) {
        this.regex = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link ArtifactType }
     *     
     */
    public ArtifactType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArtifactType }
     *     
     */
    public void setType(ArtifactType value) {
        this.type = value;
    }
    /**
     * Reflective deep copy: starts from the shallow super.clone, then replaces each declared field
     * of this class with a cloned value where one can be had.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        // Only fields declared here are visited, so a subclass's own fields stay shallow copies.
        Field[] fields = ArtifactFileType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    // None of this class's fields is a Collection, so this branch is never taken
                    // here; every field goes through the else branch.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            Method getMethod = ArtifactFileType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            Collection thisCollection = (Collection) field.get(this);
                            if (thisCollection != null) {
                                // The list is nulled on the copy so the lazy getter builds a fresh
                                // one instead of handing back the list shared with the original.
                                field.set(clone, null);
                                Collection collection = (Collection) getMethod.invoke(clone);
                                for (Object o : thisCollection) {
                                    try {
                                        collection.add(o.getClass().getMethod("clone").invoke(o));
                                    } catch (Exception e) {
                                        // An element without a public clone, or whose clone fails,
                                        // is shared by reference rather than dropping it.
                                        collection.add(o);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) { }
                    } else {
                        // String and enum values have no public clone, so the lookup throws and
                        // the catch keeps the shared reference, which is fine since both are
                        // immutable.
                        try {
                            Object o = field.get(this);
                            if (o != null) {
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
                // Only failures outside the per-field catches get here, and they are reported as
                // CloneNotSupportedException with the cause message alone.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
