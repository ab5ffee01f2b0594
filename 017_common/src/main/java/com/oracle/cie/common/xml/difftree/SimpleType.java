package com.oracle.cie.common.xml.difftree;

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
 Definition of a simple type e.g. primitives or enumeration
 */
@SuppressWarnings("serial")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "simpleType", propOrder = {
        "value"
})
public class SimpleType
        implements Cloneable
{

    protected List<ValueType> value;
    @XmlAttribute(name = "name", required = true)
    protected String name; //simple type name
    @XmlAttribute(name = "type", required = true)
    protected String type; //simple type type
    @XmlAttribute(name = "primitive")
    protected Boolean primitive; //if type is primitive or not (string, Integer, ..)
    @XmlAttribute(name = "action")
    protected ActionType action; //describes element change (none/ added/modified/removed)

    public List<ValueType> getValue() 
    {
        // The list is created lazily on first access. clone() relies on this to get a separate
        // list.
        if (value == null) {
            value = new ArrayList<>();
        }
        return this.value;
    }

    /**
     * Gets the value of the name property.
     *
     */
    public String getName() 
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     */
    public void setName(String value) 
    {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     *
     */
    public String getType() 
    {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     */
    public void setType(String value) 
    {
        this.type = value;
    }

    /**
     * Gets the value of the primitive property.
     * 
     * @return
     *     false if the property is not set
     *     
     */
    public boolean isPrimitive() 
    {
        // An unset primitive reads as false.
        if (primitive == null) {
            return false;
        } else {
            return primitive;
        }
    }

    /**
     * Sets the value of the primitive property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPrimitive(Boolean value) 
    {
        this.primitive = value;
    }

    /**
     * Gets the value of the action property.
     * 
     * @return
     *     possible object is
     *     {@link ActionType }
     *     
     */
    public ActionType getAction() 
    {
        // An unset action reads as NONE.
        if (action == null) {
            return ActionType.NONE;
        } else {
            return action;
        }
    }

    /**
     * Sets the value of the action property.
     * 
     * @param value
     *     allowed object is
     *     {@link ActionType }
     *     
     */
    public void setAction(ActionType value) 
    {
        this.action = value;
    }

    // Deep-copies this simple type. The value list is rebuilt, and each ValueType in it is cloned.
    // The remaining fields stay shared references.
    public Object clone() throws CloneNotSupportedException 
    {
        //copy primitives
        Object clonedObject = super.clone();
        
        Field[] fieldList = SimpleType.class.getDeclaredFields();
        if ((fieldList != null) && (fieldList.length > 0)) {
            try {
                for (Field field : fieldList) {                    
                    // Only value is a Collection. It is found again by its getter, getValue.
                    if (Collection.class.isAssignableFrom(field.getType()) == true) {
                        String varName = field.getName();
                        try {
                            Method getMethod = SimpleType.class.getMethod("get"+varName.substring(0,1).toUpperCase()+
                                                         varName.substring(1));

                            @SuppressWarnings("unchecked")
                            Collection<Object> thisCollection = (Collection<Object>)field.get(this);
                            // A null value list stays null in the clone, and it is not turned into
                            // an empty list.
                            if (thisCollection != null) {
                                //1st clone object's collection object
                                field.set(clonedObject, null);
                                @SuppressWarnings("unchecked")
                                Collection<Object> collection = (Collection<Object>)getMethod.invoke(clonedObject);
                                
                                //2nd filled up the newly created collection object
                                for (Object obj : thisCollection) {
                                    try {
                                        // ValueType and AttributeType have a public clone, so each
                                        // item is copied. The runtime class is used, so an
                                        // AttributeType in the list stays an AttributeType.
                                        collection.add(obj.getClass().getMethod("clone").invoke(obj));
                                    } catch (Exception e) {
                                        // If an item's clone fails, that item is added as-is and
                                        // is shared with the original.
                                        collection.add(obj);
                                    }
                                }

                            }
                        } catch (NoSuchMethodException e) {
                            //do nothing					
                        }
                    } else {
                        try {
                            // String, Boolean and ActionType have no public clone, so getMethod
                            // throws here and the field keeps the reference set by super.clone().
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
                throw new CloneNotSupportedException(e.getMessage());
            }

        }

        return clonedObject;
    }
}
