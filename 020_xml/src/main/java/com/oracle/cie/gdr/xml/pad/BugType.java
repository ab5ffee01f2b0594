/*
 * Carries a bug's number and description as two required XML attributes of a "bugType" element. It
 * also supports copying for the list type that holds it. clone() makes a shallow copy, then walks
 * the declared fields reflectively. Neither field is a collection, and String exposes no public
 * clone(), so the copy keeps the same immutable string references as the original.
 */
package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds number and description directly; the getters and setters are plain accessors
 * with no defaults.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bugType")
public class BugType implements Cloneable
{

    /**
     * Declared required for schema purposes; a null here means the attribute was absent in the
     * input or was never set.
     */
    @XmlAttribute(name = "number", required = true)
    protected String number;
    @XmlAttribute(name = "description", required = true)
    protected String description;

    public String getNumber()
    {
        return number;
    }

    public void setNumber(String value)
    {
        this.number = value;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String value)
    {
        this.description = value;
    }

    /**
     * BugListType.clone() finds this method by reflective lookup of a public clone(), so narrowing
     * its visibility would make a cloned list share its BugType entries with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
       Object clone=super.clone(); 
         // Only fields declared in BugType are visited, which covers number and description.
         Field fields[] = BugType.class.getDeclaredFields();
         if ((fields != null) && (fields.length > 0))
         {
             try
             {
               for (Field field:fields)
                 {
                    Class type= field.getType();
                    //if it is a collection, iterate over items
                    //and clone them
                    if (Collection.class.isAssignableFrom(type))
                    {
                        // Not reached for this class, since neither field is a collection; the
                        // getter name is "get" plus the field name with its first letter
                        // upper-cased, so "bug" would give "getBug".
                        String name = field.getName();
                        try
                        {
                            Method getter = BugType.class.
                            getMethod("get" + name.substring(0, 1).toUpperCase() +
                            name.substring(1));

                            Collection collection = (Collection)field.get(this);
                            if (collection != null)
                            {
                                field.set(clone, null);
                                Collection newCollection = (Collection)getter.invoke(clone);
                                Iterator iterator = collection.iterator();
                                while (iterator.hasNext())
                                {
                                    Object element=iterator.next();
                                    try
                                    {
                                        Object cloned=element.getClass().getMethod("clone").invoke(element);
                                        newCollection.add(cloned);
                                    }
                                    catch (Exception exc)
                                    {
                                        newCollection.add(element); //just add the same value
                                    }

                                }
                            }

                        }
                        catch (NoSuchMethodException exc)
                        {
                            //ignore
                        }
                    }
                    else   //clone field using a 'clone' method
                    {
                        try
                        {
                           // For a String value, getMethod sees only public methods, and String's
                           // clone() is not public, so the lookup throws.
                           Object value= field.get(this);
                            if (value != null)
                            {
                                // When that lookup throws, the catch leaves the reference that
                                // super.clone() already copied.
                                field.set(clone,value.getClass().getMethod("clone").invoke(value)) ;
                            }
                        }
                        catch (Exception exc)
                        { //ignore, do nothing
                        }
                    } 
                }
             }
             catch(Exception exc)
             {
                 // Inner catches swallow every exception from the per-field work, so this wrapper
                 // is a fallback that keeps the declared exception type.
                 throw new CloneNotSupportedException(exc.getMessage());
             }
         }

        return clone;
    }
}
