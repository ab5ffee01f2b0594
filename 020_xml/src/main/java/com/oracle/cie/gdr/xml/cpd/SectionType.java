/*
 * Maps the XML complex type "sectionType", which is a list of attribute elements, to a Java
 * object. The list is created lazily by getAttribute(). clone() relies on that getter:
 * Object.clone() first copies the list reference, then a reflective pass clears it on the copy and
 * calls getAttribute() there. That yields a new list, which is filled with clones of the
 * original's elements. So the order is fixed: copy, clear, call the getter, fill.
 */
package com.oracle.cie.gdr.xml.cpd;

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
 * <p>Java class for sectionType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sectionType", propOrder = {
    "attribute"
})
public class SectionType
    implements Cloneable
{

    // Required in the schema mapping, but the field is still null until JAXB unmarshals into it or
    // getAttribute() is first called.
    @XmlElement(required = true)
    protected List<AttributeType> attribute;

    /**
     * Gets the value of the attribute property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the attribute property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAttribute().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AttributeType }
     *
     *
     */
    public List<AttributeType> getAttribute() {
        // The first call on an empty object creates the list, so callers never get null. For
        // example, a fresh SectionType returns an empty list of size 0.
        if (attribute == null) {
            attribute = new ArrayList<AttributeType>();
        }
        return this.attribute;
    }

                    // Copies the attribute list deeply where its elements allow it. The copy gets
                    // its own list, so adding to or removing from one object's list does not
                    // change the other's.
                    @Override
                    public Object clone() throws CloneNotSupportedException 
                    {
                        Object copy = super.clone();

                        Field[] fields = SectionType.class.getDeclaredFields();

                        if (fields != null && fields.length > 0) 
                        {
                            try 
                            {
                                for (Field field : fields) 
                                {
                                    // attribute is a List, so it takes the collection branch.
                                    if (Collection.class.isAssignableFrom(field.getType())) 
                                    {
                                        String           fieldName = field.getName();
                                        try                
                                        {
                                            // For "attribute" this builds "get" + "A" + "ttribute"
                                            // = "getAttribute", which exists, so the
                                            // NoSuchMethodException path is not reached.
                                            Method getMethod = SectionType.class.getMethod("get"+fieldName.substring(0,1).toUpperCase()+
                                                                                         fieldName.substring(1));

                                            Collection thisCollection = (Collection)field.get(this);   
                                            // If the original never created its list, the copy
                                            // also keeps null, because there is nothing to copy.
                                            if (thisCollection != null) 
                                            {
                                                // Without this, getAttribute() on the copy would
                                                // return the original's list, which super.clone()
                                                // copied. The loop would then add every element back
                                                // into the original, for example turning 3 elements
                                                // into 6.
                                                field.set(copy, null); // clear the copy
                                                
                                                // The field was just set to null, so this call
                                                // creates a new empty ArrayList on the copy.
                                                Collection copyCollection = (Collection)getMethod.invoke(copy);
                                                for (Object o : thisCollection) 
                                                {
                                                    try                     
                                                    {
                                                        // The clone method is found on each element's
                                                        // runtime class and called by reflection. For 3
                                                        // elements with a public clone method, the copy gets
                                                        // 3 new objects in the same order.
                                                        copyCollection.add(o.getClass().getMethod("clone").invoke(o));
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        // Any failure, such as an element with no public
                                                        // clone method or a clone that throws, keeps the
                                                        // original element instead. Those elements are then
                                                        // shared by both lists.
                                                        copyCollection.add(o);
                                                    }                                             
                                                }
                                            }
                                            
                                        }
                                        catch (NoSuchMethodException e)
                                        {
                                            // Leaves the field as super.clone() set it, sharing
                                            // the list reference.
                                            continue;
                                        }
                                    } 
                                    else 
                                    {
                                        try 
                                        {
                                            Object o = field.get(this);   
                                            if (o != null) 
                                            {
                                                field.set(copy,o.getClass().getMethod("clone").invoke(o));
                                            }
                                        }
                                        catch (Exception e) 
                                        {
                                            // skip
                                        }
                                    }
                                }
                            }
                            catch (Exception e) 
                            {
                                // Passes on the message of failures from the getter invoke or
                                // field access; the original exception is not attached as the
                                // cause.
                                throw new CloneNotSupportedException(e.getMessage());
                            }
                        }
                        // The returned object is a SectionType, since Object.clone() keeps the
                        // runtime class.
                        return copy;
                    }
}
