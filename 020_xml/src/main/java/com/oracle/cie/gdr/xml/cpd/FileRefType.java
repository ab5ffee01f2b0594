/*
 * Carries one reference id, read from the refid attribute, and can copy itself with a reflective
 * clone. The accessor pair reads and writes the field directly with no checks, so null and empty
 * strings are kept as given. clone starts from a shallow copy, then tries to replace each field
 * declared here with its own clone. For the single String field that attempt fails quietly, and
 * the copy shares the string.
 */
package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileRefType")
public class FileRefType
    implements Cloneable
{

    /**
     * Marked required in the XML mapping; the setter itself stores whatever it receives, including
     * null.
     */
    @XmlAttribute(name = "refid", required = true)
    protected String refid;

    /**
     * Gets the value of the refid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRefid() {
        return refid;
    }

    /**
     * Sets the value of the refid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRefid(String value) { 
        this.refid = value;
    }
    
    @Override
    public Object clone()
    throws CloneNotSupportedException
    {
        // After this call the copy's refid already points at the same string as this object.
        Object theClone = super.clone();
        
        // deep-copy this class's own fields; collections are rebuilt through their getters
        Field[] declaredFields = FileRefType.class.getDeclaredFields();
        if ((declaredFields != null) &&
            (declaredFields.length > 0)) 
        {
            try {
                for (Field declaredField : declaredFields) 
                {
                    // Only fields whose declared type is a Collection take this path; refid is a
                    // String and goes to the else branch.
                    if (Collection.class.isAssignableFrom(declaredField.getType())) 
                    {
                        String fieldName = declaredField.getName();
                        try {
                            Method getMethod = FileRefType.class.getMethod("get" + fieldName.substring(0,1).toUpperCase() + fieldName.substring(1));
            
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
                            // A null field is skipped, and the copy keeps the null that
                            // Object.clone gave it.
                            if (value != null) {
                                declaredField.set(theClone, value.getClass().getMethod("clone").invoke
                                    (value));
                            }
                        } catch (Exception e) {
                        }
                    }
                }                
            } 
            catch (Exception ce) {
                // Reached by reflection failures in the collection branch, such as a getter that
                // throws; they are reported as CloneNotSupportedException carrying only the
                // message.
                throw new CloneNotSupportedException(ce.getMessage());
            }
        }
        
        return theClone;
    }
}
