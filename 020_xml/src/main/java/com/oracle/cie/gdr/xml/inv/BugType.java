/*
 * Holds one bug entry with two required XML attributes, number and description, set and read
 * through plain getters and setters. Its clone makes a shallow copy with super.clone. It then
 * walks this class's declared fields by reflection and swaps in a copy of each value that offers a
 * public clone method.
 */
package com.oracle.cie.gdr.xml.inv;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means the XML binding reads and writes the fields directly rather than going
 * through the getters and setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bugType")
public class BugType
    implements Cloneable
{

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
        // super.clone makes a field-by-field shallow copy first, and every later step only
        // replaces fields of that copy, so any field left untouched keeps sharing the original's
        // value.
        Object clone = super.clone();
        Field[] fields = BugType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Field field : fields) {
                    // A Collection-typed field is rebuilt element by element through a public
                    // getter named get plus the capitalised field name, for example bugs needs
                    // getBugs; without that getter the field stays shared.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        Method getMethod = null;
                        try {
                            getMethod = BugType.class.getMethod("get" + name.substring(0,1).toUpperCase() + name.substring(1)); 
                        } catch (NoSuchMethodException nme) {
                        }
                        if (getMethod !=  null) {
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                // Nulling the copy's field first lets a getter that creates its
                                // collection on null return a fresh one instead of the list still
                                // shared with the original.
                                field.set(clone, null);
                                Collection collection = (Collection)getMethod.invoke(clone);
                                Iterator iter = thisCollection.iterator();
                                Object o = null;
                                while (iter.hasNext()) {
                                    o = iter.next();
                                    try {
                                        Method cloneMethod = o.getClass().getMethod("clone");
                                        collection.add(cloneMethod.invoke(o));
                                    } catch (Exception e) {
                                        // When an element has no usable public clone, the same
                                        // element object is added, so the new collection can share
                                        // elements with the original.
                                        collection.add(o);
                                    }
                                }
                            }                                
                        }
                    } else {
                        Object o = null;
                        try {
                            o = field.get(this);
                        } catch (Exception e) {
                            continue;
                        }
                        if (o != null) {
                            try {
                                // String has no public clone method, so for number and description
                                // this lookup throws, the empty catch swallows it, and the copy
                                // keeps the same String references.
                                Method cloneMethod = o.getClass().getMethod("clone");
                                field.set(clone,cloneMethod.invoke(o));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Reflective failures outside the inner catches surface as
                // CloneNotSupportedException carrying only the message.
                throw new CloneNotSupportedException(e.getMessage());                
            }
        }
        return clone;
    }
    
}
