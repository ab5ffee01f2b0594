/*
 * Binds an include or exclude selection with an optional os-family attribute on top of
 * SelectionType, and registers the subclass IncludeType with JAXB. The accessors read and write
 * osFamily directly. clone lets SelectionType make the copy first, then reprocesses the fields
 * declared here. It replaces osFamily with its own clone only if OsFamilyType exposes a public
 * clone method; otherwise the copy keeps the same reference. IncludeType builds on this clone
 * through super.clone.
 */
package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "includeExcludeType")
@XmlSeeAlso({
    // XmlSeeAlso pulls IncludeType into any JAXB context created for this class, so instances of
    // the subclass can be bound without listing it separately.
    IncludeType.class
})
public class IncludeExcludeType
	extends SelectionType
    implements Cloneable
{

    // Null when the os-family attribute is absent; getOsFamily returns that null rather than a
    // default value.
    @XmlAttribute(name = "os-family")
    protected OsFamilyType osFamily;

    
    /**
     * Gets the value of the osFamily property.
     * 
     * @return
     *     possible object is
     *     {@link OsFamilyType }
     *     
     */
    public OsFamilyType getOsFamily() {
        return osFamily;
    }

    /**
     * Sets the value of the osFamily property.
     * 
     * @param value
     *     allowed object is
     *     {@link OsFamilyType }
     *     
     */
    public void setOsFamily(OsFamilyType value) {
        this.osFamily = value;
    }

    @Override
    public Object clone()
    throws CloneNotSupportedException
    {
        // SelectionType's own clone copies the fields it declares; getDeclaredFields below returns
        // only fields declared in this class.
        Object theClone = super.clone();
        
        // deep-copy this class's own fields; collections are rebuilt through their getters
        Field[] declaredFields = IncludeExcludeType.class.getDeclaredFields();
        if ((declaredFields != null) &&
            (declaredFields.length > 0)) 
        {
            try {
                for (Field declaredField : declaredFields) 
                {
                    if (Collection.class.isAssignableFrom(declaredField.getType())) 
                    {
                        String fieldName = declaredField.getName();
                        try {
                            Method getMethod = IncludeExcludeType.class.getMethod("get" + fieldName.substring(0,1).toUpperCase() + fieldName.substring(1));
            
                            Collection srcCollection = (Collection) declaredField.get(this);
                            if (srcCollection != null) 
                            {
                                declaredField.set(theClone, null);
                                Collection targetCollection = 
                                    (Collection)getMethod.invoke(theClone);
            
                                for (Object listElement : srcCollection) 
                                {
                                    try {
                                        targetCollection.add
                                            (listElement.getClass().getMethod("clone").invoke(listElement));
                                    } catch (Exception e) {
                                        targetCollection.add(listElement);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            
                        }
                    } 
                    else 
                    {
                        try {
                            Object value = declaredField.get(this);
                            if (value != null) {
                                // Any failure here, including a clone method that throws, is
                                // swallowed, and the copy keeps the reference it already holds.
                                declaredField.set(theClone, value.getClass().getMethod("clone").invoke
                                    (value));
                            }
                        } catch (Exception e) {
                        }
                    }
                }                
            } 
            catch (Exception ce) {
                // Failures in the collection branch, such as an inaccessible field or a getter
                // that throws, end up here and surface as CloneNotSupportedException with only the
                // original message.
                throw new CloneNotSupportedException(ce.getMessage());
            }
        }
        
        return theClone;
    }
}
