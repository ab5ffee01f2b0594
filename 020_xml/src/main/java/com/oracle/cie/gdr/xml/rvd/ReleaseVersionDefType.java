package com.oracle.cie.gdr.xml.rvd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for release-version-defType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="release-version-defType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/rvd}release-versions"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "release-version-defType", propOrder = { "releaseVersions" })
public class ReleaseVersionDefType implements Cloneable {

    // The schema requires release-versions, yet the field may still be null until it is set.
    @XmlElement(name = "release-versions", required = true)
    protected ReleaseVersionsType releaseVersions;
    @XmlAttribute(name = "version", required = true)
    protected String version;

    /**
	 * Gets the value of the releaseVersions property.
	 * 
	 * @return possible object is {@link ReleaseVersionsType }
	 * 
	 */
    public ReleaseVersionsType getReleaseVersions() {
        return releaseVersions;
    }

    /**
	 * Sets the value of the releaseVersions property.
	 * 
	 * @param value
	 *            allowed object is {@link ReleaseVersionsType }
	 * 
	 */
    public void setReleaseVersions(ReleaseVersionsType value) {
        this.releaseVersions = value;
    }

    /**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
    public String getVersion() {
        return version;
    }

    /**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
    public void setVersion(String value) {
        this.version = value;
    }

    // releaseVersions is replaced by its own clone, which in turn copies its list. version is a
    // String and stays shared.
    @Override
    public Object clone() throws CloneNotSupportedException {

        Object clone = super.clone();
        Field[] fields = ReleaseVersionDefType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            Method getMethod = ReleaseVersionDefType.class.getMethod("get"
                                    + name.substring(0, 1).toUpperCase()
                                    + name.substring(1));
                            Collection thisCollection = 
                                    (Collection)field.get(this);
                            if (thisCollection != null) {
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
                                // ReleaseVersionsType declares a public clone(), so this
                                // reflective call succeeds and the nested list is copied rather
                                // than shared.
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
