/*
 * Holds one bug entry, its number and description, both bound as XML attributes, and can copy
 * itself. clone() takes Object's shallow copy, then walks the fields declared here and tries to
 * replace each non-null value with the result of its public clone(). Both fields are Strings,
 * which offer no public clone(), so the copy ends up holding the same String objects; Strings
 * cannot be changed, so neither object can alter the other's values.
 */
package com.oracle.cie.gdr.xml.nfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bugType")
public class BugType implements Cloneable {
    /**
     * Marked required for JAXB; in a new instance both fields are null, and the getters return
     * that null until a setter or unmarshalling fills them.
     */
    @XmlAttribute(name = "number", required = true)
    protected String number;
    @XmlAttribute(name = "description", required = true)
    protected String description;

    public String getNumber() {
        return number;
    }

    public void setNumber(String value) {
        this.number = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        // Object.clone works here because the class implements Cloneable; it copies both String
        // references.
        Object cloned = super.clone();
        // all our instance variables...
        Field[] allFields = BugType.class.getDeclaredFields();
        if (allFields != null && allFields.length > 0) {
            try {
                for (Field field : allFields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        try {
                            Method getter =
                                BugType.class.getMethod("get" + fieldName.substring(0,
                                                                                    1).toUpperCase() +
                                                        fieldName.substring(1));

                            Collection thisCollection =
                                (Collection)field.get(this);
                            if (thisCollection != null) {
                                // null the instance in the cloned object
                                field.set(cloned, null);
                                // get the cloned's collection instance to add
                                // to
                                Collection clonedCollection =
                                    (Collection)getter.invoke(cloned);

                                // Each element is cloned through a public clone() when its class
                                // has one; otherwise the same element is added.
                                for (Object i : thisCollection) {
                                    try {
                                        clonedCollection.add(i.getClass().getMethod("clone").invoke(i));
                                    } catch (Exception typeNotCloneable) {
                                        clonedCollection.add(i);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException unused) {
                        }
                    } else {
                        try {
                            // For number and description the lookup of a public clone() fails with
                            // NoSuchMethodException, the catch swallows it, and the copy keeps the
                            // reference Object.clone already gave it.
                            Object instance = field.get(this);
                            if (instance != null) {
                                field.set(cloned,
                                          instance.getClass().getMethod("clone").invoke(instance));
                            }
                        } catch (Exception ignore) {
                            // ugly - but if we don't have an instance or it is
                            // not cloneable - use original
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions not caught inside the loop end the copy as a
                // CloneNotSupportedException that carries only the original message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return cloned;
    }
}
