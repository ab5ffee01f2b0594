package com.oracle.cie.gdr.xml.ftr;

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
 * <p>Java class for targetsType complex type
 *
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 * <pre>
 * &lt;complexType name="targetsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="target" type="{http://xmlns.oracle.com/cie/gdr/ftr}targetType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "targetsType", propOrder = {
    "target"
})
public class TargetsType
    implements Cloneable
{

    // Required by the schema with at least one entry, but this field stays null until getTarget is
    // first called or unmarshalling fills it.
    @XmlElement(required = true)
    protected List<TargetType> target;

    /**
     * Gets the value of the target property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the target property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTarget().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TargetType }
     *
     *
     */
    public List<TargetType> getTarget() {
        // The list is created lazily, so this getter never returns null and callers can add to it
        // directly.
        if (target == null) {
            target = new ArrayList<TargetType>();
        }
        return this.target;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
    	
        // After this shallow copy the clone still points at this object's target list until the
        // loop below replaces it.
        Object clone = super.clone();
        
        Field[] fields = TargetsType.class.getDeclaredFields();
        
        if ((fields != null) && (fields.length > 0)) {
        	
	        try {
	        	
	        	// Loop through all the declared fields.
				for (Field field : fields) {
				
					// Check if the field is a collection.
					if (Collection.class.isAssignableFrom(field.getType())) {
						
						// Get the field name.
						String name = field.getName();
						
						// Get the "get" method for the field.
						Method getMethod;
						try {
							getMethod = TargetsType.class.getMethod(
								"get" + name.substring(0, 1).toUpperCase() + name.substring(1));
						} catch (NoSuchMethodException e) {
							// For the field "target" the built name is "getTarget", so this branch
							// is only reached if that getter is renamed.
							continue;
						}
						
						// Get the collection for the field on this object.
						Collection thisCollection = (Collection) field.get(this);

						// Check if the collection exists for this object.
						if (thisCollection != null) {
							
							// Reset the field on the clone so it does not share this object's collection.
							field.set(clone, null);
						
							// Get the field from the clone object.
							Collection collection = (Collection) getMethod.invoke(clone);
							
							// Loop through the values and clone as much as possible.
							for (Object o : thisCollection) {
								try {
									// TargetType has a public clone method, so each target is
									// copied; the same element is added only if that clone fails.
									collection.add(o.getClass().getMethod("clone").invoke(o));
								} catch (Exception e1) {
									collection.add(o);
								}
							}
						}
					}
					
					// Handle non collections.
					else {
						try {
							// Get and clone if possible.
							Object o = field.get(this);
							if (o != null) {
								field.set(clone, o.getClass().getMethod("clone").invoke(o));
							}
						} catch (Exception e) {
							continue;
						}
					}
				}
			} catch (Exception e) {
				// A failure here, such as a failed field access, ends the clone with the original
				// message only.
				throw new CloneNotSupportedException(e.getMessage());
			}
        }
        
		return clone;
    }

}
