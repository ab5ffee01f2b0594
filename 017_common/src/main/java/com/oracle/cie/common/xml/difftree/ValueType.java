/*
 * Carries the current and original string values of one node in a diff tree, which JAXB binds to
 * XML attributes straight from the fields, and copies itself with a reflective clone. clone takes
 * Object's shallow copy and then tries each field declared on ValueType. Both fields are Strings,
 * which expose no public clone, so each lookup fails, the exception is swallowed, and the copy
 * keeps the same String references.
 */
package com.oracle.cie.common.xml.difftree;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * XmlSeeAlso adds AttributeType to any JAXB context built from this class, so a list typed as
 * ValueType, such as the value list of SimpleType, can hold AttributeType instances.
 */
@SuppressWarnings("serial")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "valueType")
@XmlSeeAlso({AttributeType.class})
public class ValueType
        implements Cloneable
{

    // Value after the change; when null, JAXB leaves the current attribute out of the XML.
    @XmlAttribute(name = "current")
    protected String current; //current value
    // Value before the change, likewise omitted from the XML when null.
    @XmlAttribute(name = "original")
    protected String original; //original value

    /**
     * Gets the value of the current property.
     * 
     */
    public String getCurrent()
    {
        return current;
    }

    /**
     * Sets the value of the current property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCurrent(String value)
    {
        this.current = value;
    }

    /**
     * Gets the value of the original property.
     * 
     */
    public String getOriginal()
    {
        return original;
    }

    /**
     * Sets the value of the original property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOriginal(String value)
    {
        this.original = value;
    }

    // This also runs as super.clone from AttributeType, where Object.clone keeps the runtime
    // class, so the result there is an AttributeType whose own fields are copied afterwards.
    public Object clone() throws CloneNotSupportedException 
    {
        //copy primitives
        Object clonedObject = super.clone();
        
        // Only fields declared on ValueType itself are visited, not those added by subclasses.
        Field[] fieldList = ValueType.class.getDeclaredFields();
        if ((fieldList != null) && (fieldList.length > 0)) {
            try {
                for (Field field : fieldList) {                    
                    if (Collection.class.isAssignableFrom(field.getType()) == true) {
                        String varName = field.getName();
                        try {
                            // The getter name is built from the field name, e.g. a field named
                            // current would give getCurrent.
                            Method getMethod = ValueType.class.getMethod("get"+varName.substring(0,1).toUpperCase()+
                                                         varName.substring(1));

                            @SuppressWarnings("unchecked")
                            Collection<Object> thisCollection = (Collection<Object>)field.get(this);
                            if (thisCollection != null) {
                                //1st clone object's collection object
                                field.set(clonedObject, null);
                                @SuppressWarnings("unchecked")
                                Collection<Object> collection = (Collection<Object>)getMethod.invoke(clonedObject);
                                
                                //2nd filled up the newly created collection object
                                for (Object obj : thisCollection) {
                                    try {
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
                            // For a String field, getMethod finds no public clone and throws
                            // NoSuchMethodException, which this catch absorbs, leaving the shared
                            // String reference in place.
                            Object obj = field.get(this);
                            if (obj != null) {
                                field.set(clonedObject, obj.getClass().getMethod("clone").invoke(obj));
                            }
                        } catch (Exception e) {
                            //do nothing
                        }
                    }
                }
            }  catch (Exception e) {
                // Exceptions reaching this point are rethrown with their message only.
                throw new CloneNotSupportedException(e.getMessage());
            }

        }

        // Callers must cast the result, since the method returns Object.
        return clonedObject;
    }
}
