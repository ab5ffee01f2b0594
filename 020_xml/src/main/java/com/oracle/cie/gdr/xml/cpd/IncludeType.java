/*
 * Marks an include selection that carries the same os-family and selection data as
 * IncludeExcludeType but adds no fields of its own. Its clone delegates to
 * IncludeExcludeType.clone, which builds on SelectionType, and then runs the same reflective pass
 * over the fields declared here. The class declares none, so that pass has nothing to do, and the
 * copy is returned as the superclass produced it.
 */
package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "includeType")
public class IncludeType
	extends IncludeExcludeType
    implements Cloneable
{
    
    @Override
    public Object clone()
    throws CloneNotSupportedException
    {
        // The result is already the copy made by IncludeExcludeType; a field added to this class
        // would first be shared by reference and only then be handled by the loop below.
        Object theClone = super.clone();
        
        // deep-copy this class's own fields; collections are rebuilt through their getters
        Field[] declaredFields = IncludeType.class.getDeclaredFields();
        // An empty field array skips the whole block, so no further reflection runs for this class
        // as written.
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
                            // For a List field named items, the getter getItems would be looked up
                            // here; if that getter were absent, the field would be skipped and
                            // stay shared with the original.
                            Method getMethod = IncludeType.class.getMethod("get" + fieldName.substring(0,1).toUpperCase() + fieldName.substring(1));
            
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
