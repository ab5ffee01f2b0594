package com.oracle.cie.gdr.xml.shd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * The complex type that holds the shiphome descriptor.
 * 
 * <p>Java class for shiphome-descriptorType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "shiphome-descriptorType", propOrder = { "shiphomeCoordinate", "distributionCoordinate", "shiphomeName", "buildInfo" })
public class ShiphomeDescriptorType implements Cloneable {

    // The three elements marked required must appear, in the order given by propOrder.
    @XmlElement(name = "shiphome-coordinate", required = true)
    protected String        shiphomeCoordinate;

    @XmlElement(name = "distribution-coordinate", required = true)
    protected String        distributionCoordinate;

    @XmlElement(name = "shiphome-name", required = true)
    protected String        shiphomeName;

    // build-info is the one nested element, optional, so this field may be null.
    @XmlElement(name = "build-info")
    protected BuildInfoType buildInfo;

    // name and version are required attributes; patch-level, platform and disks may be absent.
    @XmlAttribute(name = "name", required = true)
    protected String        name;

    @XmlAttribute(name = "version", required = true)
    protected String        version;

    @XmlAttribute(name = "patch-level")
    protected String        patchLevel;

    @XmlAttribute(name = "platform")
    protected String        platform;

    @XmlAttribute(name = "disks")
    protected Integer    disks;

    /**
     * API coordinate of the shiphome.
     * 
     * Gets the value of the shiphomeCoordinate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getShiphomeCoordinate() {
        return shiphomeCoordinate;
    }

    /**
     * Sets the value of the shiphomeCoordinate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setShiphomeCoordinate(String value) {
        this.shiphomeCoordinate = value;
    }

    /**
     * API coordinate of multi-disk distribution under which this
     * shiphome is find.
     * 
     * Gets the value of the distributionCoordinate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDistributionCoordinate() {
        return distributionCoordinate;
    }

    /**
     * Sets the value of the distributionCoordinate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDistributionCoordinate(String value) {
        this.distributionCoordinate = value;
    }

    /**
     * (human-readable) name of the shiphome.
     * 
     * Gets the value of the shiphomeName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getShiphomeName() {
        return shiphomeName;
    }

    /**
     * Sets the value of the shiphomeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setShiphomeName(String value) {
        this.shiphomeName = value;
    }

    /**
     * Gets the value of the buildInfo property.
     * 
     * @return
     *     possible object is
     *     {@link BuildInfoType }
     *     
     */
    public BuildInfoType getBuildInfo() {
        return buildInfo;
    }

    /**
     * Sets the value of the buildInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link BuildInfoType }
     *     
     */
    public void setBuildInfo(BuildInfoType value) {
        this.buildInfo = value;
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

    /**
     * Gets the value of the patchLevel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPatchLevel() {
        return patchLevel;
    }

    /**
     * Sets the value of the patchLevel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPatchLevel(String value) {
        this.patchLevel = value;
    }

    /**
     * Gets the value of the platform property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * Sets the value of the platform property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPlatform(String value) {
        this.platform = value;
    }

    /**
     * Gets the value of the disks property, 1 when it is not set.
     * 
     * @return
     *     the number of disks
     *     
     */
    public int getDisks() {
        // An absent disks attribute counts as one disk, so callers never see null.
        if (disks == null) {
            return 1;
        } else {
            return disks;
        }
    }

    /**
     * Sets the value of the disks property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDisks(Integer value) {
        this.disks = value;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object result = super.clone();
        // Only fields declared here are walked, so a subclass's own fields get just the shallow
        // copy from super.clone.
        Field[] fields = ShiphomeDescriptorType.class.getDeclaredFields();
        
        if (fields == null || fields.length <= 0) {
        	return result;
        }
        
        // The outer catch turns any reflection failure not handled below into
        // CloneNotSupportedException, so callers see the one checked exception clone declares.
        try {
	        for (Field field : fields) {
	        	if (Collection.class.isAssignableFrom(field.getType())) {
	        		String attrName = field.getName();
			        try {
			        	// The getter name comes from the field name with its first letter
			        	// upper-cased, so a Collection field must keep a matching public getter or
			        	// it is skipped and stays shared with the original.
			        	Method getter = ShiphomeDescriptorType.class.getMethod("get" + attrName.substring(0, 1).toUpperCase() + attrName.substring(1));
			        	Collection thisCollection = (Collection)field.get(this);
			        	
			        	// The field is cleared on the copy so the lazy getter builds a fresh list;
			        	// without this the copy would share the list that super.clone copied by
			        	// reference.
			        	if(thisCollection != null) {
				        	// set result collection to null
				        	field.set(result, null);
				        	
				        	// get result collection, it's empty
				        	Collection resultCollection = (Collection)getter.invoke(result);
				        	
				        	for(Object o : thisCollection) {
				        		try {
				        			// getMethod finds only public methods, so elements like
				        			// String, whose clone is not public, fall to the catch and are
				        			// added by reference.
				        			Method cloneMethod = o.getClass().getMethod("clone");
				        			resultCollection.add(cloneMethod.invoke(o));
				        		} catch (Exception e) {
				        			// it's something we can't clone, so do it the old way...
	        						resultCollection.add(o);
				        		}
				        	}
			        	}
			        } catch (NoSuchMethodException nsme) {
			        	// if we get here we should just simply not attempt and move on
			        	;
			        }
				} else {
					// Non-collection fields start out shared from super.clone; a value is replaced
					// only if its class has a public clone, so buildInfo gets its own
					// BuildInfoType copy while String and Integer values stay shared.
					try {
						Object value = field.get(this);
						if (value != null) {
							Method cloneMethod = value.getClass().getMethod("clone");
							field.set(result, cloneMethod.invoke(value));
						}
					} catch (Exception e) {
						// it's something we can't clone, so eat the exception and move on...
						;
					}
				}
	        }
        } catch (Exception e) {
        	throw new CloneNotSupportedException(e.getMessage());
        }

        return result;
    }
    
}
