/*
 * Holds one include and one exclude filter, a bypass-diff flag and a precedence setting for a
 * "file-map-filterType" element. bypass-diff reads as false and precedence reads as
 * PrecedenceType.INCLUDE when unset. None of the fields is a collection, so clone() handles each
 * through the value branch. include and exclude get their own copies only if IncludeExcludeType
 * exposes a public clone(). Otherwise they, like the attribute values, stay shared with the
 * original.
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
 * propOrder writes the include element before the exclude element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "file-map-filterType", propOrder = {
        "include",
        "exclude"
})
public class FileMapFilterType implements Cloneable
{

    // Single optional child elements rather than lists, so each is plain get/set with no lazy
    // creation.
    protected IncludeExcludeType include;
    protected IncludeExcludeType exclude;
    // Boxed so the absent attribute stays null and is omitted on output; isBypassDiff() turns null
    // into false.
    @XmlAttribute(name = "bypass-diff")
    protected Boolean bypassDiff;
    // Null when absent; getPrecedence() substitutes PrecedenceType.INCLUDE but does not store it.
    @XmlAttribute(name = "precedence")
    protected PrecedenceType precedence;

    public IncludeExcludeType getInclude()
    {
        return include;
    }

    public void setInclude(IncludeExcludeType value)
    {
        this.include = value;
    }

    public IncludeExcludeType getExclude()
    {
        return exclude;
    }

    public void setExclude(IncludeExcludeType value)
    {
        this.exclude = value;
    }

    // Example: no attribute gives false, setBypassDiff(Boolean.TRUE) gives true, and
    // setBypassDiff(null) gives false again.
    public boolean isBypassDiff()
    {
        if (bypassDiff == null)
        {
            return false;
        }
        else
        {
            return bypassDiff;
        }
    }

    public void setBypassDiff(Boolean value)
    {
        this.bypassDiff = value;
    }

    // Returns INCLUDE for an unset value; because the field stays null, marshalling still omits
    // the attribute.
    public PrecedenceType getPrecedence()
    {
        if (precedence == null)
        {
            return PrecedenceType.INCLUDE;
        }
        else
        {
            return precedence;
        }
    }

    public void setPrecedence(PrecedenceType value)
    {
        this.precedence = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
       Object clone=super.clone(); 
         // All four fields fall into the value branch; the collection branch and its getter lookup
         // are not used for this class.
         Field fields[] = FileMapFilterType.class.getDeclaredFields();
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
                        String name = field.getName();
                        try
                        {
                            Method getter = FileMapFilterType.class.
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
                           Object value= field.get(this);
                            if (value != null)
                            {
                                // Succeeds only when the value's runtime class has a public
                                // clone(); if it does not, or if that clone() throws, the empty
                                // catch keeps the reference copied by super.clone().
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
                 // Per-field errors are already caught inside the loop, so this wraps only an
                 // exception that escapes them.
                 throw new CloneNotSupportedException(exc.getMessage());
             }
         }

        return clone;
    }
}
