package com.oracle.cie.common.xml.stringsubs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "member-entry")
public class MemberEntry 
	implements Cloneable
{

    @XmlAttribute(name = "name", required = true)
    protected String name;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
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
    public void setName(String value) {
        this.name = value;
    }
    
    //
    // Clone support
    //
    
    /**
     * Overridden clone method.
     * 
     * Performs a field by field copy of the object.
     * 
     * Uses reflection to determine field types and perform the proper copy.
     */
    @Override
    public Object clone()
    	throws CloneNotSupportedException
    {
    	// Perform a shallow copy of the object
    	Object objClone = super.clone();
    	// Only this class's own fields are visited. A subclass's added fields keep the shallow
    	// copy made by super.clone().
    	Field[] fields = MemberEntry.class.getDeclaredFields();
    	if ( (fields != null) &&
    		 (fields.length > 0) )
    	{
    		try
    		{
				for (Field field : fields)
				{
					// Collection fields need a fresh container. Otherwise the clone and the
					// original would share one live list, and an add on either would show in both.
					if ( Collection.class.isAssignableFrom(field.getType()) )
					{
						String fieldName = field.getName();
						try
						{
							// The getter name comes from the field name, e.g. "name" gives
							// "getName". A missing getter skips the field, leaving the shared
							// reference.
							Method method = MemberEntry.class.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
							Collection origCollection = (Collection)field.get(this);    							
							if (origCollection != null)
							{
								// Clear the clone's field so the getter creates a new collection
								field.set(objClone, null);
								// This relies on the getter creating a new collection when the
								// field is null. A getter that does not would return null here.
								Collection cloneCollection = (Collection)method.invoke(objClone);
								for(Object obj : origCollection)
								{
									try
									{
										// Only a public clone() is found. An element without one,
										// or whose clone() throws, is added to the copy as the
										// same instance.
										Method cloneMethod = obj.getClass().getMethod("clone");
										cloneCollection.add(cloneMethod.invoke(obj));
									}
									catch (Exception ex)
									{
										// Unable to find a method - use the same object - may occur 
										// for immutable objects such as enumerations.
										cloneCollection.add(obj);
									}
								}    									
							}
						}
						catch (NoSuchMethodException ex)
						{
							// No method found - ignore 
						}
					}
					else
					{    						
						// A String field such as name has no public clone(), so the lookup fails
						// and the clone keeps the same String reference.
						try
						{
							// Clone the field value if it has a public clone method
							Object fieldObj = field.get(this);
							if (fieldObj != null)
							{
								Method cloneMethod = fieldObj.getClass().getMethod("clone");
								field.set(objClone, cloneMethod.invoke(fieldObj));
							}   							
						}
						catch (Exception ex)
						{
							// Unable to find a method - use the same object
						}
					}
				}    				
			}
    		catch (Exception ex)
    		{
    			// Only the message is kept; the original exception and its stack trace are
    			// dropped.
    			throw new CloneNotSupportedException (ex.getMessage());
			}   
    	}
    	return objClone;
    }    
}
