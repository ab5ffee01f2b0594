package com.oracle.cie.gdr.xml.rvd;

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
 * <p>
 * Java class for release-versionsType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="release-versionsType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/rvd}release-version" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "release-versionsType", propOrder = { "releaseVersion" })
public class ReleaseVersionsType implements Cloneable{

    @XmlElement(name = "release-version", required = true)
    protected List<ReleaseVersionType> releaseVersion;

    /**
	 * Gets the value of the releaseVersion property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the releaseVersion property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getReleaseVersion().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ReleaseVersionType }
	 * 
	 * 
	 */
    public List<ReleaseVersionType> getReleaseVersion() {
        // maxOccurs has no matching minOccurs in the schema, so at least one element is expected,
        // though an empty list is still allowed here.
        if (releaseVersion == null) {
            releaseVersion = new ArrayList<ReleaseVersionType>();
        }
        return this.releaseVersion;
    }

    // Builds a new releaseVersion list on the clone and fills it with clones of each
    // ReleaseVersionType.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        Field[] fields = ReleaseVersionsType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            Method getMethod = ReleaseVersionsType.class.getMethod("get"
                                    + name.substring(0, 1).toUpperCase()
                                    + name.substring(1));
                            Collection thisCollection = 
                                    (Collection)field.get(this);
                            if (thisCollection != null) {
                                // Without nulling first, getReleaseVersion would hand back the
                                // list shared with the original.
                                field.set(clone, null);
                                Collection collection = 
                                    (Collection)getMethod.invoke(clone);
                                for (Object o : thisCollection) {
                                    try {
                                        collection.add(o.getClass().
                                                getMethod("clone").invoke(o));
                                    } catch (Exception e) {
                                        collection.add(o);
                                    }                                
                                }
                            }
                            
                        } catch (NoSuchMethodException e) {
                            // no standard getter
                        }
                    } else {
                        try {
                            Object o = field.get(this);
                            if (o != null) {
                                field.set(clone,  o.getClass().
                                        getMethod("clone").invoke(o));
                            }
                        } catch (Exception e) {
                            // no object.clone()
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
