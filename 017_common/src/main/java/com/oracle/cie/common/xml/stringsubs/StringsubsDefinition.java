package com.oracle.cie.common.xml.stringsubs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StringsubsDefinition complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="StringsubsDefinition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/stringsubs}component" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/stringsubs}group" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/stringsubs}change-pair" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StringsubsDefinition", propOrder = {
    "component",
    "group",
    "changePair"
})
public class StringsubsDefinition 
	implements Cloneable
{

    protected List<Component> component;
    protected List<Group> group;
    @XmlElement(name = "change-pair")
    protected List<ChangePair> changePair;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version", required = true)
    protected String version;

    /**
     * Gets the value of the component property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the component property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getComponent().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Component }
     * 
     * 
     */
    public List<Component> getComponent() {
        // Created lazily, so an unset list reads as empty rather than null. The clone logic above
        // depends on this.
        if (component == null) {
            component = new ArrayList<Component>();
        }
        return this.component;
    }

    /**
     * Gets the value of the group property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the group property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Group }
     * 
     * 
     */
    public List<Group> getGroup() {
        if (group == null) {
            group = new ArrayList<Group>();
        }
        return this.group;
    }

    /**
     * Gets the value of the changePair property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the changePair property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getChangePair().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ChangePair }
     * 
     * 
     */
    public List<ChangePair> getChangePair() {
        if (changePair == null) {
            changePair = new ArrayList<ChangePair>();
        }
        return this.changePair;
    }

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

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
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
    	Field[] fields = StringsubsDefinition.class.getDeclaredFields();
    	if ( (fields != null) &&
    		 (fields.length > 0) )
    	{
    		try
    		{
				// Fields come back in no guaranteed order. Each field is handled independently, so
				// order does not matter.
				for (Field field : fields)
				{
					if ( Collection.class.isAssignableFrom(field.getType()) )
					{
						String fieldName = field.getName();
						try
						{
							// The getter name is built from the field name, e.g. "changePair"
							// gives "getChangePair" and "component" gives "getComponent". If no
							// such public getter exists, the field is skipped and the clone shares
							// the original list.
							Method method = StringsubsDefinition.class.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
							Collection origCollection = (Collection)field.get(this);    							
							if (origCollection != null)
							{
								// Clear the clone's field so the getter creates a new collection
								field.set(objClone, null);
								// The field was nulled just before, so the lazy getter builds a
								// new empty ArrayList on the clone. Without that step the getter
								// would return the original's list. Copies would then be appended
								// into the list being iterated, throwing
								// ConcurrentModificationException.
								Collection cloneCollection = (Collection)method.invoke(objClone);
								// Order is kept, since elements are appended in the original's
								// iteration order. A null element throws NullPointerException on
								// getClass(), which the per-element catch turns into adding null
								// itself.
								for(Object obj : origCollection)
								{
									try
									{
										// Only a public clone() is found. Elements lacking it, or
										// whose clone() throws, are shared by reference between
										// original and copy.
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
						// The name and version Strings have no public clone(), so the lookup
						// throws and the clone keeps the same String references. Strings cannot
						// change, so sharing them does not couple the two objects.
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
    			// Failures that escape the inner catches end the clone here. Only the message
    			// survives; the cause is not attached.
    			throw new CloneNotSupportedException (ex.getMessage());
			}   
    	}
    	return objClone;
    }    
}
