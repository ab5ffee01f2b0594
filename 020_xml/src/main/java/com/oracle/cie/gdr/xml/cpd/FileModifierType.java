/*
 * Binds one XML attribute, type, to a String and can copy itself with a reflective clone. The
 * getter and setter read and write that field directly. clone first makes a field-for-field copy
 * with Object.clone, then walks the fields declared in this class and tries to give the copy its
 * own instances of them. The only field is a String, which has no public clone method, so the copy
 * shares the same string; strings cannot change, so this sharing has no effect.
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
@XmlType(name = "fileModifierType")
public class FileModifierType
    implements Cloneable
{

    /**
     * Mapped to the attribute named type and marked required in the mapping; the setter still
     * stores whatever it receives, including null.
     */
    @XmlAttribute(name = "type", required = true)
    protected String type;

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    @Override
    public Object clone()
    throws CloneNotSupportedException
    {
        // Object.clone copies every field by reference, so the copy already matches the original
        // before the loop runs; it throws CloneNotSupportedException if the class does not
        // implement Cloneable.
        Object theClone = super.clone();
        
        // deep-copy this class's own fields; collections are rebuilt through their getters
        Field[] declaredFields = FileModifierType.class.getDeclaredFields();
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
                            // Builds the getter name from the field name, for example a field
                            // named items gives getItems; no field here is a collection, so this
                            // branch is not taken for this class.
                            Method getMethod = FileModifierType.class.getMethod("get" + fieldName.substring(0,1).toUpperCase() + fieldName.substring(1));
            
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
                                // getMethod finds only public methods, so for a String value it
                                // throws NoSuchMethodException. The empty catch drops it, and the
                                // copy keeps the reference taken by Object.clone.
                                declaredField.set(theClone, value.getClass().getMethod("clone").invoke
                                    (value));
                            }
                        } catch (Exception e) {
                        }
                    }
                }                
            } 
            catch (Exception ce) {
                // Only failures from the collection branch reach here, because the other branch
                // catches every exception itself; the original exception is passed on as its
                // message alone.
                throw new CloneNotSupportedException(ce.getMessage());
            }
        }
        
        return theClone;
    }
}
