/*
 * Binds the component-refType XML type, adding an optional attribute to the reference data
 * inherited from RefType. With field access, JAXB writes the field directly, so an absent
 * attribute leaves it null and isOptional maps that to false. The clone method starts from the
 * superclass copy. It then walks, by reflection, only the fields declared in this class, replacing
 * each non-null value with its own clone where a public no-argument clone exists.
 */
package com.oracle.cie.gdr.xml.pch;

import com.oracle.cie.gdr.xml.cmn.RefType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Class that defines JAXB type com.oracle.cie.gdr.xml.pch.ComponentRefType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "component-refType")
public class ComponentRefType
    extends RefType
    implements Cloneable
{

    /**
     * Null when the attribute was absent or set to null; the wrapper keeps absence distinct from
     * an explicit false until isOptional reads it.
     */
    @XmlAttribute(name = "optional")
    protected Boolean optional;

    /**
     * Gets the value of the optional property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isOptional() {
        // An absent attribute counts as not optional, so callers never receive null.
        if (optional == null) {
            return false;
        } else {
            return optional;
        }
    }

    /**
     * Sets the value of the optional property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setOptional(Boolean value) {
        // Passing null restores the state that isOptional reports as false.
        this.optional = value;
    }

    public Object clone() throws CloneNotSupportedException {
        Object newObj = super.clone();
        // getDeclaredFields covers this class only, so inherited fields stay as the superclass
        // copy left them.
        Field[] theFields = ComponentRefType.class.getDeclaredFields();
        if (theFields == null || theFields.length <= 0) {
            return newObj;
        }
        try {
            for (Field theField : theFields) {
                if (Collection.class.isAssignableFrom(theField.getType())) {
                    String fieldName = theField.getName();
                    try {
                        // For a field named items this looks up a public getItems; if there is
                        // none, the field is skipped.
                        Method getter = ComponentRefType.class.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                        Collection theCollection = (Collection)theField.get(this);
                        if (theCollection != null) {
                            // Clearing the copy's field makes the lazy getter build a fresh list
                            // instead of adding into the list still shared with the original.
                            theField.set(newObj, null);
                            Collection newCollection = (Collection)getter.invoke(newObj);
                            for (Object item : theCollection) {
                                try {
                                    Method m = item.getClass().getMethod("clone", new Class[]{});
                                    newCollection.add(m.invoke(item));
                                } catch (Exception e) {
                                    // Items without a public clone, or whose clone fails, end up
                                    // shared by both objects.
                                    newCollection.add(item);
                                }
                            }
                        }
                    } catch (NoSuchMethodException nsme) {
                        // if there is no getter with the field name, there is no need to clone.
                    }
                } else {
                    try {
                        Object value = theField.get(this);
                        if (value != null) {
                            // Boolean declares no public clone, so for the optional field
                            // getMethod throws, the empty catch swallows it, and the copy keeps
                            // the same reference.
                            Method m = value.getClass().getMethod("clone", new Class[]{});
                            theField.set(newObj, m.invoke(value));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            // Only exceptions that escape the inner handlers reach here, and the cause is reduced
            // to its message.
            throw new CloneNotSupportedException(e.getMessage());
        }
        return newObj;
    }

}
