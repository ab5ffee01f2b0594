package com.oracle.cie.gdr.xml.rvd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for release-versionType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="release-versionType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="token" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="value" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "release-versionType")
public class ReleaseVersionType implements Cloneable{

    @XmlAttribute(name = "token", required = true)
    protected String token;
    /**
     * A field named value is legal and maps to the "value" attribute. The setter parameter shadows
     * it, hence the this.value assignment.
     */
    @XmlAttribute(name = "value", required = true)
    protected String value;

    /**
	 * Gets the value of the token property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
    public String getToken() {
        return token;
    }

    /**
	 * Sets the value of the token property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
    public void setToken(String value) {
        this.token = value;
    }

    /**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
    public String getValue() {
        return value;
    }

    /**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Both fields are Strings with no public clone(), so this leaves the shallow copy unchanged in
     * effect.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        Field[] fields = ReleaseVersionType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            Method getMethod = ReleaseVersionType.class.getMethod("get"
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
