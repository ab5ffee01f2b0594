package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VersionRange complex type
 *
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 * <pre>
 * &lt;complexType name="VersionRange">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="min" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="min-inclusive" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="max" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="max-inclusive" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VersionRange")
public class VersionRange
    implements Cloneable, com.oracle.cie.dependency.dao.VersionRange
{

    /**
     * min and max are kept as strings; this class does not parse or compare them.
     */
    @XmlAttribute(name = "min")
    protected String min;
    @XmlAttribute(name = "min-inclusive")
    protected Boolean minInclusive;
    @XmlAttribute(name = "max")
    protected String max;
    @XmlAttribute(name = "max-inclusive")
    protected Boolean maxInclusive;

    /**
     * Gets the value of the min property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMin() {
        return min;
    }

    /**
     * Sets the value of the min property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMin(String value) {
        this.min = value;
    }

    public boolean isSetMin() {
        return min != null;
    }

    /**
     * Gets the value of the minInclusive property.
     *
     * @return
     *     the value, or true if not set
     *
     */
    public boolean isMinInclusive() {
        // An absent min-inclusive attribute reads as true, so the lower bound is included by
        // default.
        if (minInclusive == null) {
            return true;
        } else {
            return minInclusive;
        }
    }

    /**
     * Sets the value of the minInclusive property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setMinInclusive(Boolean value) {
        this.minInclusive = value;
    }

    /**
     * Gets the value of the max property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMax() {
        return max;
    }

    /**
     * Sets the value of the max property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMax(String value) {
        this.max = value;
    }

    public boolean isSetMax() {
        return max != null;
    }

    /**
     * Gets the value of the maxInclusive property.
     *
     * @return
     *     the value, or false if not set
     *
     */
    public boolean isMaxInclusive() {
        // An absent max-inclusive attribute reads as false, so by default the range is closed at
        // min and open at max, e.g. min "1", max "2" covers 1 up to but not including 2.
        if (maxInclusive == null) {
            return false;
        } else {
            return maxInclusive;
        }
    }

    /**
     * Sets the value of the maxInclusive property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setMaxInclusive(Boolean value) {
        this.maxInclusive = value;
    }

	@Override
    public Object clone() throws CloneNotSupportedException {
	    	
	        // Object.clone makes a shallow copy; every field is an immutable String or Boolean, so
	        // sharing them between copies is harmless.
	        Object clone = super.clone();
	        
	        Field[] fields = VersionRange.class.getDeclaredFields();
	        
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
								getMethod = VersionRange.class.getMethod(
									"get" + name.substring(0, 1).toUpperCase() + name.substring(1));
							} catch (NoSuchMethodException e) {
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
									// Neither String nor Boolean has a public clone method, so
									// this throws for every field and the catch keeps the shared
									// value.
									field.set(clone, o.getClass().getMethod("clone").invoke(o));
								}
							} catch (Exception e) {
								continue;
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
