/*
 * Holds the root element of a diff tree, which JAXB binds straight from the field, and deep-copies
 * it. clone takes Object's shallow copy, then walks the fields declared on this class: a
 * collection gets a new list filled with clones of its items, while any other value is swapped for
 * the result of its own public clone, so the root ElementType is copied through ElementType.clone
 * and, in turn, its lists.
 */
package com.oracle.cie.common.xml.difftree;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 A diff tree contains a tree structure which describes the difference between two XML trees
 */
@SuppressWarnings("serial")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "diff-treeType", propOrder = {
    "element"
})
public class DiffTreeType
        implements Cloneable
{

    // Root node of the tree; it stays null until set or unmarshalled, and a null root stays null
    // in a clone.
    protected ElementType element;

    /**
     * Gets the value of the element property.
     * 
     * @return
     *     possible object is
     *     {@link ElementType }
     *     
     */
    public ElementType getElement() 
    {
        return element;
    }

    /**
     * Sets the value of the element property.
     * 
     */
    public void setElement(ElementType value) 
    {
        this.element = value;
    }

    public Object clone() throws CloneNotSupportedException 
    {
        //copy primitives
        Object clonedObject = super.clone();
        
        Field[] fieldList = DiffTreeType.class.getDeclaredFields();
        if ((fieldList != null) && (fieldList.length > 0)) {
            try {
                for (Field field : fieldList) {                    
                    if (Collection.class.isAssignableFrom(field.getType()) == true) {
                        String varName = field.getName();
                        try {
                            // The getter name comes from the field name, e.g. a field named
                            // element gives getElement; if no public getter matches, the copy
                            // keeps sharing the source collection.
                            Method getMethod = DiffTreeType.class.getMethod("get"+varName.substring(0,1).toUpperCase()+
                                                         varName.substring(1));

                            @SuppressWarnings("unchecked")
                            Collection<Object> thisCollection = (Collection<Object>)field.get(this);
                            if (thisCollection != null) {
                                //1st clone object's collection object
                                field.set(clonedObject, null);
                                // Nulling the copy's field first relies on a getter that creates a
                                // fresh list when the field is null, so source and copy stop
                                // sharing one list.
                                @SuppressWarnings("unchecked")
                                Collection<Object> collection = (Collection<Object>)getMethod.invoke(clonedObject);
                                
                                //2nd filled up the newly created collection object
                                for (Object obj : thisCollection) {
                                    try {
                                        // An item that fails to clone, including one with no
                                        // public clone method, is added as the same instance, so
                                        // the copy may share items with the source.
                                        collection.add(obj.getClass().getMethod("clone").invoke(obj));
                                    } catch (Exception e) {
                                        collection.add(obj);
                                    }
                                }

                            }
                        } catch (NoSuchMethodException e) {
                            //do nothing					
                        }
                    } else {
                        try {
                            Object obj = field.get(this);
                            if (obj != null) {
                                // Any error here is swallowed and the field keeps the reference
                                // taken by the shallow copy.
                                field.set(clonedObject, obj.getClass().getMethod("clone").invoke(obj));
                            }
                        } catch (Exception e) {
                            //do nothing
                        }
                    }
                }
            }  catch (Exception e) {
                // Only exceptions the inner handlers let through reach here, and they surface with
                // their message but not their cause.
                throw new CloneNotSupportedException(e.getMessage());
            }

        }

        return clonedObject;
    }
    
}
