/*
 * Describes a file entry for a "file-text-diffType" element. It has an optional archive-filter
 * child element and regex, wildcard and dest attributes. clone() shallow-copies the object, then
 * walks its four declared fields. archiveFilter is replaced with its own copy if
 * ArchiveFilterTextDiffType exposes a public clone(), and is shared otherwise. The three strings
 * keep their references.
 */
package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists only archiveFilter because it is the single child element; the rest are
 * attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "file-text-diffType", propOrder = {
        "archiveFilter"
})
public class FileTextDiffType implements Cloneable
{

    // The XML name "archive-filter" differs from the field name; null means the child element was
    // absent.
    @XmlElement(name = "archive-filter")
    protected ArchiveFilterTextDiffType archiveFilter;
    // Optional attribute with no default; the getter returns null when the attribute is missing.
    @XmlAttribute(name = "regex")
    protected String regex;
    @XmlAttribute(name = "wildcard")
    protected String wildcard;
    @XmlAttribute(name = "dest")
    protected String dest;

    // Returns the stored object itself, so changing it changes this entry and any clone that still
    // shares it.
    public ArchiveFilterTextDiffType getArchiveFilter()
    {
        return archiveFilter;
    }

    public void setArchiveFilter(ArchiveFilterTextDiffType value)
    {
        this.archiveFilter = value;
    }

    public String getRegex()
    {
        return regex;
    }

    public void setRegex(String value)
    {
        this.regex = value;
    }

    public String getWildcard()
    {
        return wildcard;
    }

    public void setWildcard(String value)
    {
        this.wildcard = value;
    }

    public String getDest()
    {
        return dest;
    }

    public void setDest(String value)
    {
        this.dest = value;
    }

    // The copy gets a separate archive filter only through the reflective call below; everything
    // else comes from the shallow copy made by super.clone().
    @Override
    public Object clone() throws CloneNotSupportedException
    {
       Object clone=super.clone(); 
         // The loop visits archiveFilter, regex, wildcard and dest; none is a collection.
         Field fields[] = FileTextDiffType.class.getDeclaredFields();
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
                            Method getter = FileTextDiffType.class.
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
                                // If the archive filter's clone() itself throws, reflection wraps
                                // that in InvocationTargetException, and the empty catch below
                                // keeps the shared filter.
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
                 // Reached only when an exception escapes the per-field catches; the original
                 // exception's message is kept, but not its cause.
                 throw new CloneNotSupportedException(exc.getMessage());
             }
         }

        return clone;
    }
}
