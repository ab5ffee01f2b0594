package com.oracle.cie.gdr.xml.cin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "versionInfoType", propOrder = {
    "savedwith",
    "minimumver"
})
public class VersionInfoType implements Cloneable{

    // Both values are required by the schema and are kept as plain strings; nothing here parses or
    // compares them as versions.
    @XmlElement(name = "SAVED_WITH", required = true)
    protected String savedwith;
    @XmlElement(name = "MINIMUM_VER", required = true)
    protected String minimumver;

    /**
     * Gets the value of the savedwith property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSAVEDWITH() {
        return savedwith;
    }

    /**
     * Sets the value of the savedwith property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSAVEDWITH(String value) {
        this.savedwith = value;
    }

    /**
     * Gets the value of the minimumver property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMINIMUMVER() {
        return minimumver;
    }

    /**
     * Sets the value of the minimumver property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMINIMUMVER(String value) {
        this.minimumver = value;
    }

    /**
     * 
     * Clones this object; collection fields get their own collections holding clones of the elements.
     * 
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Both fields are Strings, so every clone attempt below fails quietly and the result
        // matches a plain super.clone().
        Object clone = super.clone();
        Field[] fields = VersionInfoType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                // This loop is kept for uniformity; with no collection or cloneable fields it
                // changes nothing in the result.
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        Collection thisCollection;
                        Collection collection;
                        try {
                            // If a method is found, we need to create a new list and have all the clones added.

                            Method getMethod = VersionInfoType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            thisCollection = (Collection) field.get(this);
                            if (thisCollection != null) {
                                field.set(clone, null); // null out the collection on the clone's side
                                collection = (Collection) getMethod.invoke(clone); // get the new empty collection
                                for (Object o : thisCollection) {
                                    // copy over
                                    try {
                                        collection.add(o.getClass().getMethod("clone").invoke(o));
                                    } catch (Exception ex) {
                                        collection.add(o);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException nsme) {
                            // NoOp - likely not able to find the get*() method
                        }
                    } else {
                        // Process the non-collections with a simple copy
                        try {
                            Object o = field.get(this);
                            if (o != null) {
                                // String has no public clone method, so this line always throws
                                // and the catch below keeps the shared reference.
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception ex) {
                            // NoOp - not cloneable, the shallow copy stays
                        }
                    }
                }
            } catch (Exception e) {
                throw new CloneNotSupportedException(e.getMessage());
            }
        }

        return clone;
    }

}
