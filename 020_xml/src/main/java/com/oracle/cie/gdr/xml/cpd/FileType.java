package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps fileType. It adds jar-entry, size, symlink, pack and checksum attributes to those of
 * FileBaseType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileType")
public class FileType
	extends FileBaseType
    implements Cloneable
{
    
    @XmlAttribute(name = "jarentry")
    protected String jarentry;
    
    /**
     * A Long rather than long, so an absent size stays null and is left out on marshal. Callers
     * must check for null.
     */
    @XmlAttribute(name = "size")
    protected Long size;
    
    @XmlAttribute(name = "symlink")
    protected String symlink;
    
    /**
     * Stored as Boolean so that absence can be told apart. isPack reports false when it is absent.
     */
    @XmlAttribute(name = "pack")
    protected Boolean pack;
    
    @XmlAttribute(name = "checksum")
    protected String checksum;

    
    /**
     * Gets the value of the jarentry property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJarentry() {
        return jarentry;
    }

    /**
     * Sets the value of the jarentry property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJarentry(String value) {
        this.jarentry = value;
    }

    /**
     * Gets the value of the size property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getSize() {
        return size;
    }

    /**
     * Sets the value of the size property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setSize(Long value) {
        this.size = value;
    }

    /**
     * Gets the value of the symlink property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSymlink() {
        return symlink;
    }

    /**
     * Sets the value of the symlink property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSymlink(String value) {
        this.symlink = value;
    }

    /**
     * Gets the value of the pack property.
     * 
     */
    public boolean isPack() {
        if (pack == null) {
            return false;
        } else {
            return pack;
        }
    }

    /**
     * Sets the value of the pack property.
     * 
     */
    public void setPack(Boolean value) {
        this.pack = value;
    }

    /**
     * Gets the value of the checksum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * Sets the value of the checksum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChecksum(String value) {
        this.checksum = value;
    }
    
    /**
     * Inherited fields are handled by FileBaseType.clone through super.clone. Only the five fields
     * declared here are walked.
     */
    @Override
    public Object clone()
    throws CloneNotSupportedException
    {
        Object theClone = super.clone();
        
        // deep-copy this class's own fields; collections are rebuilt through their getters
        Field[] declaredFields = FileType.class.getDeclaredFields();
        if ((declaredFields != null) &&
            (declaredFields.length > 0)) 
        {
            try {
                for (Field declaredField : declaredFields) 
                {
                    // None of this class's fields is a Collection, so every field takes the else
                    // branch.
                    if (Collection.class.isAssignableFrom(declaredField.getType())) 
                    {
                        String fieldName = declaredField.getName();
                        try {
                            Method getMethod = FileType.class.getMethod("get" + fieldName.substring(0,1).toUpperCase() + fieldName.substring(1));
            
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
                        // String, Long and Boolean have no public clone. Each lookup throws and is
                        // swallowed, so these immutable values stay shared with the source, which
                        // is harmless.
                        try {
                            Object value = declaredField.get(this);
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
                // Failures outside the per-field handlers surface as CloneNotSupportedException
                // with only their message.
                throw new CloneNotSupportedException(ce.getMessage());
            }
        }
        
        return theClone;
    }
}
