/*
 * Holds a locale element's single required name attribute, which JAXB reads and writes straight
 * into the field. clone() makes a shallow copy and then walks the declared fields by reflection,
 * trying to deep-copy each one. The only field here is a String, which has no public clone method,
 * so the copy keeps the same name reference.
 */
package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for localeType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "localeType")
public class LocaleType implements Cloneable {

    @XmlAttribute(name = "name", required = true)
    protected String name;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        Field[] fields = LocaleType.class.getDeclaredFields();
        if (fields == null || fields.length == 0)
            return clone;
        try {
            for (Field field : fields) {
                if (Collection.class.isAssignableFrom(field.getType())) {
                    String name = field.getName();
                    try {
                        Method getMethod = LocaleType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                        Collection thisCollection = (Collection)field.get(this);
                        if (thisCollection == null)
                            continue;
                        // Nulling the field first makes the lazy getter build a new list on the
                        // clone, instead of returning the list that the shallow copy shares with
                        // the original.
                        field.set(clone, null);
                        Collection collection = (Collection)getMethod.invoke(clone);
                        for (Object o : thisCollection) {
                            try {
                                collection.add(o.getClass().getMethod("clone").invoke(o));
                            } catch (Exception e) {
                                collection.add(o);
                            }
                        }
                    } catch (NoSuchMethodException e) {
                        // ignore
                    }
                } else {
                    try {
                        Object o = field.get(this);
                        if (o == null)
                            continue;
                        // For a String field such as name, getMethod("clone") throws because
                        // Object.clone is not public. The exception is swallowed, and the clone
                        // keeps the original reference.
                        field.set(clone, o.getClass().getMethod("clone").invoke(o));
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        } catch (Exception e) {
            // Errors in the collection branch other than a missing getter, such as a failed
            // invocation, end up here and abort the whole clone.
            throw new CloneNotSupportedException(e.getMessage());
        }
        return clone;
    }

}
