package com.oracle.cie.gdr.xml.cpd;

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
 * <p>The 'file-type-map'.
 * 
 * <p>Java class for file-type-mapType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "file-type-mapType", propOrder = {
    "fileType"
})
public class FileTypeMapType
    implements Cloneable
{

    // Required means at least one file-type element is expected. An empty list would still
    // marshal, and nothing here rejects it.
    @XmlElement(name = "file-type", required = true)
    protected List<ArtifactFileType> fileType;

    /**
     * Gets the value of the fileType property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fileType property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFileType().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ArtifactFileType }
     * 
     * 
     */
    public List<ArtifactFileType> getFileType() {
        // Lazily created, so the getter never returns null, and the field stays null until first
        // touched or unmarshalled.
        if (fileType == null) {
            fileType = new ArrayList<ArtifactFileType>();
        }
        return this.fileType;
    }

    // Gives the clone its own list. Each ArtifactFileType in it is cloned if a public clone method
    // exists, otherwise it is shared.
    @Override
    public Object clone()
    throws CloneNotSupportedException
    {
        Object theClone = super.clone();
        
        // deep-copy this class's own fields; collections are rebuilt through their getters
        Field[] declaredFields = FileTypeMapType.class.getDeclaredFields();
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
                            Method getMethod = FileTypeMapType.class.getMethod("get" + fieldName.substring(0,1).toUpperCase() + fieldName.substring(1));
            
                            Collection srcCollection = (Collection) declaredField.get(this);
                            if (srcCollection != null) 
                            {
                                // Without this reset, the getter would return the list copied by
                                // super.clone, and adding to it would double the source list.
                                declaredField.set(theClone, null);
                                Collection targetCollection = 
                                    (Collection)getMethod.invoke(theClone);
            
                                for (Object listElement : srcCollection) 
                                {
                                    try {
                                        targetCollection.add
                                            (listElement.getClass().getMethod("clone").invoke(listElement));
                                    } catch (Exception e) {
                                        // On any failure to clone an element, the original
                                        // instance is added to the new list instead.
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
                                declaredField.set(theClone, value.getClass().getMethod("clone").invoke
                                    (value));
                            }
                        } catch (Exception e) {
                        }
                    }
                }                
            } 
            catch (Exception ce) {
                // Errors outside the inner handlers become CloneNotSupportedException with only
                // their message.
                throw new CloneNotSupportedException(ce.getMessage());
            }
        }
        
        return theClone;
    }
}
