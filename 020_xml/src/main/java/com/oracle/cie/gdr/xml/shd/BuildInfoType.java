package com.oracle.cie.gdr.xml.shd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/*
 * the build-info of the distribution.
 * 
 * <p>Java class for build-infoType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "build-infoType", propOrder = { "manifestCoordinate", "buildLabel", "additionalInfo" })
public class BuildInfoType implements Cloneable {

    // Each list entry becomes one repeated manifest-coordinate element, in list order.
    @XmlElement(name = "manifest-coordinate")
    protected List<String>  manifestCoordinate;

    @XmlElement(name = "build-label")
    protected String        buildLabel;

    @XmlElement(name = "additional-info")
    protected String        additionalInfo;

    /**
     * array of manifest co-ordinate.
     * 
     * Gets the value of the manifestCoordinate property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the manifestCoordinate property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getManifestCoordinate().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getManifestCoordinate() {
        // The list is created on first access, so this getter never returns null; clone relies on
        // this to get a fresh list for the copy.
        if (manifestCoordinate == null) {
            manifestCoordinate = new ArrayList<String>();
        }
        return this.manifestCoordinate;
    }

    /**
     * API coordinate of the bom/version on which the distribution
     * is based.
     * 
     * Gets the value of the buildLabel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBuildLabel() {
        return buildLabel;
    }

    /**
     * Sets the value of the buildLabel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBuildLabel(String value) {
        this.buildLabel = value;
    }

    /**
     * (optional) text description of additional build info, e.g.,
     * top-level product name, version,
     * platform, language, etc.
     * 
     * Gets the value of the additionalInfo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Sets the value of the additionalInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdditionalInfo(String value) {
        this.additionalInfo = value;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object result = super.clone();
        // Only fields declared here are walked, so a subclass's own fields get just the shallow
        // copy from super.clone.
        Field[] fields = BuildInfoType.class.getDeclaredFields();
        
        if (fields == null || fields.length <= 0) {
        	return result;
        }
        
        try {
	        for (Field field : fields) {
	        	if (Collection.class.isAssignableFrom(field.getType())) {
	        		String attrName = field.getName();
			        try {
			        	// The getter name comes from the field name, e.g. manifestCoordinate gives
			        	// getManifestCoordinate; a Collection field without such a public getter
			        	// is skipped and keeps the list shared with the original.
			        	Method getter = BuildInfoType.class.getMethod("get" + attrName.substring(0, 1).toUpperCase() + attrName.substring(1));
			        	Collection thisCollection = (Collection)field.get(this);
			        	
			        	// The field is cleared on the copy so getManifestCoordinate builds a new
			        	// empty list; without this the copy would share the original's list.
			        	if(thisCollection != null) {
				        	// set result collection to null
				        	field.set(result, null);
				        	
				        	// get result collection, it's empty
				        	Collection resultCollection = (Collection)getter.invoke(result);
				        	
				        	for(Object o : thisCollection) {
				        		try {
				        			// getMethod finds only public methods, so String elements have
				        			// no clone found here and are added by reference.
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
					// Non-collection fields stay as super.clone left them unless their class has a
					// public clone; both String fields stay shared.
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
        	// Any other reflection failure surfaces as the checked exception clone declares.
        	throw new CloneNotSupportedException(e.getMessage());
        }

        return result;
    }

}
