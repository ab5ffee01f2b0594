/*
 * Adds an optional match-entry flag to the selection data inherited from SelectionType and extends
 * the inherited clone. The Boolean field has three states, so an absent attribute can be told
 * apart from an explicit false; isMatchEntry folds the absent case into false. clone lets
 * SelectionType build the copy first, then revisits only the field declared here. Boolean has no
 * public clone, so the copy shares the same Boolean value, which is immutable.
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
@XmlType(name = "includeExcludeMergeType")
public class IncludeExcludeMergeType
	extends SelectionType
    implements Cloneable
{
    
    /**
     * Null means the attribute was absent. JAXB leaves it unset when reading such XML and writes
     * no attribute for it when marshalling.
     */
    @XmlAttribute(name = "match-entry")
    protected Boolean matchEntry;

    
    /**
     * Gets the value of the matchEntry property.
     * 
     */
    public boolean isMatchEntry() {
        // Example: no attribute gives false, match-entry="true" gives true, and
        // setMatchEntry(null) returns the result to false.
        if (matchEntry == null) {
            return false;
        } else {
            return matchEntry;
        }
    }

    /**
     * Sets the value of the matchEntry property.
     * 
     */
    public void setMatchEntry(Boolean value) {
        this.matchEntry = value;
    }

    @Override
    public Object clone()
    throws CloneNotSupportedException
    {
        // SelectionType's clone does whatever copying it does for its own fields. The loop below
        // covers only fields declared in this class, because getDeclaredFields leaves out
        // inherited ones.
        Object theClone = super.clone();
        
        // deep-copy this class's own fields; collections are rebuilt through their getters
        Field[] declaredFields = IncludeExcludeMergeType.class.getDeclaredFields();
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
                            Method getMethod = IncludeExcludeMergeType.class.getMethod("get" + fieldName.substring(0,1).toUpperCase() + fieldName.substring(1));
            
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
                                // For matchEntry this lookup throws NoSuchMethodException. The
                                // empty catch drops it, and the copy keeps the value it already
                                // holds.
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
