package com.oracle.cie.gdr.xml.cin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The single HOME list is the only state of this class, and clone() gives the copy its own list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "homeListType", propOrder = {
    "home"
})
public class HomeListType implements Cloneable{
    
    @XmlElement(name = "HOME")
    protected List<HOMEType> home;

    /**
     * Gets the value of the home property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the home property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHOME().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link HOMEType }
     * 
     * 
     */
    public List<HOMEType> getHOME() {
        // The list is created on first access, so callers never get null. clone() depends on this:
        // after it nulls the clone's field, calling the getter makes a fresh empty list.
        if (home == null) {
            home = new ArrayList<HOMEType>();
        }
        return this.home;
    }

    /**
     * 
     * Clones this object; collection fields get their own collections holding clones of the elements.
     * 
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        Field[] fields = HomeListType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        Collection thisCollection;
                        Collection collection;
                        try {
                            // If a method is found, we need to create a new list and have all the clones added.

                            Method getMethod = HomeListType.class.getMethod("get" + name.toUpperCase());
                            thisCollection = (Collection) field.get(this);
                            if (thisCollection != null) {
                                // This must come before the getter call; otherwise the getter
                                // would return the original list and the loop would add to the
                                // list it is iterating over.
                                field.set(clone, null); // null out the collection on the clone's side
                                collection = (Collection) getMethod.invoke(clone); // get the new empty collection
                                for (Object o : thisCollection) {
                                    // copy over
                                    try {
                                        // An element whose clone call fails is added as the same
                                        // instance, so the copy can hold a mix of cloned and
                                        // shared elements.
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
