package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             Common to all file group elements.
 * 
 *             A group entry may have include and exclude selectors:
 *                 - include: one or more specific things to include.
 *                 - exclude: one or more specific things to exclude.
 *             
 *             The explode parameter is true by default.
 *             
 *             To force the inclusion of the package itself:  <include-parent>
 *             True or False (false by default)
 *           
 * 
 * <p>Java class for entryType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="entryType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://xmlns.oracle.com/cie/gdr/cpd}selectionRefIdType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/cpd}include" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/cpd}exclude" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="explode" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="include-parent" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entryType", propOrder = {"include", "exclude"})
public class EntryType extends SelectionRefIdType implements Cloneable{

    // With no annotation, FIELD access binds these lists as elements named after the fields, in
    // the order set by propOrder.
    protected List<IncludeType> include;
    protected List<SelectionType> exclude;
    @XmlAttribute(name = "explode")
    protected Boolean explode;
    @XmlAttribute(name = "include-parent")
    protected Boolean includeParent;

    /**
     * Gets the value of the include property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the include property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInclude().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IncludeType }
     * 
     * 
     */
    public List<IncludeType> getInclude() {
        // Created on first access, so getInclude never returns null; a null field only means no
        // include element was read.
        if (include == null) {
            include = new ArrayList<IncludeType>();
        }
        return this.include;
    }

    /**
     * Gets the value of the exclude property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the exclude property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExclude().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SelectionType }
     * 
     * 
     */
    public List<SelectionType> getExclude() {
        // Same lazy creation as include; adding through the returned list changes this object.
        if (exclude == null) {
            exclude = new ArrayList<SelectionType>();
        }
        return this.exclude;
    }

    /**
     * Gets the value of the explode property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isExplode() {
        // An absent explode attribute reads as true, as the class comment says, so only an
        // explicit false stops it.
        if (explode == null) {
            return true;
        } else {
            return explode;
        }
    }

    /**
     * Sets the value of the explode property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setExplode(Boolean value) {
        this.explode = value;
    }

    /**
     * Gets the value of the includeParent property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isIncludeParent() {
        // An absent include-parent reads as false, as the class comment says.
        if (includeParent == null) {
            return false;
        } else {
            return includeParent;
        }
    }

    /**
     * Sets the value of the includeParent property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIncludeParent(Boolean value) {
        this.includeParent = value;
    }

    /**
     * Override Object.clone in order to do a deep copy of the object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // shallow copy of all members first
        Object clone = super.clone();

        // clone members of EntryType
        Field[] myFields = EntryType.class.getDeclaredFields();
        if (myFields != null && myFields.length > 0) {
            try {
                for (Field myField : myFields) {

                    if (Collection.class.isAssignableFrom(myField.getType())) {
                        String name = myField.getName();
                        try {
                            // Deep copy this collection
                            Method getMethod =
                                EntryType.class.getMethod("get" + name.substring(0, 1).toUpperCase() +
                                                                  name.substring(1));
                            @SuppressWarnings("unchecked")
                            Collection<Object> thisCollection = (Collection<Object>)myField.get(this);
                            // If 'this' collection is not null, deep copy any collection members.
                            if (thisCollection != null) {
                                // Initialize clone collection  member.
                                myField.set(clone, null);
                                @SuppressWarnings("unchecked")
                                Collection<Object> cloneCollection = (Collection<Object>)getMethod.invoke(clone);
                                for (Object thisObj : thisCollection) {
                                    try {
                                        // Each IncludeType or SelectionType is cloned through a
                                        // public clone() if it has one; otherwise the element
                                        // itself is shared.
                                        cloneCollection.add(thisObj.getClass().getMethod("clone").invoke(thisObj));
                                    } catch (Exception e) {
                                        // Not a clone-able member,
                                        // e.g. String and other
                                        // built in types.  Shallow
                                        // copy.
                                        cloneCollection.add(thisObj);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException nsme) {
                            // Means that the field does not have a
                            // corresponding method.  Means we can't
                            // deep copy so shallow copy
                        }
                    } else {
                        // explode and includeParent are Boolean, which has no public clone(), so
                        // they stay shared, which is harmless for an immutable value.
                        try {
                            Object thisObj = myField.get(this);
                            if (thisObj != null)
                                myField.set(clone, thisObj.getClass().getMethod("clone").invoke(thisObj));
                        } catch (Exception e) {
                            // not clone-able, including String; keep the shallow copy
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception not caught inside the loop becomes CloneNotSupportedException
                // carrying only the message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }

        return clone;
    }
}
