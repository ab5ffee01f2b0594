/*
 * Holds the list of permission entries read from XML and copies it so that the copy's list can
 * change without touching the original. getPermission creates the list on first use, so callers
 * add to it rather than replace it. clone makes a shallow copy, clears the copy's list field and
 * lets getPermission build a new list. It fills that list with clones of each element whose class
 * offers a public clone, and with the same element otherwise.
 */
package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "file-permsType", propOrder = {
	    "permission"
})
public class FilePermsType
    implements Cloneable
{
    
    // With field access and no annotation, JAXB binds this to child elements named after the
    // field, in the order given by propOrder; the field is null until first read.
    protected List<PermissionType> permission;

    public List<PermissionType> getPermission() {
        // Creating the list lazily means that an object read from XML with no entries, and one
        // never touched, both give callers an empty list rather than null.
        if (permission == null) {
            permission = new ArrayList<PermissionType>();
        }
        return this.permission;
    }

    @Override
    public Object clone()
    throws CloneNotSupportedException
    {
        Object theClone = super.clone();
        
        // deep-copy this class's own fields; collections are rebuilt through their getters
        Field[] declaredFields = FilePermsType.class.getDeclaredFields();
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
                            Method getMethod = FilePermsType.class.getMethod("get" + fieldName.substring(0,1).toUpperCase() + fieldName.substring(1));
            
                            Collection srcCollection = (Collection) declaredField.get(this);
                            if (srcCollection != null) 
                            {
                                // Without clearing this field, the getter on the copy would return
                                // the list shared through Object.clone, and the adds below would
                                // go into the original's list.
                                declaredField.set(theClone, null);
                                Collection targetCollection = 
                                    (Collection)getMethod.invoke(theClone);
            
                                for (Object listElement : srcCollection) 
                                {
                                    try {
                                        targetCollection.add
                                            (listElement.getClass().getMethod("clone").invoke(listElement));
                                    } catch (Exception e) {
                                        // When an element has no public clone, or its clone
                                        // throws, both lists hold the same element object.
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
                throw new CloneNotSupportedException(ce.getMessage());
            }
        }
        
        return theClone;
    }
}
