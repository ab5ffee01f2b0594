/*
 * Holds one name/value pair that JAXB binds to the name and value attributes of an attributeType
 * element. clone() starts from a shallow super.clone() and then walks the declared fields by
 * reflection. It gives each collection field a fresh list of cloned elements and replaces any
 * other field with that field's own public clone(), keeping the shallow value whenever neither can
 * be done.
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
@XmlType(name = "attributeType")
public class AttributeType implements Cloneable {

    /**
     * Declared required for the schema, but nothing in this class rejects null; the getters return
     * whatever was set.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "value", required = true)
    protected String value;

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
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }
    
    @Override 
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone(); 
        Field[] fields = AttributeType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            // Builds the getter name from the field name, so a field "bug" gives
                            // "getBug". If no such public getter exists, the field is skipped and
                            // the clone shares the source collection.
                            Method getMethod = AttributeType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            Collection thisCollection = (Collection) field.get(this);
                            if (thisCollection != null) {
                                // Nulling the copied reference first makes a getter that creates a
                                // list on null, as getBug in this package does, hand the clone its
                                // own list instead of the original's.
                                field.set(clone, null);
                                Collection collection = (Collection) getMethod.invoke(clone);
                                for (Object o : thisCollection) {
                                    try {
                                        collection.add(o.getClass().getMethod("clone").invoke(o));
                                    } catch (Exception e) {
                                        collection.add(o);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) { }
                    } else {
                        try {
                            // For the String fields name and value, getMethod("clone") throws
                            // NoSuchMethodException because String has no public clone. That
                            // exception is swallowed, so the clone keeps the same immutable String
                            // from super.clone().
                            Object o = field.get(this);
                            if (o != null) {
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception e) { }
                    }
                }
            } catch (Exception e) {
                // Only failures that escape the inner handlers reach this point, and they are
                // rethrown with their message alone.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }

}
