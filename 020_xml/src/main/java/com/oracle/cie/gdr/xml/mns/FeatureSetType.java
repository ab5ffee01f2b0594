package com.oracle.cie.gdr.xml.mns;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for feature-setType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="feature-setType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature-setType")
public class FeatureSetType implements Cloneable
{

    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version")
    protected String version;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName()
    {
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
    public void setName(String value)
    {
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
    public String getVersion()
    {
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
    public void setVersion(String value)
    {
        this.version = value;
    }
    
    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        Object copy = super.clone();
        // Only fields declared on FeatureSetType are visited; name and version both take the
        // non-Collection branch.
        Field[] fields = FeatureSetType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    // for member Collection<T>, clone all elements in it and add
                    // them to the fresh collection returned by the copy's getter
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        try {
                            // The getter name comes from capitalising the field name; a field
                            // without a matching public getter keeps its shared reference.
                            Method copyGetter = FeatureSetType.class.getMethod ("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            Collection source = (Collection<?>) field.get(this);                            
                            if (source != null) {
                                // The copy's field is cleared so its getter can create a fresh
                                // collection for it.
                                field.set(copy, null);
                                Collection target = (Collection<?>) copyGetter.invoke(copy);
                                for (Object obj : source) {
                                    try {
                                        Method cloneMethod = obj.getClass().getMethod("clone");
                                        // Elements without a usable public clone() are added by
                                        // reference.
                                        target.add(cloneMethod.invoke(obj));
                                    } catch (Exception e) {
                                        // just add the object at current level
                                        target.add(obj);
                                    }
                                }                                    
                            }
                        } catch (NoSuchMethodException e) {
                            // do nothing for private fields that do not have
                            // corresponding public getter
                        }         
                    } else {
                        // for member that is not Collection<T>, clone it via
                        // its clone() method and set the result on the copy
                        try {
                            Object obj = field.get(this);
                            if (obj != null) {
                                // String exposes no public clone(), so the lookup fails and the
                                // copy keeps the same immutable string.
                                Method cloneMethod = obj.getClass().getMethod("clone");
                                field.set(copy, cloneMethod.invoke(obj));
                            }
                        } catch (Exception e) {
                            // todo: this member may needs to be cloned via
                            // special process
                        }
                    }                    
                }
            } catch (Exception e) {
                // Only the message of the cause is preserved.
                throw new CloneNotSupportedException(e.getMessage());
            }            
        }      
        return copy;
    }

}
