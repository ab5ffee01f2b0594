/*
 * Carries a manifest resolver's required type attribute as a plain String bound by JAXB field
 * access. clone() starts from Object's shallow copy and then goes field by field through
 * reflection, trying to replace each reference with a deep copy. Collections are rebuilt element
 * by element, and other objects are copied through a public clone method when one exists.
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
 * <p>Java class for manifest-resolverType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "manifest-resolverType")
public class ManifestResolverType implements Cloneable {

    @XmlAttribute(name = "type", required = true)
    protected String type;

    /**
     * Gets the value of the type property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setType(String value) {
        this.type = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        Field[] fields = ManifestResolverType.class.getDeclaredFields();
        if (fields == null || fields.length == 0)
            return clone;
        try {
            for (Field field : fields) {
                if (Collection.class.isAssignableFrom(field.getType())) {
                    String name = field.getName();
                    try {
                        // For a collection field named section, this resolves getSection. A
                        // missing getter skips the field and leaves the reference shared from
                        // super.clone().
                        Method getMethod = ManifestResolverType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                        Collection thisCollection = (Collection)field.get(this);
                        if (thisCollection == null)
                            continue;
                        field.set(clone, null);
                        Collection collection = (Collection)getMethod.invoke(clone);
                        for (Object o : thisCollection) {
                            try {
                                // Each element is copied through its own public clone if it has
                                // one. Any failure, including a missing method, adds the original
                                // element instead, so elements may end up shared between the two
                                // objects.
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
                        // Null fields stay null in the clone, because super.clone() already copied
                        // them.
                        if (o == null)
                            continue;
                        field.set(clone, o.getClass().getMethod("clone").invoke(o));
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        } catch (Exception e) {
            throw new CloneNotSupportedException(e.getMessage());
        }
        return clone;
    }

}
