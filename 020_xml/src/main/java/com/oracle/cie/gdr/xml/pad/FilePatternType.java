/*
 * Describes a file pattern for a "file-patternType" element. It has a required regex child element
 * and separate regex, wildcard and dest attributes. The XML name "regex" is used twice. The child
 * element binds to the field regex and the attribute binds to regexAttribute, so the two values
 * are independent. clone() visits all four String fields, and none has a public clone(), so the
 * copy shares the original's strings.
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
 * propOrder lists only "regex" because it is the only child element; the other three fields are
 * attributes and have no element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "file-patternType", propOrder = {
        "regex"
})
public class FilePatternType implements Cloneable
{

    // Element named after the field, so it reads and writes the <regex> child; declared required
    // for schema generation.
    @XmlElement(required = true)
    protected String regex;
    // Bound to the attribute named regex, while the field above holds the element; setting one
    // does not change the other.
    @XmlAttribute(name = "regex")
    protected String regexAttribute;
    @XmlAttribute(name = "wildcard")
    protected String wildcard;
    @XmlAttribute(name = "dest")
    protected String dest;

    // Returns the element's text, not the attribute; use getRegexAttribute() for the attribute
    // value.
    public String getRegex()
    {
        return regex;
    }

    public void setRegex(String value)
    {
        this.regex = value;
    }

    public String getRegexAttribute()
    {
        return regexAttribute;
    }

    public void setRegexAttribute(String value)
    {
        this.regexAttribute = value;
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

    // The copy keeps the same four string references; String is immutable, so the copy's setters
    // replace values without touching the original.
    @Override
    public Object clone() throws CloneNotSupportedException
    {
       Object clone=super.clone(); 
         // Four String fields are visited, and none is a collection, so the getter-based list
         // rebuilding never runs here.
         Field fields[] = FilePatternType.class.getDeclaredFields();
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
                            // For this class the derived name would be e.g. "getRegex" or
                            // "getRegexAttribute", but this path is reached only for
                            // collection-typed fields.
                            Method getter = FilePatternType.class.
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
                                // getMethod("clone") on a String throws NoSuchMethodException
                                // because String's clone() is not public; the catch leaves the
                                // value as is.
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
                 // Only an exception that escapes the inner catches reaches this point; the inner
                 // catches swallow every exception they see.
                 throw new CloneNotSupportedException(exc.getMessage());
             }
         }

        return clone;
    }
}
