package com.oracle.cie.gdr.xml.icm;

import com.oracle.cie.gdr.xml.inv.OracleHomeType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for inventory-compareType complex type
 *
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 * <pre>
 * &lt;complexType name="inventory-compareType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="oracle-home"/>
 *       &lt;/sequence>
 *       &lt;attribute name="oracle_home1" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="oracle_home2" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "inventory-compareType", propOrder = {
    "oracleHome"
})
public class InventoryCompareType
    implements Cloneable
{

    // The nested element is named "oracle-home", while the attributes oracle_home1 and
    // oracle_home2 use underscores; these are separate values and the names must match the XML
    // exactly.
    @XmlElement(name = "oracle-home", required = true)
    protected OracleHomeType oracleHome;
    @XmlAttribute(name = "oracle_home1")
    protected String oracleHome1;
    @XmlAttribute(name = "oracle_home2")
    protected String oracleHome2;

    /**
     * Gets the value of the oracleHome property.
     *
     * @return
     *     possible object is
     *     {@link OracleHomeType }
     *
     */
    public OracleHomeType getOracleHome() {
        return oracleHome;
    }

    /**
     * Sets the value of the oracleHome property.
     *
     * @param value
     *     allowed object is
     *     {@link OracleHomeType }
     *
     */
    public void setOracleHome(OracleHomeType value) {
        this.oracleHome = value;
    }

    /**
     * Gets the value of the oracleHome1 property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOracleHome1() {
        return oracleHome1;
    }

    /**
     * Sets the value of the oracleHome1 property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOracleHome1(String value) {
        this.oracleHome1 = value;
    }

    /**
     * Gets the value of the oracleHome2 property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOracleHome2() {
        return oracleHome2;
    }

    /**
     * Sets the value of the oracleHome2 property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOracleHome2(String value) {
        this.oracleHome2 = value;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
    	
        // Object.clone makes a shallow copy; the loop below then tries to give the clone its own
        // oracleHome.
        Object clone = super.clone();
        
        // Only the fields declared on this class are visited, and none of them is a collection.
        Field[] fields = InventoryCompareType.class.getDeclaredFields();
        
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
							getMethod = InventoryCompareType.class.getMethod(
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
								// The oracleHome value is copied only if OracleHomeType has a
								// public clone method; otherwise the clone shares it. String
								// attributes always fail here and stay shared.
								field.set(clone, o.getClass().getMethod("clone").invoke(o));
							}
						} catch (Exception e) {
							continue;
						}
					}
				}
			} catch (Exception e) {
				// Failures other than those inside the per-field handlers turn into a
				// CloneNotSupportedException carrying the original message only.
				throw new CloneNotSupportedException(e.getMessage());
			}
        }
        
		return clone;
    }

}
