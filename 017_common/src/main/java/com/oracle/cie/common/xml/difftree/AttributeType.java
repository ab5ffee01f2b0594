package com.oracle.cie.common.xml.difftree;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 Describes an attribute in an element.
 */
@SuppressWarnings("serial")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attributeType")
public class AttributeType
        extends ValueType
                implements Cloneable
{
    
    @XmlAttribute(name = "name", required = true)
    protected String name; //attribute name
    @XmlAttribute(name = "type", required = true)
    protected String type; //attribute type
    @XmlAttribute(name = "primitive")
    protected Boolean primitive; //if type is primitive or not (string, Integer, ..)
    @XmlAttribute(name = "action")
    protected ActionType action; //describes element change (none/ added/modified/removed)

    /**
     * Gets the value of the name property.
     *
     */
    public String getName() 
    {
        // This may be null, even though the schema marks name as required.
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
        // An unset attribute reads as false, so callers cannot tell "absent" from an explicit
        // false. Only the field itself keeps that difference.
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
        // An unset action reads as NONE. Setting null again clears it back to that default.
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

    /**
     * Deep-copies this object. super.clone() first runs ValueType.clone, which copies current and
     * original, so this loop only handles the fields declared here.
     */
    public Object clone() throws CloneNotSupportedException 
    {
        //copy primitives
        Object clonedObject = super.clone();
        
        // Only fields declared directly in AttributeType are visited. Inherited fields are left as
        // ValueType.clone set them.
        Field[] fieldList = AttributeType.class.getDeclaredFields();
        if ((fieldList != null) && (fieldList.length > 0)) {
            try {
                for (Field field : fieldList) {                    
                    // None of the fields here is a Collection, so each one takes the else branch
                    // below.
                    if (Collection.class.isAssignableFrom(field.getType()) == true) {
                        String varName = field.getName();
                        try {
                            Method getMethod = AttributeType.class.getMethod("get"+varName.substring(0,1).toUpperCase()+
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
                            // String, Boolean and ActionType expose no public clone method, so
                            // getMethod throws, the exception is swallowed, and the clone keeps
                            // the same reference as this object. That is harmless for these
                            // immutable values.
                            Object obj = field.get(this);
                            if (obj != null) {
                                // This runs only for a field whose runtime class has a public
                                // no-argument clone. The clone then gets its own copy of that
                                // value.
                                field.set(clonedObject, obj.getClass().getMethod("clone").invoke(obj));
                            }
                        } catch (Exception e) {
                            //do nothing
                        }
                    }
                }
            }  catch (Exception e) {
                // Only failures outside the per-field handlers reach this point. A failure on a
                // single field is swallowed, and the clone keeps that field shared.
                throw new CloneNotSupportedException(e.getMessage());
            }

        }

        return clonedObject;
    }
}
