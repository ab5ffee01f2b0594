/*
 * Carries one bug reference, a number and a description, which JAXB binds to the two attributes of
 * a bugType element. clone() tries each declared field's public clone() after a shallow
 * super.clone(). For the two String fields it finds none, so the copy shares the same String
 * objects as the source.
 */
package com.oracle.cie.gdr.xml.cpd;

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
     * Marked required for the schema; the setters still accept null, and nothing in this class
     * checks it.
     */
    @XmlAttribute(name = "number", required = true)
    protected String number;
    @XmlAttribute(name = "description", required = true)
    protected String description;

    /**
     * Gets the value of the number property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNumber() {
        return number;
    }

    /**
     * Sets the value of the number property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNumber(String value) {
        this.number = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        Field[] fields = BugType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    // Collection fields take another path. The clone's field is set to null, its
                    // getX getter is called to obtain a new collection, and each element is cloned
                    // if it has a public clone(), otherwise added as is.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            // If no getter matches the derived name, the NoSuchMethodException is
                            // ignored and the clone shares the source collection.
                            Method getMethod = BugType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            Collection thisCollection = (Collection) field.get(this);
                            if (thisCollection != null) {
                                field.set(clone, null);
                                Collection collection = (Collection) getMethod.invoke(clone);
                                for (Object o : thisCollection) {
                                    try {
                                        collection.add(o.getClass().getMethod("clone").invoke(o));
                                    } catch (Exception e) {
                                        // An element without a public clone(), or whose clone()
                                        // throws, is shared between the original and the copy.
                                        collection.add(o);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) { }
                    } else {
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
                // Exceptions outside the inner try blocks, such as an IllegalAccessException from
                // reading a collection field, surface as CloneNotSupportedException carrying only
                // the message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
