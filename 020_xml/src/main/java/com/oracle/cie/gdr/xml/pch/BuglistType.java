package com.oracle.cie.gdr.xml.pch;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Class that defines JAXB type com.oracle.cie.gdr.xml.pch.BuglistType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "buglistType", propOrder = {
    "bug"
})
public class BuglistType
    implements Cloneable
{

    // Holds plain strings; clone adds each one unchanged, since String has no public clone method.
    protected List<String> bug;

    /**
     * Gets the value of the bug property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bug property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBug().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getBug() {
        // Lazy creation keeps the getter from returning null; clone depends on it to give the copy
        // its own list.
        if (bug == null) {
            bug = new ArrayList<String>();
        }
        return this.bug;
    }

    // The copy gets a new list holding the same String instances, which is enough because strings
    // are immutable.
    public Object clone() throws CloneNotSupportedException {
        Object newObj = super.clone();
        Field[] theFields = BuglistType.class.getDeclaredFields();
        if (theFields == null || theFields.length <= 0) {
            return newObj;
        }
        try {
            for (Field theField : theFields) {
                if (Collection.class.isAssignableFrom(theField.getType())) {
                    String fieldName = theField.getName();
                    try {
                        Method getter = BuglistType.class.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                        Collection theCollection = (Collection)theField.get(this);
                        if (theCollection != null) {
                            // Nulling the field makes getBug allocate a separate list for the
                            // copy.
                            theField.set(newObj, null);
                            Collection newCollection = (Collection)getter.invoke(newObj);
                            for (Object item : theCollection) {
                                try {
                                    // For strings this lookup always fails, and the catch adds the
                                    // same instance.
                                    Method m = item.getClass().getMethod("clone", new Class[]{});
                                    newCollection.add(m.invoke(item));
                                } catch (Exception e) {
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
                            Method m = value.getClass().getMethod("clone", new Class[]{});
                            theField.set(newObj, m.invoke(value));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            throw new CloneNotSupportedException(e.getMessage());
        }
        return newObj;
    }

}
