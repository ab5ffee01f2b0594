package com.oracle.cie.gdr.xml.cin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB binds the annotated fields directly and ignores the upper-case getters
 * and setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HOMEType")
public class HOMEType implements Cloneable{

    @XmlAttribute(name = "NAME")
    protected String name;
    @XmlAttribute(name = "LOC")
    protected String loc;
    @XmlAttribute(name = "TYPE")
    protected String type;
    @XmlAttribute(name = "IDX")
    protected String idx;
    /**
     * The REMOVED attribute maps to the enum's constant names, so any value other than T or F
     * cannot be held here.
     */
    @XmlAttribute(name = "REMOVED")
    protected REMOVEDType removed;

    
    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNAME() {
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
    public void setNAME(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the loc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLOC() {
        return loc;
    }

    /**
     * Sets the value of the loc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLOC(String value) {
        this.loc = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTYPE() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTYPE(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the idx property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIDX() {
        return idx;
    }

    /**
     * Sets the value of the idx property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIDX(String value) {
        this.idx = value;
    }

    /**
     * Gets the value of the removed property.
     * 
     * @return
     *     possible object is
     *     {@link REMOVEDType }
     *     
     */
    public REMOVEDType getREMOVED() {
        return removed;
    }

    /**
     * Sets the value of the removed property.
     * 
     * @param value
     *     allowed object is
     *     {@link REMOVEDType }
     *     
     */
    public void setREMOVED(REMOVEDType value) {
        this.removed = value;
    }

    /**
     * 
     * Clones this object; collection fields get their own collections holding clones of the elements.
     * 
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone() copies every field as it is, so any field the loop below leaves alone
        // keeps sharing its value with this object.
        Object clone = super.clone();
        // Only fields declared here are walked; fields a subclass adds stay shallow copies from
        // super.clone().
        Field[] fields = HOMEType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    // No field of this class is a Collection, so every field takes the
                    // non-collection branch.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        Collection thisCollection;
                        Collection collection;
                        try {
                            // If a method is found, we need to create a new list and have all the clones added.

                            Method getMethod = HOMEType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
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
                                // Strings and the REMOVEDType enum expose no public clone method,
                                // so getMethod throws, the catch below swallows it, and the clone
                                // keeps the same references. That is harmless because both are
                                // immutable.
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception ex) {
                            // NoOp - not cloneable, the shallow copy stays
                        }
                    }
                }
            } catch (Exception e) {
                // Only a failure outside the per-field catch blocks reaches this point, and it is
                // rethrown with its message but without its cause.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        
        return clone;
    }

}
